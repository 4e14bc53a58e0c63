/*
 * Writes and reads 16-bit values as two big-endian bytes at an offset. The writers return the same
 * buffer so calls can be chained.
 */
package unnamed;

/**
 * Short codec.
 */
public final  class ShortCodec2 {

	public static byte[] writeShort(short shortValue, byte[] outputBuffer, int offset) {
		outputBuffer[offset] = (byte) (shortValue >> 8);
		outputBuffer[offset + 1] = (byte) (shortValue >> 0);
		return outputBuffer;
	}
	public static short readShort(byte[] inputBuffer, int offset) {
		// The short cast sign-extends, so bytes FF FE read as -2.
		return (short)((inputBuffer[offset] & 0xFF)<<8 | inputBuffer[offset+1] & 0xFF);
	}
	/**
	 * Only the low 16 bits of the int are stored, so 70000 is written as the bytes of 4464.
	 */
	public static byte[] writeTruncatedShort(int shortValue, byte[] outputBuffer, int offset) {
		outputBuffer[offset] = (byte) (shortValue >> 8);
		outputBuffer[offset + 1] = (byte) (shortValue >> 0);
		return outputBuffer;
	}
	/**
	 * The result stays in 0 to 65535, so bytes FF FE read as 65534.
	 */
	public static int readUnsignedShort(byte[] inputBuffer, int offset) {
		int i = 0;
		i += ((inputBuffer[offset+0] & 0xFF) <<8) ;
		i += ((inputBuffer[offset+1] & 0xFF) <<0) ;
		return i;
	}
}
