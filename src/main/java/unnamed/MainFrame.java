package unnamed;

import java.awt.BorderLayout;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The main window: a tabbed pane where each part of the program has its tab.
 */
public class MainFrame extends JFrame {

    final JTabbedPane tabs = new JTabbedPane();
    /** The Files tab; its getLoader() is the client of the session the user connected. */
    final FileManagerPanel files = new FileManagerPanel();
    final JMenuItem connectItem = new JMenuItem("Connect...");

    /** Runs the parts' background tasks, one after the other. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "worker");
        t.setDaemon(true);
        return t;
    });

    final ListTab listTab = new ListTab();

    public MainFrame() {
        super("unnamed");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().add(tabs, BorderLayout.CENTER);
        tabs.addTab("Files", files);
        tabs.addTab("Network", new NetworkPanel());
        JMenuBar menuBar = new JMenuBar();
        JMenu sessionMenu = new JMenu("Session");
        sessionMenu.add(connectItem);
        connectItem.addActionListener(e -> connect());
        menuBar.add(sessionMenu);
        setJMenuBar(menuBar);
        tabs.addTab("Library", new JScrollPane(AppContext.getInstance().getLibraryPanel()));
        tabs.addTab("Display", new DisplayTab());
        tabs.addTab("Lists", listTab);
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
            files.open(session);
            tabs.setSelectedComponent(files);
        }
        return session;
    }

    public ExecutorService getWorker() {
        return worker;
    }

    public static void main(String[] args) {
        AppPaths.setHome(new File(System.getProperty("user.home"), ".unnamed"));
        AppContext context = AppContext.getInstance();
        SwingUtilities.invokeLater(() -> {
            context.openLibrary();
            MainFrame frame = new MainFrame();
            context.setMainWindow(frame);
            frame.listTab.addTabs(frame.tabs);
            frame.setVisible(true);
        });
    }
}
