package unnamed;

/**
 * Listens for the packet events of one ping engine.
 */
class PacketListener {

    final Schedulers engine;

    PacketListener(Schedulers engine) {
        this.engine = engine;
    }
}
