package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.icmp4j.Ping;

/**
 * A probe's history of pings, added to by the timer thread and cleared by the caller.
 */
public class ResultQueue {

    private final List<Ping> entries = Collections.synchronizedList(new ArrayList<>());

    public List<Ping> getEntries() {
        return entries;
    }

    public void add(Ping entry) {
        entries.add(entry);
    }
}
