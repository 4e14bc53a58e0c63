package unnamed;

/**
 * Runs on the event thread once a client has connected: its panel shows the
 * remote working folder.
 */
public class StartTask implements Runnable {

    private final RemoteFileClient client;

    public StartTask(RemoteFileClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        FileManagerPanel panel = client.getListener();
        if (panel != null) {
            panel.showFolder(client.getCachedName());
        }
    }
}
