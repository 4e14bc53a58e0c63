package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background jobs off the caller's thread.
 */
public class Tasks {

    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
