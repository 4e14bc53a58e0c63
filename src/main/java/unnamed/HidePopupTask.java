package unnamed;

/** Runs popup.hidePopup() on the event thread. */
class HidePopupTask implements Runnable {

    private final AutoCompletePopup popup;

    HidePopupTask(AutoCompletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.hidePopup();
    }
}
