package unnamed;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A window of its own for list entries dragged out of their host; it hides when its last entry
 * leaves, and is then disposed.
 */
public class HostWindow extends JFrame {

    private final PanelHost host;

    public HostWindow() {
        host = new PanelHost(this);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(host));
        setSize(260, 300);
    }

    public PanelHost getHost() {
        return host;
    }
}
