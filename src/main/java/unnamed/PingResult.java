package unnamed;

import org.icmp4j.Ping;

/**
 * The outcome of one ping: a reply came ({@link #SUCCESS}) or none came in time ({@link #TIMEOUT}).
 */
public class PingResult {

    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 1;

    private final int kind;
    private Ping request;

    public PingResult(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public Ping getRequest() {
        return request;
    }

    public void setRequest(Ping request) {
        this.request = request;
    }

    public void setReply(Ping reply) {
        this.request = reply;
    }
}
