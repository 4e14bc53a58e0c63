package unnamed;

/**
 * Closes a channel that was opened while its client was being closed.
 */
public class DisconnectTask implements Runnable {

    private final PooledClient channel;

    public DisconnectTask(PooledClient channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.disconnect();
    }
}
