/*
 * Encodes bytes to standard Base64 and decodes it back, with string overloads that convert text
 * through a named charset before encoding or after decoding. The byte methods do the bit packing:
 * encode turns every three input bytes into four 6-bit values, maps them onto the A–Z, a–z, 0–9,
 * '+', '/' alphabet and pads with '='; decode strips trailing '=', maps characters back to 6-bit
 * values and repacks them into bytes. Default charset names and exception messages are not
 * literals but come from decryptString, which reads a nine-slot string table built by the static
 * initializer and keeps each result in a parallel cache. Because decryptString reads both arrays,
 * the static block must assign them before anything calls it, including the ENCODING initializer.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Base64 のエンコード/デコードを行う。
 * 変換表は A-Z, a-z, 0-9, '+', '/' で、末尾は '=' でパディングする。
 */
public class Base64 {

    /** 文字コード名 */
    public static final String ENCODING;

    /**
     * Nine-slot table filled once by the static block, one chunk per slot; decryptString picks a
     * slot with (s ^ 0xFFFFE988) & 0xFFFF and treats a null slot as the empty string.
     */
    private static final String[] strings;

    /**
     * Parallel memo for decryptString with the same nine slots, filled lazily on the first lookup
     * of each slot so the key stream for a slot runs only once.
     */
    private static final String[] cache;

    /**
     * byte[]をbase64文字列に変換する
     * @param data byte[]
     * @return string
     * @throws IllegalArgumentException data is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static String encodeToString(byte[] data) throws UnsupportedEncodingException {
        // The default charset name comes from decryptString slot 2 (for s = -5750, 0xFFFFE98A ^
        // 0xFFFFE988 = 2).
        return encodeToString(data, decryptString(-5750, -21646));
    }

    /**
     * byte[]をbase64文字列に変換する
     * @param data     byte[]
     * @param encoding 変換文字コード
     * @return string
     * @throws IllegalArgumentException data is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static String encodeToString(byte[] data, String encoding) throws UnsupportedEncodingException {
        // Checked here as well as in encode so this overload throws with its own message before
        // any work is done.
        if (data == null) {
            throw new IllegalArgumentException(decryptString(-5748, -17823));
        }
        // An unknown charset name makes the String constructor throw UnsupportedEncodingException
        // after the encoding has already run.
        return new String(encode(data), encoding);
    }

    /**
     * String型のdataをbase64のbyte[]に変換する
     * @param data String
     * @return byte[]
     * @throws IllegalArgumentException data is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static byte[] encodeToBytes(String data) throws UnsupportedEncodingException {
        // Uses the same default charset slot as encodeToString(byte[]).
        return encodeToBytes(data, decryptString(-5750, -21646));
    }

    /**
     * String型のdataをbase64のbyte[]に変換する
     * @param data     String
     * @param encoding 変換文字コード
     * @return byte[]
     * @throws IllegalArgumentException data is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static byte[] encodeToBytes(String data, String encoding) throws UnsupportedEncodingException {
        // Checked before getBytes so a null string gives IllegalArgumentException instead of a
        // NullPointerException from the call.
        if (data == null) {
            throw new IllegalArgumentException(decryptString(-5745, -27071));
        }
        // The text becomes bytes in the given charset first, so a string with non-ASCII characters
        // encodes differently under different charsets.
        byte[] bytes = data.getBytes(encoding);
        return encode(bytes);
    }

    /**
     * byte配列をBase64文字列に変換する
     * @param data byte[] データ
     * @return byte[] base64変換されたbyte[]
     * @throws IllegalArgumentException data is null.
     */
    public static final byte[] encode(byte[] data) {
        // Null is rejected, but an empty array is allowed and encodes to an empty array.
        if (data == null) throw new IllegalArgumentException(decryptString(-5749, 3014));
        // Output length rounds the input up to whole 3-byte groups of four characters each: 5
        // bytes give (5+2)/3*4 = 8, 3 give 4, 0 give 0.
        byte[] encoded = new byte[(data.length + 2) / 3 * 4];
        int i = 0, n = 0;

        // Handles full triples only; the bound length-2 stops before a group with fewer than three
        // bytes left. For 5 bytes the loop runs once at i=0 and leaves i=3 for the tail.
        while (i < data.length - 2) {
            // Values written here are 6-bit indexes, not characters yet. Bytes are sign-extended
            // to int, so every shift is masked: for 0xFF, >>>2 gives 0x3FFFFFFF and & 0x3F keeps
            // 63.
            encoded[n++] = (byte) (data[i] >>> 2 & 0x3F);
            // Second value joins the low two bits of the first byte, moved up to bits 4-5, with
            // the high four bits of the second byte.
            encoded[n++] = (byte) (data[i + 1] >>> 4 & 0xF | data[i] << 4 & 0x3F);
            // Third value takes the low four bits of the second byte shifted up two, plus the top
            // two bits of the third byte.
            encoded[n++] = (byte) (data[i + 2] >>> 6 & 0x3 | data[i + 1] << 2 & 0x3F);
            encoded[n++] = (byte) (data[i + 2] & 0x3F);
            i += 3;
        }

        // Tail of one or two bytes: two leftover bytes give three values, one gives two, and the
        // left shift fills the last value with zero bits on the right. With 5 input bytes n ends
        // at 7.
        if (i < data.length) {
            encoded[n++] = (byte) (data[i] >>> 2 & 0x3F);
            if (i < data.length - 1) {
                encoded[n++] = (byte) (data[i + 1] >>> 4 & 0xF | data[i] << 4 & 0x3F);
                encoded[n++] = (byte) (data[i + 1] << 2 & 0x3F);
            } else
                encoded[n++] = (byte) (data[i] << 4 & 0x3F);
        }

        // Second pass maps each 6-bit value to its alphabet character, only over the n positions
        // written: 0 becomes 'A', 27 becomes 'b', 53 becomes '1', 62 becomes '+'.
        for (i = 0; i < n; i++) {
            if (encoded[i] < 26)
                encoded[i] = (byte) (encoded[i] + 'A');
            else if (encoded[i] < 52)
                encoded[i] = (byte) (encoded[i] + 'a' - 26);
            else if (encoded[i] < 62)
                encoded[i] = (byte) (encoded[i] + '0' - 52);
            else if (encoded[i] < 63)
                encoded[i] = (byte) '+';
            else
                encoded[i] = (byte) '/';
        }

        // i equals n after the mapping loop, so the zero, one or two remaining slots become '='
        // padding; the 5-byte example pads position 7 only.
        for (; i < encoded.length; i++) {
            encoded[i] = (byte) '=';
        }
        return encoded;
    }

