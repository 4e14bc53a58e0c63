package unnamed;

/** After an item is inserted: the list closes and the input has the focus. */
class HideAfterInsertTask implements Runnable {

    private final AutoCompletePanel panel;

    HideAfterInsertTask(AutoCompletePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.hidePopup();
        panel.inputField.requestFocus();
    }
}
