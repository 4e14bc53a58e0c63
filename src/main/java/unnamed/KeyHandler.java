package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys in the command input: Tab lists the completions of the word at the
 * caret, typing while the list shows lists them again, Enter with the list
 * hidden submits the line.
 */
class KeyHandler extends KeyAdapter {

    private final AutoCompletePanel panel;

    KeyHandler(AutoCompletePanel panel, MainFrame mainFrame) {
        this.panel = panel;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        panel.lastKeyTime = System.currentTimeMillis();
        panel.popupVisible = panel.isVisible();
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            panel.updateWordAtCaret();
            e.consume();
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER && !panel.popupVisible && !e.isConsumed()) {
            panel.insertCompletion(panel.inputField.getText());
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {
        char c = e.getKeyChar();
        if (panel.popupVisible && c != '\t' && c != '\n' && c != KeyEvent.VK_ESCAPE) {
            javax.swing.SwingUtilities.invokeLater(() -> {
                panel.updateWordAtCaret();
                panel.selectLastRow();
            });
        }
    }
}
