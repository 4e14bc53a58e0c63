package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.icmp4j.d_2;

/**
 * A probe's history of pings, added to by the timer thread and cleared by the caller.
 */
public class ResultQueue {

    private final List<d_2> entries = Collections.synchronizedList(new ArrayList<>());

    public List<d_2> getEntries() {
        return entries;
    }

    public void add(d_2 entry) {
        entries.add(entry);
    }
}
