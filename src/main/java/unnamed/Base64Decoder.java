/*
 * Decodes standard Base64 text into bytes, taking it from a whole String, a range of a String or a
 * range of a char array; all three use the same steps. Each trims characters outside the alphabet
 * from both ends and counts trailing '=' padding. It allows for CRLF breaks after every 76
 * characters and sizes the output exactly. It then turns each group of four characters into three
 * bytes and decodes a shorter last group separately.
 */
package unnamed;

import java.util.Arrays;

public class Base64Decoder {

    /**
     * The 64 Base64 characters in value order: index 0 is 'A' and index 63 is '/'.
     */
    public static final char[] alphabet;
    /**
     * Maps a character code below 256 to its 6-bit value, or to -1 outside the alphabet. It is
     * built from alphabet, so alphabet must be set first.
     */
    public static final int[] decodeTable;

	// the alphabet literal is stored XOR-scrambled
	static{char[] A = "".toCharArray();
	int c = 0;
	if (A.length > 0) do {
		int k;
		switch (c % 7) {
			case 0: k = 27; break;
			case 1: k = 111; break;
			case 2: k = 58; break;
			case 3: k = 67; break;
			case 4: k = 39; break;
			case 5: k = 28; break;
			default: k = 36; break;
		}
		A[c] ^= (char) (77 ^ k);
		c++;
	} while (c < A.length);
	alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();}

	static{decodeTable = new int[0x100];
    Arrays.fill(decodeTable, -1);
    for (int i = 0, iS = alphabet.length; i < iS; i++)
        decodeTable[alphabet[i]] = i;
    // '=' maps to 0 rather than -1, so the trimming at the end stops on padding and leaves it for
    // the padding count.
    decodeTable['='] = 0;}
    
    public static byte[] decodeString (String s) {
        int length = s.length ();
        // Empty input returns an empty array before any character is read.
        if (length == 0)
            return new byte[0];

        // lo and hi end on the first and last alphabet or '=' characters, skipping whitespace and
        // other characters at either end.
        int lo  = 0;
        int hi  = length - 1;
        while (lo < hi && decodeTable[s.charAt (lo ) & 0xff] < 0)
            lo ++;
        while (hi >    0 && decodeTable[s.charAt (hi) & 0xff] < 0)
            hi --;

        // One or two trailing '=' give padding 1 or 2, which is later taken off the byte count.
        int padding =     s.charAt (hi) ==     '='
                ?      s.charAt (hi - 1) == '=' ? 2 : 1
                : 0;

        int   di    = hi - lo + 1 , wo  = 0;
        // When character 76 is a carriage return, the text is taken as lines of 76 characters,
        // each followed by CRLF. Every 78 characters then hold 2 that are not data; for example,
        // di 156 gives newline 4.
        int newline = length > 76 ? (s.charAt (76) ==     '\r'? di / 78 : 0) << 1 : 0;

        // Each data character carries 6 bits, so n characters give n*6/8 bytes, less one per
        // padding character. For example, "TWE=" gives di 4, then 24>>3 = 3, minus 1 = 2 bytes.
        int len3 = ((di - newline) * 6 >> 3) - padding;
        byte[] bytes = new byte[len3];
        int j = 0;
        // Decodes whole 3-byte groups only. With len3 2 the bound is 0, and every character goes
        // to the tail step.
        while (wo < (len3 / 3) * 3) {
            int code = 
                decodeTable[s.charAt (lo ++ )] << 18 |
                decodeTable[s.charAt (lo ++ )] << 12 |
                decodeTable[s.charAt (lo ++ )] <<  6 |
                decodeTable[s.charAt (lo ++ )];
            
            // Splits the 24-bit group into its high, middle and low bytes.
            bytes[wo++] = (byte) (code >> 16);
            bytes[wo++] = (byte) (code >>  8);
            bytes[wo++] = (byte) (code      );
            if (newline > 0) {
                // After 19 groups, which is 76 characters, skips the two line-break characters.
                if (++j ==
                    19) {
            	lo += 2;
                    j     = 0;}}}
        // Decodes the last one or two bytes. The characters left before the padding fill the code
        // from bit 18 down, and bytes are then taken from bit 16 down until len3 is reached. For
        // "TWE=", the three characters give 2 bytes.
        if (wo < len3) {
            int code = 0;
            for (int i3 = 0; lo <= hi - padding; i3++)
                code |= decodeTable[s.charAt (lo ++ )] << (18 - i3 * 6);
            for (int r =  16; wo < len3; r -= 8)
                bytes[wo ++ ] = (byte) (code >> r);}
        return bytes;}
    
    
    /**
     * Same steps as decodeString, applied to len characters starting at i; the line-break check
     * looks at position i + 76.
     */
    public static byte[] decodeSubstring (String charSequence, int i, int len) {
        if (len == 0)
            return new byte[0];

        int lo  = i;
        int hi  = i + len - 1;
        while (lo < hi && decodeTable[charSequence.charAt (lo )] < 0)
            lo ++;
        while (hi >    0 && decodeTable[charSequence.charAt (hi)] < 0)
            hi --;

        int padding =     charSequence.charAt (hi) ==     '='
                ?      charSequence.charAt (hi - 1) == '=' ? 2 : 1
                : 0;

        int   di    = hi - lo + 1 , wo  = 0;
        int newline = len > 76 ? (charSequence.charAt (i + 76) ==     '\r'? di / 78 : 0) << 1 : 0;

        int len3 = ((di - newline) * 6 >> 3) - padding;
        byte[] bytes = new byte[len3];
        int j = 0;
        while (wo < (len3 / 3) * 3) {
            int code = 
                decodeTable[charSequence.charAt (lo ++ )] << 18 |
                decodeTable[charSequence.charAt (lo ++ )] << 12 |
                decodeTable[charSequence.charAt (lo ++ )] <<  6 |
                decodeTable[charSequence.charAt (lo ++ )];
            
            bytes[wo++] = (byte) (code >> 16);
            bytes[wo++] = (byte) (code >>  8);
            bytes[wo++] = (byte) (code      );
            if (newline > 0) {
                if (++j ==
                    19) {
            	lo += 2;
                    j     = 0;}}}
        if (wo < len3) {
            int code = 0;
            for (int i3 = 0; lo <= hi - padding; i3++)
                code |= decodeTable[charSequence.charAt (lo ++ )] << (18 - i3 * 6);
            for (int r =  16; wo < len3; r -= 8)
                bytes[wo ++ ] = (byte) (code >> r);}
        return bytes;}
    
