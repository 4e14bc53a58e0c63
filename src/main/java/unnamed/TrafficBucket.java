package unnamed;

/**
 * Holds the number of inbound and outbound bytes recorded for a sample window.
 */
class TrafficBucket {
    /**
     * Plain int counters with no synchronization; they wrap past Integer.MAX_VALUE.
     */
    int received;
    int sent;

    void addSent(int amount) {
        sent += amount;
    }

    void addReceived(int amount) {
        received += amount;
    }
}