    /**
     * base64のbyte配列を文字列に変換する
     * @param data byte[] base64データ
     * @return String
     * @throws IllegalArgumentException data is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static String decodeToString(byte[] data) throws UnsupportedEncodingException {
        // Looks up its default charset name through decryptString slot 6 (s = -5746), not the slot
        // 2 used by the other single-argument overloads.
        return decodeToString(data, decryptString(-5746, 14403));
    }

    /**
     * base64のbyte配列を文字列に変換する
     * @param data     byte[] base64データ
     * @param encoding 変換文字コード
     * @return String
     * @throws IllegalArgumentException data is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static String decodeToString(byte[] data, String encoding) throws UnsupportedEncodingException {
        if (data == null) {
            throw new IllegalArgumentException(decryptString(-5752, 10281));
        }
        byte decoded[] = decode(data);
        // The decoded bytes are read in the given charset, so it has to match the charset the text
        // was in before encoding.
        return new String(decoded, encoding);
    }

    /**
     * base64文字列をbyte配列に変換する
     * @param encoded  base64エンコードされた文字列
     * @return byte[] base64デコードされたbyte[]
     * @throws IllegalArgumentException encoded is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static final byte[] decodeToBytes(String encoded) throws UnsupportedEncodingException {
        return decodeToBytes(encoded, decryptString(-5750, -21646));
    }

    /**
     * base64文字列をbyte配列に変換する
     * @param encoded  base64エンコードされた文字列
     * @param encoding 変換文字コード
     * @return byte[] base64デコードされたbyte[]
     * @throws IllegalArgumentException encoded is null.
     * @throws UnsupportedEncodingException Invalid encoding.
     */
    public static final byte[] decodeToBytes(String encoded, String encoding)
            throws IllegalArgumentException, UnsupportedEncodingException {
        if (null == encoded) {
            throw new IllegalArgumentException(decryptString(-5747, -11502));
        }
        // The string is turned into bytes in the given charset before decoding; a charset that
        // maps ASCII to single bytes hands decode exactly the Base64 characters.
        return decode(encoded.getBytes(encoding));
    }

