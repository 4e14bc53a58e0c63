/*
 * Reads and writes 64-bit longs as eight big-endian bytes starting at an offset.
 */
package unnamed;

public class LongCodec {

   public static long readLong(byte[] bytes, int offset) {
int mask = 0xFF; // binary 00000000 00000000 00000000 11111111
long value = 0;
for (int i = 0; i < 8; i++) {
   // Each step shifts the total up a byte and ORs in the next one, so the first byte ends up most
   // significant.
   value = value << 8 | (bytes[i + offset] & mask);
}
return value;    
}

public static void writeLong(long value, byte[] buffer, int offset) {
   long  mask = 0xFFL; // low 8 bits
   for (int i = 0; i < 8; i++) {
       int shift = 8*(7-i);  // 56,48,40,....,0
       // The unsigned shift after masking leaves a single byte in the range 0 to 255.
       int octet = (int) ((value & (mask << shift)) >>> shift);	
       buffer[i + offset] = (byte)octet;
   }
}
}
