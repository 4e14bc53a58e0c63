package unnamed;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/** The editor's command row: the input and the button that runs it. */
public class ControlPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JButton actionButton = new JButton("Run");

    public ControlPanel(EditorPane input) {
        super(new BorderLayout(4, 0));
        add(input, BorderLayout.CENTER);
        add(actionButton, BorderLayout.EAST);
    }

    public JButton getActionButton() {
        return actionButton;
    }
}
