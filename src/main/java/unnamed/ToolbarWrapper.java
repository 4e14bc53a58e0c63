package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** A panel standing for a tool bar in a group: it takes the tool bar's size and colours. */
public class ToolbarWrapper extends JPanel {

    private static final long serialVersionUID = 1L;

    final ActionToolBar toolbar;

    public ToolbarWrapper(ActionToolBar toolbar) {
        super(new BorderLayout());
        this.toolbar = toolbar;
        setOpaque(false);
        setPreferredSize(toolbar.getPreferredSize());
    }
}
