package unnamed;

/**
 * Provides utility methods for encoding and decoding 16-bit short values.
 */
public final class ShortCodec {
    /**
     * Encodes a signed 16-bit short into the specified buffer at the given offset.
     *
     * @param value signed short value to encode
     * @param buffer destination byte array
     * @param index byte offset
     * @return the original buffer
     */
    public static byte[] writeShort(short value, byte[] buffer, int index) {
        // Big-endian, high byte first; needs index+1 < buffer.length.
        buffer[index]     = (byte) (value >> 8);
        buffer[index + 1] = (byte) (value >> 0);
        return buffer;
    }

    /**
     * Decodes a signed 16-bit short from the specified buffer at the given offset.
     *
     * @param buffer source byte array
     * @param index byte offset
     * @return decoded signed short value
     */
    public static short readShort(byte[] buffer, int index) {
        // The high byte is not masked: its sign extension fills the upper bits, but the short cast
        // drops them, so 0xFF,0xFE reads as -2.
        return (short) ((buffer[index] << 8) | (buffer[index + 1] & 0xFF));
    }

    /**
     * Encodes the lower 16 bits of an integer into the specified buffer at the given offset.
     *
     * @param value integer containing the value to encode
     * @param buffer destination byte array
     * @param index byte offset
     * @return the original buffer
     */
    public static byte[] writeLowShort(int value, byte[] buffer, int index) {
        // Only the low 16 bits are stored; 70000 is written as 0x11,0x70 and reads back as 4464.
        buffer[index]     = (byte) (value >> 8);
        buffer[index + 1] = (byte) (value >> 0);
        return buffer;
    }

    /**
     * Decodes an unsigned 16-bit integer from the specified buffer at the given offset.
     *
     * @param buffer source byte array
     * @param index byte offset
     * @return value decoded as 0 to 65535
     */
    public static int readUnsignedShort(byte[] buffer, int index) {
        int result = 0;
        // Both bytes are masked, so 0xFF,0xFE reads as 65534, not -2.
        result = (result << 8) | (buffer[index + 0] & 0xFF);
        result = (result << 8) | (buffer[index + 1] & 0xFF);
        return result;
    }
}
