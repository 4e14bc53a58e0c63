package unnamed;

/**
 * Represents a handler that receives text messages.
 */
public interface MessageSink {
    /**
     * Accepts a text message.
     *
     * @param message message text
     */
    public void onMessage(String message);
}
