package unnamed;

/** After the panel is built: the input takes the focus. */
class InitTask implements Runnable {

    private final AutoCompletePanel panel;

    InitTask(AutoCompletePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.inputField.requestFocusInWindow();
    }
}
