package unnamed;

import java.net.DatagramPacket;

/**
 * Provides helper methods for reading 16-bit header fields from a DatagramPacket.
 */
public class PacketHeader {
    /**
     * Reads the signed 16-bit field at offset 0 of the packet data.
     *
     * @param packet received datagram packet
     * @return field value
     */
    public static int readTypeField(DatagramPacket packet) {
        // Reads from the packet's offset in the backing array. The signed short widens to int, so
        // the result is -32768 to 32767.
        return ShortCodec.readShort(packet.getData(), packet.getOffset());
    }

    /**
     * Reads the signed 16-bit field at offset 2 of the packet data.
     *
     * @param packet received datagram packet
     * @return field value
     */
    public static int readSeqField(DatagramPacket packet) {
        return ShortCodec.readShort(packet.getData(), packet.getOffset() + 2);
    }
}
