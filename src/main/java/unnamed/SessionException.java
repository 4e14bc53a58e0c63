package unnamed;

/**
 * A failure of the SSH session or of opening one of its channels.
 */
public class SessionException extends Exception {

    public SessionException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
