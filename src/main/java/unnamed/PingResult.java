package unnamed;

import org.icmp4j.d_2;

/**
 * The outcome of one ping: a reply came ({@link #SUCCESS}) or none came in time ({@link #TIMEOUT}).
 */
public class PingResult {

    public static final int SUCCESS = 0;
    public static final int TIMEOUT = 1;

    private final int kind;
    private d_2 request;

    public PingResult(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public d_2 getRequest() {
        return request;
    }

    public void setRequest(d_2 request) {
        this.request = request;
    }

    public void setReply(d_2 reply) {
        this.request = reply;
    }
}
