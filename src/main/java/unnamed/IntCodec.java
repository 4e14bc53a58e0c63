package unnamed;

import org.common.ServiceException;

/**
 * Reads and writes signed 32-bit big-endian integers with a byte shift and mask encoding scheme.
 */
public class IntCodec {
    private static ServiceException[] pool;

    static {
        if (getPool() != null) {
            setPool(new ServiceException[2]);
        }
    }

    /** Decodes a signed 32-bit integer from the specified byte offset. */
    public static int readInt(byte[] bytes, int offset) {
        // Big-endian, with the byte at offset most significant. Each byte is masked with 0xff so
        // sign extension cannot set high bits; bytes 0x00,0x00,0x01,0x02 give 258.
        return bytes[offset + 3] & 0xff
             | (bytes[offset + 2] & 0xff) << 8
             | (bytes[offset + 1] & 0xff) << 16
             | (bytes[offset + 0] & 0xff) << 24;
    }

    /** Encodes the specified signed 32-bit integer at the given byte offset. */
    public static void writeInt(int value, byte[] bytes, int offset) {
        // Needs offset+3 < bytes.length. Each cast keeps the low 8 bits, so writeInt then readInt
        // round-trips any int, negatives included.
        bytes[offset + 0] = (byte) (value >> 24);
        bytes[offset + 1] = (byte) (value >> 16);
        bytes[offset + 2] = (byte) (value >> 8);
        bytes[offset + 3] = (byte) value;
    }

    /** @param pool new pool array or null */
    public static void setPool(ServiceException[] pool) {
        IntCodec.pool = pool;
    }

    /** @return current pool array or null */
    public static ServiceException[] getPool() {
        return pool;
    }
}
