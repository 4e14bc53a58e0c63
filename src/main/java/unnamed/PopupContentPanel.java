package unnamed;

import javax.swing.JPanel;

/** The content pane of a completion popup. */
public class PopupContentPanel extends JPanel {

    private static final long serialVersionUID = 1L;
}
