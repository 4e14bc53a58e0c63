package unnamed;

/**
 * Listens for the reset events of one ping engine.
 */
class ResetListener {

    final PingEngine engine;

    ResetListener(PingEngine engine) {
        this.engine = engine;
    }
}
