package unnamed;

/**
 * Told of each ping result.
 */
public interface ResultListener {

    void onResult(PingResult result);
}
