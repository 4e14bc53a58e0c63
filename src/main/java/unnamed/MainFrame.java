package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * The main window: a tabbed pane where each part of the program has its tab.
 */
public class MainFrame extends JFrame {

    final JTabbedPane tabs = new JTabbedPane();
    /** The Files tab; its getLoader() is the client of the session the user connected. */
    final FileManagerPanel files = new FileManagerPanel();
    final JMenuItem connectItem = new JMenuItem("Connect...");

    /** The file search's main button: to the search, back to the tree, and while a task runs. */
    static String labelTextDefault = "Search";
    static String labelTextAlt = "Show all";
    static String workingLabel = "Working...";

    /** The Files tab's local folder tree, with its status bar below it, beside the remote one. */
    final FileSearchPanel search = new FileSearchPanel();
    final ProgressPanel searchStatus = new ProgressPanel();
    final JSplitPane filesTab;

    /** Runs the parts' background tasks, one after the other. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "worker");
        t.setDaemon(true);
        return t;
    });

    final ListTab listTab = new ListTab();

    /** The editor: the command input, its control row and the transcript of what ran. */
    final EditorPane input = new EditorPane();
    final ControlPanel controlPanel = new ControlPanel(input);
    final JTextArea transcript = new JTextArea();
    final AutoCompletePanel completion;

    public MainFrame() {
        super("unnamed");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        getContentPane().add(tabs, BorderLayout.CENTER);
        search.setStatusBar(searchStatus);
        JPanel searchTab = new JPanel(new BorderLayout());
        searchTab.add(search, BorderLayout.CENTER);
        searchTab.add(searchStatus, BorderLayout.SOUTH);
        filesTab = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, files, searchTab);
        filesTab.setResizeWeight(0.5);
        tabs.addTab("Files", filesTab);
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
        JPanel editor = new JPanel(new BorderLayout());
        transcript.setEditable(false);
        editor.add(new JScrollPane(transcript), BorderLayout.CENTER);
        editor.add(controlPanel, BorderLayout.SOUTH);
        tabs.addTab("Editor", editor);
        completion = new AutoCompletePanel(this, controlPanel, input);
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
            session.context = new Context(files.getLoader());
            RemoteFileClient client = files.getLoader();
            listTab.addEntry(session.address.getHostAddress() + ":" + session.port,
                    new ItemSource(new ItemStatus(client::getSession)), () -> tabs.setSelectedComponent(filesTab));
            tabs.setSelectedComponent(filesTab);
        }
        return session;
    }

    /** The window the file tasks' dialogs belong to: the main window. */
    static Window getDialogOwner() {
        return AppContext.getInstance().getMainWindow();
    }

    public ExecutorService getWorker() {
        return worker;
    }

    /** The session the program works with, or null before one is connected. */
    public Session getSession() {
        return Session.sessions.length > 0 ? Session.sessions[0] : null;
    }

    /** The remote folder the editor's relative paths start from: the session's working folder. */
    public Category getSelectedCategory() {
        Session session = getSession();
        return new Category(session == null ? "/" : session.getContext().getFolder());
    }

    /**
     * Runs the command line on the session's host and writes it and its output
     * to the transcript; the line alone when no session is connected. The
     * command may have changed the listings, so the editor lists them anew.
     */
    public void submit(String line, boolean echo) {
        if (echo) {
            transcript.append("> " + line + "\n");
        }
        Session session = getSession();
        if (session == null || line.trim().isEmpty()) {
            return;
        }
        Context context = session.getContext();
        worker.execute(() -> {
            String output;
            try {
                output = context.run(line);
            } catch (Exception e) {
                output = String.valueOf(e.getMessage()) + "\n";
            }
            String text = output;
            SwingUtilities.invokeLater(() -> {
                transcript.append(text);
                completion.reloadData();
            });
        });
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
