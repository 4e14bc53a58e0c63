package unnamed;

/**
 * Closes a channel that was opened while its client was being closed.
 */
public class FailureTask implements Runnable {

    private final RemoteFileClient client;
    private final PooledClient channel;

    public FailureTask(RemoteFileClient client, PooledClient channel) {
        this.client = client;
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.disconnect();
    }
}
