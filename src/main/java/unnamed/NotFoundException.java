package unnamed;

/**
 * A failed file operation on the remote side. The code is the SFTP status
 * (2 when the path does not exist), or the client's own: -1 when the target
 * already exists, 0 when the session could not be brought back.
 */
public class NotFoundException extends Exception {

    public final int code;

    public NotFoundException(int code, String message) {
        super(message);
        this.code = code;
    }
}
