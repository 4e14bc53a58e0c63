package unnamed;

/**
 * Listens for the packet events of one ping engine.
 */
class PacketListener {

    final PingEngine engine;

    PacketListener(PingEngine engine) {
        this.engine = engine;
    }
}
