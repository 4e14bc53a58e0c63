package unnamed;

/**
 * Thrown by {@link CodecUtil} when data cannot be decoded or a connection
 * cannot be made.
 */
public class CodecException extends Exception {

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
