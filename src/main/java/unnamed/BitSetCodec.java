/*
 * Converts between a BitSet and a big-endian byte array: bit i lives in byte length-1-i/8 at
 * position i%8, so bit 0 is the lowest bit of the last byte. fromBytes and toBytes each replace
 * the bits or bytes field with a new result and return it.
 */
package unnamed;

import java.util.BitSet;

public class BitSetCodec {
    BitSet bits;
    byte[] bytes;
    final  byte[] indexBytes;
    /**
     * bit set with functions for
     * transforming to and from byte[] (bit codec)
     */
    public BitSetCodec(){
        bits = new BitSet();
        indexBytes = new byte[8];
        for (int i = 0; i <8 ; i++) {
            indexBytes[i]=(byte) i;
        }
    }
    public BitSet fromBytes(byte[] d){
        bits = new BitSet();
        int l = d.length*8;
        for (int i = 0; i < l; i++) {
            if ( (d[d.length-i/8-1]&(1<<(i%8)))>0) // check i'th bit
            {
                bits.set(i);
            }
        }
        return bits;
    }
    public byte[] toBytes(BitSet b){
        // Rounds up to whole bytes, e.g. only bit 8 set gives length 9, so 2 bytes with bytes[0] =
        // 1; an empty set gives (-1)/8+1 = 1 zero byte.
        bytes = new byte[(b.length()-1)/8+1];
        for (int i = 0; i <= b.length(); i++) {
            if (b.get(i))
            {
                bytes[bytes.length-i/8-1]|=1<<(i%8);
            }
        }
        return bytes;
    }
}
