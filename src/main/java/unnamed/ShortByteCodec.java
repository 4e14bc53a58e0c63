/*
 * Converts a short's low byte to a byte, and a byte back to a short, reading it as unsigned.
 */
package unnamed;

public class ShortByteCodec
{public static void main(String[] args)
	{short b=8;int roundTrip=toShort(toByte(b));
	}
//read: ub=b&0xFF
	public static byte toByte(short value) {
		return (byte)(value>>(8 * 0) & 0xFF);
	}
 	public static short toShort(byte b) {
 		short value = '\0';
    // Byte -1 becomes 255.
    value += (b&0xFF) << 0;
    return value;
	}
}