    /**
     * base64のbyte配列を byte列に変換する
     * @param data byte base64 データ
     * @return byte[] base64decodeされたbyte配列 ('=' を除いて1文字しかない場合は null)
     * @throws IllegalArgumentException data is null, or its length is invalid.
     */
    public static final byte[] decode(byte[] data) throws IllegalArgumentException {
        if (data == null) {
            throw new IllegalArgumentException(decryptString(-5749, 3014));
        }

        // tmp holds the 6-bit value of each character and is sized to the whole input, so
        // positions past the stripped length stay zero.
        byte tmp[] = new byte[data.length];
        int length = data.length;

        // Trailing '=' are stripped, but at least one character is always kept: "QQ==" ends at
        // length 2 and "====" stops at length 1.
        while (length - 1 > 0 && data[length - 1] == '=')
            --length;

        // A single remaining character cannot form a byte, so decode returns null instead of
        // throwing; an empty array skips this check (length-1 is -1) and gives an empty result.
        if (length - 1 == 0) return null;

        // Four characters carry three bytes, and the floor drops the partial bits of a short tail:
        // 8 characters give 6 bytes, 3 give 2, 2 give 1.
        byte dest[] = new byte[length * 3 / 4];

        int i;
        // Comparisons follow ASCII order, so '+' (43) and '/' (47) must be tested before the digit
        // test against ':' (58), which they would also pass. A character above 'z' matches no
        // branch and keeps tmp's default 0.
        for (i = 0; i < length; i++) {
            if (data[i] == '+')
                tmp[i] = 62;
            else if (data[i] == '/')
                tmp[i] = 63;
            else if (data[i] < '9' + 1)
                tmp[i] = (byte) (data[i] + 52 - '0');
            else if (data[i] < 'Z' + 1)
                tmp[i] = (byte) (data[i] - 'A');
            else if (data[i] < 'z' + 1) tmp[i] = (byte) (data[i] + 26 - 'a');
        }


        i = 0;
        int n = 0;

        // Decodes full four-character groups only, bounded by the bytes that fit in whole triples:
        // for stripped length 7, dest has 7*3/4 = 5 bytes, the bound is 3, so one group runs and i
        // stops at 4.
        while (i < length && n < dest.length / 3 * 3) {
            // First byte is all six bits of the first value plus the top two of the second; the
            // second is the low four of the second plus the top four of the third; the third is
            // the low two of the third plus all of the fourth.
            dest[n++] = (byte) (tmp[i] << 2 & 0xFC | tmp[i + 1] >>> 4 & 0x3);
            dest[n++] = (byte) (tmp[i + 1] << 4 & 0xF0 | tmp[i + 2] >>> 2 & 0xF);
            dest[n++] = (byte) (tmp[i + 2] << 6 & 0xC0 | tmp[i + 3] & 0x3F);
            i += 4;
        }

        // Tail after full groups: 3 characters give 2 bytes and 2 give 1, while 1 cannot hold a
        // whole byte, so that length is rejected. Stripped length 7 takes the first branch and
        // fills dest to 5; length 5 reaches the throw because i=4 is below neither 3 nor 4.
        if (i < length) {
            if (i < length - 2) {
                dest[n++] = (byte) (tmp[i] << 2 & 0xFC | tmp[i + 1] >>> 4 & 0x3);
                dest[n++] = (byte) (tmp[i + 1] << 4 & 0xF0 | tmp[i + 2] >>> 2 & 0xF);
            } else if (i < length - 1) {
                dest[n++] = (byte) (tmp[i] << 2 & 0xFC | tmp[i + 1] >>> 4 & 0x3);
            } else {
                throw new IllegalArgumentException(decryptString(-5751, 18047));
            }
        }
        return dest;
    }

