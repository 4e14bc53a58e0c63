package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The control panel's action button: submits the input line, as Enter does. */
class ButtonClickListener implements ActionListener {

    private final AutoCompletePanel panel;

    ButtonClickListener(AutoCompletePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.setVisible(false);
        panel.insertCompletion(panel.inputField.getText());
        panel.inputField.requestFocusInWindow();
    }
}
