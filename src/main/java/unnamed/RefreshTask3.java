package unnamed;

/** After an item is inserted: the list closes and the input has the focus. */
class RefreshTask3 implements Runnable {

    private final AutoCompletePanel panel;

    RefreshTask3(AutoCompletePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.hidePopup();
        panel.inputField.requestFocus();
    }
}