    static {
        // Builds the table that decryptString reads by cutting each source string into chunks, the
        // first of length keyOffset and each later one of the length held in the character just
        // before it; each chunk is XORed position by position and stored as one slot.
        String[] decoded = new String[9];
        int stringIndex = 0;
        String str = "";
        int len = str.length();
        int keyOffset = 0x16;
        int keySeed = 0x10;
        boolean lastBlock = false;
        int offset = -1;
        char[] c;

        // deobfuscate string table: each block is split into length-prefixed chunks
        while (len > 0) {
            // offset starts at -1 and moves on by one before each slice, which skips the length
            // character read at the end of the previous round; the first slice therefore starts at
            // position 0.
            offset++;
            // substring takes exactly keyOffset characters from offset, so a length character
            // larger than the text left would throw StringIndexOutOfBoundsException.
            c = str.substring(offset, offset + keyOffset).toCharArray();
            int k = 0;
            do {
                // The XOR pad is keySeed combined with one of seven constants and repeats every
                // seven characters, so position 7 uses the same constant as position 0.
                switch (k % 7) {
                    case 0:
                        c[k] ^= keySeed ^ 0x3d;
                        break;
                    case 1:
                        c[k] ^= keySeed ^ 0x50;
                        break;
                    case 2:
                        c[k] ^= keySeed ^ 0x1a;
                        break;
                    case 3:
                        c[k] ^= keySeed ^ 0x64;
                        break;
                    case 4:
                        c[k] ^= keySeed ^ 0x71;
                        break;
                    case 5:
                        c[k] ^= keySeed ^ 0x16;
                        break;
                    default:
                        c[k] ^= keySeed ^ 0x3e;
                        break;
                }
                k++;
            } while (k < c.length);
            // Interned chunks fill decoded in order, one slot per chunk, in a table of nine slots.
            decoded[stringIndex++] = new String(c).intern();
            // If text remains, the character at the new offset becomes the next chunk's length and
            // the loop keeps the same seed.
            if ((offset += keyOffset) < len) {
                keyOffset = str.charAt(offset);
                continue;
            }
            // Once the second source has been used up the loop ends; until then, running out of
            // text switches to the second source.
            if (lastBlock) {
                break;
            }
            str = "";
            len = str.length();
            // The second source starts with chunk length 0x15 and seed 0x16 instead of 0x16 and
            // 0x10, and is marked as the last.
            keyOffset = 0x15;
            keySeed = 0x16;
            offset = -1;
            lastBlock = true;
        }
        // strings and cache are assigned before ENCODING because decryptString dereferences both;
        // initializing ENCODING above these lines would make that call fail on null arrays.
        strings = decoded;
        cache = new String[9];
        ENCODING = decryptString(-5760, 19654);
    }

