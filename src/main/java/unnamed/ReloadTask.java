package unnamed;

/** Reads both trees of the file search anew from disk. */
class ReloadTask implements Runnable {

    private final FileSearchPanel panel;

    ReloadTask(FileSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.fileTree.reload();
        panel.searchResultTree.reload();
    }
}
