package unnamed;

/** After a folder is inserted: the list shows what the folder holds, the last entry selected. */
class ListFolderTask implements Runnable {

    private final AutoCompletePanel panel;

    ListFolderTask(AutoCompletePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.updateWordAtCaret();
        panel.selectLastRow();
    }
}
