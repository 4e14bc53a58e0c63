package unnamed;

import org.pcap4j.packet.Packet;

/**
 * Queues each frame of the main capture for the engine's worker.
 */
class PacketHandler implements org.pcap4j.core.PacketListener {

    private final PingEngine engine;

    PacketHandler(PingEngine engine) {
        this.engine = engine;
    }

    @Override
    public void gotPacket(Packet packet) {
        engine.packetQueue.offer(packet);
    }
}
