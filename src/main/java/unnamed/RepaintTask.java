package unnamed;

/** After a folder is inserted: the list shows what the folder holds. */
class RepaintTask implements Runnable {

    private final AutoCompletePanel panel;

    RepaintTask(AutoCompletePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.inputField.requestFocusInWindow();
        panel.updateWordAtCaret();
    }
}