    private static String decryptString(int s, int k) {
        // Maps the caller's code to a slot: -5750 is 0xFFFFE98A, and 0xFFFFE98A ^ 0xFFFFE988 = 2.
        // Every code used in this class lands in 0 to 8, the range of the nine-slot arrays.
        int index = (s ^ 0xFFFFE988) & 0xFFFF;
        // A slot is worked out once; later calls return the cached interned string, so k only
        // matters on the first call for each slot.
        if (cache[index] != null) return cache[index];
        // A null table entry gives an empty string, which is not cached.
        if (strings[index] == null) return "";

        char[] c = strings[index].toCharArray();
        int kb, kr, kc;

        // kb comes from a fixed 256-entry lookup keyed by the low byte of the first character;
        // that byte is 0 to 255 and the cases cover 0 to 254, so default handles exactly 255.
        switch (c[0] & 0xFF) {
            case 0:
                kb = 125;
                break;
            case 1:
                kb = 239;
                break;
            case 2:
                kb = 132;
                break;
            case 3:
                kb = 90;
                break;
            case 4:
                kb = 24;
                break;
            case 5:
                kb = 21;
                break;
            case 6:
                kb = 216;
                break;
            case 7:
                kb = 2;
                break;
            case 8:
                kb = 136;
                break;
            case 9:
                kb = 156;
                break;
            case 10:
                kb = 112;
                break;
            case 11:
                kb = 8;
                break;
            case 12:
                kb = 196;
                break;
            case 13:
                kb = 210;
                break;
            case 14:
                kb = 235;
                break;
            case 15:
                kb = 214;
                break;
            case 16:
                kb = 88;
                break;
            case 17:
                kb = 19;
                break;
            case 18:
                kb = 237;
                break;
            case 19:
                kb = 246;
                break;
            case 20:
                kb = 104;
                break;
            case 21:
                kb = 182;
                break;
            case 22:
                kb = 61;
                break;
            case 23:
                kb = 168;
                break;
            case 24:
                kb = 16;
                break;
            case 25:
                kb = 207;
                break;
            case 26:
                kb = 44;
                break;
            case 27:
                kb = 129;
                break;
            case 28:
                kb = 97;
                break;
            case 29:
                kb = 55;
                break;
            case 30:
                kb = 200;
                break;
            case 31:
                kb = 184;
                break;
            case 32:
                kb = 194;
                break;
            case 33:
                kb = 92;
                break;
            case 34:
                kb = 43;
                break;
            case 35:
                kb = 209;
                break;
            case 36:
                kb = 247;
                break;
            case 37:
                kb = 99;
                break;
            case 38:
                kb = 67;
                break;
            case 39:
                kb = 101;
                break;
            case 40:
                kb = 18;
                break;
            case 41:
                kb = 63;
                break;
            case 42:
                kb = 4;
                break;
            case 43:
                kb = 11;
                break;
            case 44:
                kb = 69;
                break;
            case 45:
                kb = 190;
                break;
            case 46:
                kb = 230;
                break;
            case 47:
                kb = 118;
                break;
            case 48:
                kb = 10;
                break;
            case 49:
                kb = 111;
                break;
            case 50:
                kb = 52;
                break;
            case 51:
                kb = 68;
                break;
            case 52:
                kb = 215;
                break;
            case 53:
                kb = 180;
                break;
            case 54:
                kb = 33;
                break;
            case 55:
                kb = 36;
                break;
            case 56:
                kb = 199;
                break;
            case 57:
                kb = 35;
                break;
            case 58:
                kb = 198;
                break;
            case 59:
                kb = 220;
                break;
            case 60:
                kb = 179;
                break;
            case 61:
                kb = 31;
                break;
            case 62:
                kb = 175;
                break;
            case 63:
                kb = 1;
                break;
            case 64:
                kb = 191;
                break;
            case 65:
                kb = 81;
                break;
            case 66:
                kb = 124;
                break;
            case 67:
                kb = 64;
                break;
            case 68:
                kb = 233;
                break;
            case 69:
                kb = 94;
                break;
            case 70:
                kb = 30;
                break;
            case 71:
                kb = 79;
                break;
            case 72:
                kb = 40;
                break;
            case 73:
                kb = 158;
                break;
            case 74:
                kb = 252;
                break;
            case 75:
                kb = 188;
                break;
            case 76:
                kb = 187;
                break;
            case 77:
                kb = 109;
                break;
            case 78:
                kb = 113;
                break;
            case 79:
                kb = 7;
                break;
            case 80:
                kb = 189;
                break;
            case 81:
                kb = 29;
                break;
            case 82:
                kb = 26;
                break;
            case 83:
                kb = 218;
                break;
            case 84:
                kb = 248;
                break;
            case 85:
                kb = 50;
                break;
            case 86:
                kb = 128;
                break;
            case 87:
                kb = 41;
                break;
            case 88:
                kb = 131;
                break;
            case 89:
                kb = 86;
                break;
            case 90:
                kb = 102;
                break;
            case 91:
                kb = 217;
                break;
            case 92:
                kb = 192;
                break;
            case 93:
                kb = 144;
                break;
            case 94:
                kb = 12;
                break;
            case 95:
                kb = 59;
                break;
            case 96:
                kb = 22;
                break;
            case 97:
                kb = 212;
                break;
            case 98:
                kb = 183;
                break;
            case 99:
                kb = 83;
                break;
            case 100:
                kb = 116;
                break;
            case 101:
                kb = 80;
                break;
            case 102:
                kb = 96;
                break;
            case 103:
                kb = 254;
                break;
            case 104:
                kb = 28;
                break;
            case 105:
                kb = 38;
                break;
            case 106:
                kb = 241;
                break;
            case 107:
                kb = 13;
                break;
            case 108:
                kb = 57;
                break;
            case 109:
                kb = 91;
                break;
            case 110:
                kb = 123;
                break;
            case 111:
                kb = 143;
                break;
            case 112:
                kb = 103;
                break;
            case 113:
                kb = 160;
                break;
            case 114:
                kb = 224;
                break;
            case 115:
                kb = 244;
                break;
            case 116:
                kb = 87;
                break;
            case 117:
                kb = 127;
                break;
            case 118:
                kb = 245;
                break;
            case 119:
                kb = 42;
                break;
            case 120:
                kb = 0;
                break;
            case 121:
                kb = 240;
                break;
            case 122:
                kb = 56;
                break;
            case 123:
                kb = 98;
                break;
            case 124:
                kb = 167;
                break;
            case 125:
                kb = 250;
                break;
            case 126:
                kb = 60;
                break;
            case 127:
                kb = 27;
                break;
            case 128:
                kb = 84;
                break;
            case 129:
                kb = 146;
                break;
            case 130:
                kb = 133;
                break;
            case 131:
                kb = 174;
                break;
            case 132:
                kb = 135;
                break;
            case 133:
                kb = 206;
                break;
            case 134:
                kb = 226;
                break;
            case 135:
                kb = 162;
                break;
            case 136:
                kb = 46;
                break;
            case 137:
                kb = 159;
                break;
            case 138:
                kb = 95;
                break;
            case 139:
                kb = 147;
                break;
            case 140:
                kb = 161;
                break;
            case 141:
                kb = 249;
                break;
            case 142:
                kb = 14;
                break;
            case 143:
                kb = 165;
                break;
            case 144:
                kb = 25;
                break;
            case 145:
                kb = 151;
                break;
            case 146:
                kb = 58;
                break;
            case 147:
                kb = 242;
                break;
            case 148:
                kb = 155;
                break;
            case 149:
                kb = 178;
                break;
            case 150:
                kb = 140;
                break;
            case 151:
                kb = 100;
                break;
            case 152:
                kb = 221;
                break;
            case 153:
                kb = 236;
                break;
            case 154:
                kb = 105;
                break;
            case 155:
                kb = 130;
                break;
            case 156:
                kb = 49;
                break;
            case 157:
                kb = 75;
                break;
            case 158:
                kb = 193;
                break;
            case 159:
                kb = 197;
                break;
            case 160:
                kb = 176;
                break;
            case 161:
                kb = 137;
                break;
            case 162:
                kb = 3;
                break;
            case 163:
                kb = 152;
                break;
            case 164:
                kb = 225;
                break;
            case 165:
                kb = 232;
                break;
            case 166:
                kb = 154;
                break;
            case 167:
                kb = 255;
                break;
            case 168:
                kb = 122;
                break;
            case 169:
                kb = 72;
                break;
            case 170:
                kb = 17;
                break;
            case 171:
                kb = 149;
                break;
            case 172:
                kb = 201;
                break;
            case 173:
                kb = 89;
                break;
            case 174:
                kb = 20;
                break;
            case 175:
                kb = 177;
                break;
            case 176:
                kb = 223;
                break;
            case 177:
                kb = 164;
                break;
            case 178:
                kb = 222;
                break;
            case 179:
                kb = 166;
                break;
            case 180:
                kb = 66;
                break;
            case 181:
                kb = 208;
                break;
            case 182:
                kb = 71;
                break;
            case 183:
                kb = 32;
                break;
            case 184:
                kb = 134;
                break;
            case 185:
                kb = 106;
                break;
            case 186:
                kb = 172;
                break;
            case 187:
                kb = 205;
                break;
            case 188:
                kb = 85;
                break;
            case 189:
                kb = 62;
                break;
            case 190:
                kb = 219;
                break;
            case 191:
                kb = 74;
                break;
            case 192:
                kb = 169;
                break;
            case 193:
                kb = 82;
                break;
            case 194:
                kb = 6;
                break;
            case 195:
                kb = 76;
                break;
            case 196:
                kb = 148;
                break;
            case 197:
                kb = 108;
                break;
            case 198:
                kb = 77;
                break;
            case 199:
                kb = 150;
                break;
            case 200:
                kb = 53;
                break;
            case 201:
                kb = 117;
                break;
            case 202:
                kb = 138;
                break;
            case 203:
                kb = 139;
                break;
            case 204:
                kb = 227;
                break;
            case 205:
                kb = 157;
                break;
            case 206:
                kb = 45;
                break;
            case 207:
                kb = 231;
                break;
            case 208:
                kb = 181;
                break;
            case 209:
                kb = 70;
                break;
            case 210:
                kb = 153;
                break;
            case 211:
                kb = 120;
                break;
            case 212:
                kb = 78;
                break;
            case 213:
                kb = 204;
                break;
            case 214:
                kb = 34;
                break;
            case 215:
                kb = 186;
                break;
            case 216:
                kb = 203;
                break;
            case 217:
                kb = 65;
                break;
            case 218:
                kb = 23;
                break;
            case 219:
                kb = 202;
                break;
            case 220:
                kb = 171;
                break;
            case 221:
                kb = 110;
                break;
            case 222:
                kb = 107;
                break;
            case 223:
                kb = 145;
                break;
            case 224:
                kb = 9;
                break;
            case 225:
                kb = 142;
                break;
            case 226:
                kb = 15;
                break;
            case 227:
                kb = 185;
                break;
            case 228:
                kb = 251;
                break;
            case 229:
                kb = 93;
                break;
            case 230:
                kb = 213;
                break;
            case 231:
                kb = 114;
                break;
            case 232:
                kb = 47;
                break;
            case 233:
                kb = 253;
                break;
            case 234:
                kb = 48;
                break;
            case 235:
                kb = 195;
                break;
            case 236:
                kb = 51;
                break;
            case 237:
                kb = 119;
                break;
            case 238:
                kb = 126;
                break;
            case 239:
                kb = 5;
                break;
            case 240:
                kb = 229;
                break;
            case 241:
                kb = 39;
                break;
            case 242:
                kb = 141;
                break;
            case 243:
                kb = 37;
                break;
            case 244:
                kb = 73;
                break;
            case 245:
                kb = 163;
                break;
            case 246:
                kb = 238;
                break;
            case 247:
                kb = 121;
                break;
            case 248:
                kb = 54;
                break;
            case 249:
                kb = 173;
                break;
            case 250:
                kb = 115;
                break;
            case 251:
                kb = 243;
                break;
            case 252:
                kb = 234;
                break;
            case 253:
                kb = 211;
                break;
            case 254:
                kb = 170;
                break;
            default:
                kb = 228;
                break;
        }

        // The two running keys start from k's low and second bytes minus kb, wrapped into 0 to
        // 255: for k = 3014 (0x0BC6) and kb = 200, kr = 198 - 200 + 256 = 254 and kc = 11 - 200 +
        // 256 = 67.
        kr = (k & 0xff) - kb;
        if (kr < 0) kr += 256;
        kc = ((k & 0xffff) >>> 8) - kb;
        if (kc < 0) kc += 256;

        // Even positions use kr and odd ones kc. After each XOR that key is rotated right by three
        // within eight bits and mixed with the low byte of the character just produced, so every
        // output depends on all earlier outputs of the same parity. The first character is both
        // the lookup key for kb and the first one transformed.
        for (int i = 0; i < c.length; i++) {
            if (i % 2 == 0) {
                c[i] ^= kr;
                kr = ((kr >>> 3 | kr << 5) ^ c[i]) & 0xff;
            } else {
                c[i] ^= kc;
                kc = ((kc >>> 3 | kc << 5) ^ c[i]) & 0xff;
            }
        }
        // The result is interned and stored so later lookups of this slot skip the work.
        cache[index] = new String(c).intern();
        return cache[index];
    }
}
