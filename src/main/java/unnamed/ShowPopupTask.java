package unnamed;

/** Runs popup.showPopup() on the event thread. */
class ShowPopupTask implements Runnable {

    private final AutoCompletePopup popup;

    ShowPopupTask(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.showPopup();
    }
}
