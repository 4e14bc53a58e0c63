package unnamed;

import java.net.DatagramPacket;

public class PacketHeader2 {
    /**
     * @param p packet
     * @return value read from the start of the packet data
     */
    public static int readLeadingWord(DatagramPacket p){
        return ShortCodec2.readShort(p.getData(), p.getOffset());
    }
    public static int readTrailingWord(DatagramPacket p){
        return ShortCodec2.readShort(p.getData(), p.getOffset() + 2);
    }
}
