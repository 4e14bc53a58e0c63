package unnamed;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The main window: a tabbed pane where each part of the program has its tab.
 */
public class MainFrame extends JFrame {

    final JTabbedPane tabs = new JTabbedPane();

    public MainFrame() {
        super("unnamed");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().add(tabs, BorderLayout.CENTER);
        setSize(900, 600);
        setLocationRelativeTo(null);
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
