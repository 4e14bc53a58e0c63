package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The main window: a tabbed pane where each part of the program has its tab.
 */
public class MainFrame extends JFrame {

    final JTabbedPane tabs = new JTabbedPane();
    final JMenuItem connectItem = new JMenuItem("Connect...");

    public MainFrame() {
        super("unnamed");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().add(tabs, BorderLayout.CENTER);
        JMenuBar menuBar = new JMenuBar();
        JMenu sessionMenu = new JMenu("Session");
        sessionMenu.add(connectItem);
        connectItem.addActionListener(e -> connect());
        menuBar.add(sessionMenu);
        setJMenuBar(menuBar);
        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    /**
     * Asks for a connection, prefilled from the current session. The session
     * returned becomes Session.sessions[0], and the Files tab opens its client
     * on it.
     */
    Session connect() {
        Session current = Session.sessions.length > 0 ? Session.sessions[0] : null;
        Session session = new ConnectDialog(this, current).showDialog();
        if (session != null) {
            Session.sessions = new Session[] { session };
        }
        return session;
    }

    public static void main(String[] args) {
        AppContext context = AppContext.getInstance();
        SwingUtilities.invokeLater(() -> {
            MainFrame frame = new MainFrame();
            context.setMainWindow(frame);
            frame.setVisible(true);
        });
    }
}