    /**
     * Same steps as decodeSubstring, applied to a range of a char array.
     */
    public static byte[] decodeChars (char[] charSequence, int i, int len) {
        if (len == 0)
            return new byte[0];

        int lo  = i;
        int hi  = i + len - 1;
        while (lo < hi && decodeTable[charSequence[lo]] < 0)
            lo ++;
        while (hi >    0 && decodeTable[charSequence[hi]] < 0)
            hi --;

        int padding =     charSequence[hi] ==     '='
                ?      charSequence[hi - 1] == '=' ? 2 : 1
                : 0;

        int   di    = hi - lo + 1 , wo  = 0;
        int newline = len > 76 ? (charSequence[i + 76] ==     '\r'? di / 78 : 0) << 1 : 0;

        int len3 = ((di - newline) * 6 >> 3) - padding;
        byte[] bytes = new byte[len3];
        int j = 0;
        while (wo < (len3 / 3) * 3) {
            int code = 
                decodeTable[charSequence[lo ++ ]] << 18 |
                decodeTable[charSequence[lo ++ ]] << 12 |
                decodeTable[charSequence[lo ++ ]] <<  6 |
                decodeTable[charSequence[lo ++ ]];
            
            bytes[wo++] = (byte) (code >> 16);
            bytes[wo++] = (byte) (code >>  8);
            bytes[wo++] = (byte) (code      );
            if (newline > 0) {
                if (++j ==
                    19) {
            	lo += 2;
                    j     = 0;}}}
        if (wo < len3) {
            int code = 0;
            for (int i3 = 0; lo <= hi - padding; i3++)
                code |= decodeTable[charSequence[lo ++ ]] << (18 - i3 * 6);
            for (int r =  16; wo < len3; r -= 8)
                bytes[wo ++ ] = (byte) (code >> r);}
        return bytes;}
}
