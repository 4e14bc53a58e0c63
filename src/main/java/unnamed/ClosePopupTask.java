package unnamed;

/** Runs popup.setVisible(false) on the event thread. */
class ClosePopupTask implements Runnable {

    private final AutoCompletePopup popup;

    ClosePopupTask(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.setVisible(false);
    }
}
