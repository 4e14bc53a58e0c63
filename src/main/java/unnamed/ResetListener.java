package unnamed;

/**
 * Listens for the reset events of one ping engine.
 */
class ResetListener {

    final Schedulers engine;

    ResetListener(Schedulers engine) {
        this.engine = engine;
    }
}
