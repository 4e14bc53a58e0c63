/*
 * Builds frames with PacketFactory, turns each into raw bytes and parses them back with pcap4j, so
 * every check is on the serialised form. The ICMP echo is pinned to fixed checksum values. UDP and
 * TCP frames are checked for their header fields and for checksums over the pseudo-header, and the
 * SYN builders for their options. The PPPoE test sets the static PacketFactory.pppoe flag, which
 * plainEthernet clears after every test so it cannot carry into the next.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Inet4Address;
import java.net.InetAddress;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.pcap4j.packet.EthernetPacket;
import org.pcap4j.packet.IcmpV4CommonPacket;
import org.pcap4j.packet.IcmpV4EchoPacket;
import org.pcap4j.packet.IpV4Packet;
import org.pcap4j.packet.Packet;
import org.pcap4j.packet.TcpPacket;
import org.pcap4j.packet.UdpPacket;
import org.pcap4j.packet.namednumber.EtherType;
import org.pcap4j.util.MacAddress;

class PacketFactoryTest {

    private static final MacAddress SRC = MacAddress.getByName("02:00:00:00:00:01");
    private static final MacAddress DST = MacAddress.getByName("02:00:00:00:00:02");
    private static final MacAddress ZERO = MacAddress.getByName("00:00:00:00:00:00");
    /**
     * Loopback addresses built from raw bytes, so no name lookup takes place.
     */
    private static final Inet4Address A = address(127, 0, 0, 1);
    private static final Inet4Address B = address(127, 0, 0, 2);

    private static Inet4Address address(int... b) {
        try {
            return (Inet4Address) InetAddress.getByAddress(new byte[] {(byte) b[0], (byte) b[1], (byte) b[2], (byte) b[3]});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parsing the bytes again means the lengths and checksums checked are the ones actually
     * written.
     */
    private static EthernetPacket parse(Packet built) throws Exception {
        byte[] raw = built.getRawData();
        return EthernetPacket.newPacket(raw, 0, raw.length);
    }

    @AfterEach
    void plainEthernet() {
        PacketFactory.pppoe = false;
    }

    @Test
    void icmpEchoMatchesTheHandCheckedFrame() throws Exception {
        EthernetPacket frame = parse(PacketFactory.buildIcmpEchoPacket(ZERO, ZERO, A, A, 1234));
        // Headers of 14 + 20 + 8 bytes make 42, padded to the 60-byte Ethernet minimum; an IP
        // total length of 28 means the echo carries no payload.
        assertEquals(60, frame.getRawData().length);
        IpV4Packet ip = frame.get(IpV4Packet.class);
        assertEquals((short) 0x7cdf, ip.getHeader().getHeaderChecksum());
        assertEquals(28, ip.getHeader().getTotalLengthAsInt());
        assertEquals(A, ip.getHeader().getDstAddr());
        assertEquals((short) 0xf32a, frame.get(IcmpV4CommonPacket.class).getHeader().getChecksum());
        assertEquals(1234, frame.get(IcmpV4EchoPacket.class).getHeader().getSequenceNumberAsInt());
    }

    @Test
    void udpAndTcpFramesParseBackWithValidChecksums() throws Exception {
        byte[] data = {1, 2, 3, 4, 5};
        // The arguments are MACs, source address and port, destination address and port, payload,
        // and the IP identification, which comes back as 7. pcap4j's false means a zero checksum
        // does not count as valid.
        EthernetPacket udp = parse(PacketFactory.buildUdpPacket(SRC, DST, A, (short) 4000, B, (short) 53, data, (short) 7));
        assertEquals(SRC, udp.getHeader().getSrcAddr());
        assertEquals(DST, udp.getHeader().getDstAddr());
        assertEquals(7, udp.get(IpV4Packet.class).getHeader().getIdentificationAsInt());
        assertTrue(udp.get(IpV4Packet.class).getHeader().hasValidChecksum(false));
        UdpPacket u = udp.get(UdpPacket.class);
        assertEquals(53, u.getHeader().getDstPort().valueAsInt());
        assertTrue(u.hasValidChecksum(A, B, false));
        assertArrayEquals(data, u.getPayload().getRawData());

        // A data segment carries sequence 100 and acknowledgment 200, with ACK set and no SYN or
        // PSH.
        TcpPacket.TcpHeader dataSeg = parse(PacketFactory.buildTcpDataPacket(SRC, DST, A, (short) 40000, B, (short) 80,
                100, 200, data, (short) 1)).get(TcpPacket.class).getHeader();
        assertEquals(100, dataSeg.getSequenceNumber());
        assertEquals(200, dataSeg.getAcknowledgmentNumber());
        assertTrue(dataSeg.getAck() && !dataSeg.getSyn() && !dataSeg.getPsh());
        assertEquals(40000, dataSeg.getSrcPort().valueAsInt());

        // In the ACK builder the first number is the acknowledgment (300) and the second the
        // sequence (400), the reverse of the data builder; the window is 65535.
        TcpPacket ack = parse(PacketFactory.buildTcpAckPacket(SRC, DST, A, (short) 1, B, (short) 2, 300, 400, (short) 1))
                .get(TcpPacket.class);
        assertEquals(300, ack.getHeader().getAcknowledgmentNumber());
        assertEquals(400, ack.getHeader().getSequenceNumber());
        assertTrue(ack.hasValidChecksum(A, B, false));
        assertEquals(65535, ack.getHeader().getWindowAsInt());

        // Both SYN forms carry sequence 6; a data offset of 8 words is a 32-byte header, 20 fixed
        // bytes plus 12 bytes holding six options.
        for (Packet built : new Packet[] {
                PacketFactory.buildTcpSynPacket(SRC, DST, A, (short) 1, B, (short) 2, 5, 6, (short) 1),
                PacketFactory.buildTcpSynOnlyPacket(SRC, DST, A, (short) 1, B, (short) 2, 6, (short) 1)}) {
            TcpPacket syn = parse(built).get(TcpPacket.class);
            assertTrue(syn.getHeader().getSyn());
            assertEquals(6, syn.getHeader().getSequenceNumber());
            assertEquals(8, syn.getHeader().getDataOffsetAsInt());
            assertEquals(6, syn.getHeader().getOptions().size());
            assertTrue(syn.hasValidChecksum(A, B, false));
        }
    }

    @Test
    void pppoeFramesCarryTheSessionHeaderAndUnwrapDespitePadding() throws Exception {
        PacketFactory.pppoe = true;
        EthernetPacket frame = parse(PacketFactory.buildIcmpEchoPacket(SRC, DST, A, B, 77));
        assertEquals(EtherType.PPPOE_SESSION_STAGE, frame.getHeader().getType());
        byte[] session = frame.getPayload().getRawData();
        // The PPPoE length 30 counts the 2-byte PPP protocol field plus 28 IP bytes; byte 7 is the
        // low byte of the PPP protocol number for IPv4.
        assertEquals(30, ShortCodec.readUnsignedShort(session, 4));
        assertEquals(0x21, session[7]);
        IpV4Packet ip = new PingEngine(true, false).extractIpv4(frame);
        assertEquals(B, ip.getHeader().getDstAddr());
        assertEquals(77, ip.get(IcmpV4EchoPacket.class).getHeader().getSequenceNumberAsInt());
        // 14 + 8 + 28 = 50 bytes are padded to 60, so the 46-byte session payload minus its 8-byte
        // header is 38, not 28; the extraction has to honour the length field rather than take the
        // rest of the frame.
        assertFalse(session.length - 8 == ip.length());
    }

    @Test
    void hexBytesAreTwoDigitsEach() {
        // Two lowercase hex digits per byte, each followed by a space, including after the last.
        assertEquals("05 ab ", PingEngine.toHex(new byte[] {5, (byte) 0xab}));
    }
}
