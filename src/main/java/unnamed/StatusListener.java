package unnamed;

/**
 * Listens for the status events of one ping engine.
 */
class StatusListener {

    final Schedulers engine;

    StatusListener(Schedulers engine) {
        this.engine = engine;
    }
}
