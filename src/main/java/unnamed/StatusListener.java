package unnamed;

/**
 * Listens for the status events of one ping engine.
 */
class StatusListener {

    final PingEngine engine;

    StatusListener(PingEngine engine) {
        this.engine = engine;
    }
}
