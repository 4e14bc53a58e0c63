package unnamed;

import java.net.InetAddress;

import org.pcap4j.core.PcapNetworkInterface;
import org.pcap4j.packet.EthernetPacket;
import org.pcap4j.packet.IpV4Packet;
import org.pcap4j.packet.Packet;
import org.pcap4j.packet.namednumber.EtherType;

/**
 * Discovery on one device: the first Ethernet frame it sees going to the engine's target sets the
 * engine's interface, its own MAC (the frame's source) and the next hop's MAC (the frame's
 * destination), and PPPoE when the frame is a PPPoE session frame. A device other than the one
 * the engine was told to use is passed over.
 */
class LoopHandler implements org.pcap4j.core.PacketListener {

    private final PingEngine engine;
    private final PcapNetworkInterface device;

    LoopHandler(PingEngine engine, PcapNetworkInterface device) {
        this.engine = engine;
        this.device = device;
    }

    @Override
    public void gotPacket(Packet packet) {
        if (!(packet instanceof EthernetPacket)
                || (engine.ifaceName != null && !engine.ifaceName.equals(device.getName()))) {
            return;
        }
        EthernetPacket frame = (EthernetPacket) packet;
        boolean pppoe = frame.getHeader().getType().equals(EtherType.PPPOE_SESSION_STAGE);
        try {
            IpV4Packet ip = pppoe ? engine.extractIpv4(frame) : frame.get(IpV4Packet.class);
            if (ip == null || !ip.getHeader().getDstAddr().equals(InetAddress.getByName(engine.targetHost))) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        synchronized (engine) {
            if (engine.gatewayMac != null) {
                return;
            }
            engine.ifaceName = device.getName();
            engine.ifaceDescription = device.getDescription() == null ? "" : device.getDescription();
            engine.localMac = frame.getHeader().getSrcAddr();
            engine.pppoe = pppoe;
            PacketFactory.pppoe = pppoe;
            engine.gatewayMac = frame.getHeader().getDstAddr();
        }
    }
}
