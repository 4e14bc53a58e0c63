package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Vector;

/**
 *  A Collection of utilities for Codecs as well as general utility methods.
 */
public class CodecUtil {

    private static final String[] stringTable;
    private static final String[] stringCache = new String[10];

    /*
     * Decrypts the packed string table. The parts of the first packed
     * string use the key 9, the parts of the second one the key 126.
     */
    static {
        int stringTablePos = 0;
        stringTable = new String[10];
        String stringTableString = "";
        int stringTableLength = stringTableString.length();
        char stringTableSeparator = '\u0002';
        int stringTableSubSetStart = -1;
        int stringTableMask = 9;

        do {
            if (stringTableLength == 0) break;
            char[] stringTableSubSetArray = stringTableString.substring(++stringTableSubSetStart, stringTableSubSetStart +  stringTableSeparator).toCharArray();
            int i = 0;

            do {
                stringTableSubSetArray[i] = (char) (stringTableSubSetArray[i] ^ (stringTableMask ^ (i % 7 == 0 ? 49 : i % 7 == 1 ? 104 : i % 7 == 2 ? 37 : i % 7 == 3 ? 89 : i % 7 == 4 ? 17 : i % 7 == 5 ? 70 : 49)));
                i++;
            } while (i < stringTableSubSetArray.length);

            stringTable[stringTablePos++] = new String(stringTableSubSetArray).intern();

            stringTableSubSetStart += stringTableSeparator;
            if (stringTableSubSetStart < stringTableLength) {
                stringTableSeparator = stringTableString.charAt(stringTableSubSetStart);
                continue;
            }

            if (stringTableMask != 9) {
                break;
            }

            stringTableString = "";
            stringTableLength = stringTableString.length();
            stringTableSeparator = '\t';
            stringTableSubSetStart = -1;
            stringTableMask = 126;
        } while (true);

    }

    private static final byte[] base64Table =
        toBytes("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");

    static final byte[] emptyBytes = toBytes("");

    /**
     *  Returns the value of a base 64 byte.
     */
    private static byte base64Value(byte b) {
        if (b == '=') {
            return 0;
        }

        for (int i = 0; i < base64Table.length; i++) {
            if (b == base64Table[i]) {
                return (byte) i;
            }
        }

        return 0;
    }

    /**
     *  Base64 decodes a bunch of bytes.
     */
    static byte[] base64Decode(byte[] base64, int offset, int length) throws CodecException {
        try {
            byte[] data = new byte[length];
            int count = 0;

            for (int i = offset; i < offset + length; i += 4) {
                data[count] = (byte)
                    ((base64Value(base64[i])<< 2) | ((base64Value(base64[i+1])& 0x30)>>> 4));

                if (base64[i + 2]!= '=') {
                    data[count + 1] = (byte)
                        (((base64Value(base64[i+1])& 0xf)<< 4) | ((base64Value(base64[i+2])& 0x3c)>>> 2));

                    if (base64[i + 3]!= '=') {
                        data[count + 2] = (byte)
                            (((base64Value(base64[i+2])& 0x3)<< 6) | (base64Value(base64[i+3])& 0x3f));

                        count += 3;
                    } else {
                        count += 2;
                        break;
                    }
                } else {
                    count += 1;
                    break;
                }
            }

            /*
             * Copy out only the decoded bytes
             */
            byte[] result = new byte[count];
            System.arraycopy(data,0,result,0,count);
            return result;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new CodecException(lookupString(-27102,-5904), e);
        }
    }

    /**
     *  Base 64 encodes a bunch of bytes.
     */
    static byte[] base64Encode(byte[] data, int offset, int length) {
        byte[] ret = new byte[(length + 2) / 3 * 4];
        int x = 0;
        int dataLength = length/3*3+offset;
        int i = offset;
        for (; i < dataLength; i += 3) {
            ret[x++] = base64Table[(data[i] >>> 2) & 0x3F];
            ret[x++] = base64Table[((data[i] & 3) << 4) | ((data[i+1] >>> 4) & 0xF)];
            ret[x++] = base64Table[((data[i+1] & 0xF) << 2) | ((data[i+2] >>> 6) & 3)];
            ret[x++] = base64Table[(data[i+2] & 0x3F)];
        }

        int left = (offset + length) - i;
        switch(left) {
        case 0:
            break;
        case 1:
            ret[x++] = base64Table[(data[i] >>> 2) & 0x3F];
            ret[x++] = base64Table[((data[i] & 3) << 4) & 0x3F];
            ret[x++] = '=';
            ret[x++] = '=';
            break;
        case 2:
            ret[x++] = base64Table[(data[i] >>> 2) & 0x3F];
            ret[x++] = base64Table[((data[i] & 3) << 4) | ((data[i+1] >>> 4) & 0xF)];
            ret[x++] = base64Table[((data[i+1] & 0xF) << 2) & 0x3F];
            ret[x++] = '=';
            break;
        }

        byte[] result = new byte[x];
        System.arraycopy(ret,0,result,0,x);
        return result;
    }

    /**
     *  Returns a String split at the location of the split string
     */
    static String[] split(String src, String splitStr) {
        if (src == null) {
            return null;
        }

        Vector v = new Vector();
        int oldLoc = 0;
        int loc;

        while ((loc = src.indexOf(splitStr, oldLoc)) >= 0) {
            v.addElement(src.substring(oldLoc, loc));
            oldLoc = loc + splitStr.length();
        }

        v.addElement(src.substring(oldLoc));
        String[] ret = new String[v.size()];

        for (int i = 0; i < ret.length; i++) {
            ret[i] = (String) v.elementAt(i);
        }

        return ret;
    }

    /*
     *  Wildcard matching routine that checks to see if a String matches
     *  the wildcard pattern. '*', '?' and '\' escapes are supported.
     */
    static boolean matchesPattern(byte[] pattern, byte[] name) {
        return matchFrom(pattern,0,name,0);
    }

    /*
     *  matches pattern from location i to name from location j
     */
    private static boolean matchFrom(byte[] pattern, int i, byte[] name, int j) {
        /*
         * If the second array starts with '.', the first one has to start with '.' too
         */
        if (name.length > 0 && name[0] == '.') {
            if (pattern.length <= 0 || pattern[0] != '.') {
                return false;
            }

            if (pattern.length == 2 && pattern[1] == '*') {
                return true;
            }

            return matchAt(pattern,i+1,name,j+1);
        }

        return matchAt(pattern,i,name,j);
    }

    /*
     *  matches pattern from location i to name from location j to the next wildcard
     */
    private static boolean matchAt(byte[] pattern, int i, byte[] name, int j) {
        if (pattern.length == 0) {
            return false;
        }

        int len1 = pattern.length;
        int len2 = name.length;

        while (i < len1 && j < len2) {
            if (pattern[i] == '\\') {
                if (i + 1 == len1) {
                    return false;
                }

                if (pattern[++i] != name[j]) {
                    return false;
                }

                i += utf8SequenceLength(pattern[i]);
                j += utf8SequenceLength(name[j]);
                continue;
            }

            if (pattern[i] == '*') {
                /*
                 * Collapse ** to *
                 */
                while (i < len1 && pattern[i] == '*') {
                    i++;
                }

                /*
                 * if the pattern ended in '*' then it's a match.
                 */
                if (len1 == i) {
                    return true;
                }

                /*
                 * try to match the remaining to name
                 */
                if (pattern[i] == '?') {
                    while (j < len2) {
                        if (matchAt(pattern, i, name, j)) {
                            return true;
                        }

                        j += utf8SequenceLength(name[j]);
                    }

                    return false;
                }

                if (pattern[i] == '\\') {
                    if (i + 1 == len1) {
                        return false;
                    }

                    byte need = pattern[i + 1];

                    while (j < len2) {
                        if (need == name[j]) {
                            if (matchAt(pattern, i + 1 + utf8SequenceLength(need), name, j + utf8SequenceLength(name[j]))) {
                                return true;
                            }
                        }

                        j += utf8SequenceLength(name[j]);
                    }

                    return false;
                }

                while (j < len2) {
                    byte need = pattern[i];

                    if (need == name[j]) {
                        if (matchAt(pattern, i, name, j)) {
                            return true;
                        }
                    }

                    j += utf8SequenceLength(name[j]);
                }

                return false;
            }

            if (pattern[i] == '?') {
                i++;
                j += utf8SequenceLength(name[j]);
                continue;
            }

            if (pattern[i] != name[j]) {
                return false;
            }

            i += utf8SequenceLength(pattern[i]);
            j += utf8SequenceLength(name[j]);

            if (j >= len2) {
                // name is finished, we either need the pattern to be finished
                // too or the next character to be '*'
                if (i >= len1) {
                    return true;
                }

                if (pattern[i] == '*') {
                    break;
                }

                return false;
            }
        }

        if ((i == len1) && (j == len2)) {
            return true;
        }

        if (j >= len2 && (pattern[i] == '*')) {
            boolean match = true;

            while (i < len1) {
                if (pattern[i++] != '*') {
                    match = false;
                    break;
                }
            }

            return match;
        }

        return false;
    }

    /**
     *  Escapes a pattern for use in matchesPattern.
     */
    static String escapePattern(String orig) {
        int count = 0;
        byte[] origBytes = toBytes(orig);

        for (int i = 0; i < origBytes.length; i++) {
            switch(origBytes[i]) {
            case '*':
            case '?':
            case '\\':
                count++;
                break;
            default:
                break;
            }
        }

        if (count == 0) {
            return orig;
        }

        byte[] newBytes = new byte[origBytes.length + count];
        int newCount = 0;

        for (int i = 0; i < origBytes.length; i++) {
            switch(origBytes[i]) {
            case '*':
            case '?':
            case '\\':
                newBytes[newCount++] = '\\';
                break;
            default:
                break;
            }

            newBytes[newCount++] = origBytes[i];
        }

        return bytesToString(newBytes);
    }

    /**
     *  Unescapes a pattern for use in matchesPattern.
     */
    static String unescapePattern(String base) {
        byte[] baseBytes = toBytes(base);
        byte[] unescaped = removeEscapes(baseBytes);

        if (baseBytes.length == unescaped.length) {
            return base;
        }

        return bytesToString(unescaped);
    }

    /**
     *  Removes escapes '\' from a byte[].
     */
    static byte[] removeEscapes(byte[] input) {
        int removed = 0;

        for (int i = 0, len = input.length; i < len; i++) {
            if (input[i] != '\\') {
                continue;
            }

            if (i + 1 == len) {
                continue;
            }

            // remove '\'
            System.arraycopy(input,i+1,input,i,input.length - (i+1));
            removed++;
            len--;
        }

        if (removed == 0) {
 // return existing unmodified byte[]
            return input;
        }

        byte[] result = new byte[input.length - removed];
        System.arraycopy(input,0,result,0,result.length);
        return result;
    }

    /**
     *  Digits used by digestToHex, indexed by nibble
     */
    private static String[] hexDigits = {
            "0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f",
    };

    static String digestToHex(MessageDigest d, byte[] data) {
        try {
            d.reset();
            d.update(data, 0, data.length);
            byte[] digest = d.digest();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < digest.length; i++) {
                int b = digest[i] & 0xff;
                sb.append(hexDigits[(b >>> 4) & 0xf]);
                sb.append(hexDigits[b & 0xf]);
                if (i+1 < digest.length) {
                    sb.append("");
                }
            }

            return sb.toString();
        } catch (Exception ignore) {
        }

        return lookupString(-27099,-24728);
    }

    /**
     *  Checks to see if two byte arrays are "equal".
     */
    static boolean bytesEqual(byte[] b1, byte[] b2) {
        int len = b1.length;

        if (len != b2.length) {
            return false;
        }

        for (int i = 0; i < len; i++) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     *  Connects to a host on a given port, with an optional timeout.
     */
    static Socket connect(final String host, final int port, int timeout) throws CodecException {
        if (timeout == 0) {
            try {
                return new Socket(host,port);
            } catch (Exception e) {
                String err = e.toString();
                if (e instanceof Throwable) {
                    throw new CodecException(err,e);
                } else {
                    throw new CodecException(err);
                }
            }
        }

        final Socket[] sockHolder = new Socket[1];
        final Exception[] excepHolder = new Exception[1];
        String pre = "";

        Thread t = new Thread(new ConnectTask(sockHolder,host,port,excepHolder));
        t.setName(lookupString(-27098,-1703) + host);
        t.start();
        try {
            t.join(timeout);
            pre = lookupString(-27091,-19232);
        } catch (InterruptedException ie) {
        }

        if (sockHolder[0] != null && sockHolder[0].isConnected()) {
            return sockHolder[0];
        } else {
            String msg = (pre + lookupString(-27097,-8667));

            if (excepHolder[0] != null) {
                msg = excepHolder[0].toString();
            }

            t.interrupt();
            t = null;
            throw new CodecException(msg,excepHolder[0]);
        }
    }

    /**
     * A type-safe wrapper for String.getBytes().
     */
    static byte[] getBytesWithCharset(String s, String charset) {
        if (s == null) {
            return null;
        }

        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
        }

        return s.getBytes();
    }

    /**
     * A type-safe wrapper for String.getBytes().
     */
    public static byte[] toBytes(String source) {
        return getBytesWithCharset(source, lookupString(-27101,3939));
    }

    /**
     * A type-safe wrapper for the byte[]-based String constructor.
     */
    static String newStringWithCharset(byte[] bytes, String charset) {
        return newStringWithCharset(bytes, 0, bytes.length, charset);
    }

    /**
     * A type-safe wrapper for the byte[]-based String constructor.
     */
    static String newStringWithCharset(byte[] bytes, int offset, int length, String charset) {
        try {
            return new String(bytes, offset, length, charset);
        } catch (UnsupportedEncodingException e) {
        }
        return new String(bytes, offset, length);
    }

    static String bytesToString(byte[] bytes) {
        return newStringWithCharset(bytes, 0, bytes.length, lookupString(-27103,5711));
    }

    static String bytesToString(byte[] bytes, int offset, int length) {
        return newStringWithCharset(bytes, offset, length, lookupString(-27103,5711));
    }

    /**
     * Returns the number of bytes in the UTF8 sequence
     * that starts with the given byte, or 1 for any
     * other byte.
     */
    private static int utf8SequenceLength(byte b) {
        if ((byte) (b & 0x80) == 0) {
            return 1;
        } else if ((byte) (b & 0xE0) == (byte) 0xC0) {
            return 2;
        } else if ((byte) (b & 0xF0) == (byte) 0xE0) {
            return 3;
        }

        return 1;
    }

    /**
     * Returns a hex-dump of the byte array.
     */
    static String toHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i] & 0xFF);

            sb.append(lookupString(-27100,1719) + (s.length() == 1 ? "0" : "") + s);
            if (i+1 < bytes.length) {
                sb.append("");
            }
        }
        return sb.toString();
    }

    /**
     * Clears bytes in a given byte array.
     */
    static void clearBytes(byte[] data) {
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] = 0;
        }
    }

    /**
     * Splits a string into parts and joins them again, leaving out
     * every part that equals one of the given tokens.
     */
    static String removeTokens(String original, String[] tokensToRemove) {
        String[] origParts = split(original,",");
        String result = null;

        parts:
        for (int i = 0; i < origParts.length; i++) {
            for (int j = 0; j < tokensToRemove.length; j++) {
                if (origParts[i].equals(tokensToRemove[j])) {
                    continue parts;
                }
            }

            if (result == null) {
                result = origParts[i];
            } else {
                result = result + "," + origParts[i];
            }
        }

        return result;
    }

    /**
     * Replaces a leading prefix of a path with the value of a
     * system property.
     */
    static String expandPath(String original) {
        try {
            if ((original.startsWith("~"))) {
                return System.getProperty(lookupString(-27092,25358)) + original.substring(1);
            }
        } catch (SecurityException ignore) {
        }

        return original;
    }

    /*
     * Reads the contents of a file.
     */
    static byte[] readFile(String path) throws IOException {
        path = expandPath(path);

        File f = new File(path);
        FileInputStream fis = new FileInputStream(path);

        try {
            byte[] fileBuf = new byte[(int) f.length()];
            int fileBufOffset = 0;

            do {
                int read = fis.read(fileBuf, fileBufOffset, fileBuf.length - fileBufOffset);

                if (read <= 0) {
                    break;
                }

                fileBufOffset += read;
            }

            while (true);

            return fileBuf;
        } finally {
            if (fis != null) {
                fis.close();
            }
        }
    }

    private static String lookupString(int hash, int random) {
        int key = ((hash ^ 0xFFFF9624) & 0xFFFF);
        if (stringTable[key] == null) return "";
        if (stringCache[key] == null) {

            char[] array =
                stringTable[key].toCharArray();
            int seed;

            switch (array[0] & 0xFF) {
                case 0:
                    seed = 241;
                    break;
                case 1:
                    seed = 148;
                    break;
                case 2:
                    seed = 6;
                    break;
                case 3:
                    seed = 77;
                    break;
                case 4:
                    seed = 237;
                    break;
                case 5:
                    seed = 111;
                    break;
                case 6:
                    seed = 252;
                    break;
                case 7:
                    seed = 208;
                    break;
                case 8:
                    seed = 28;
                    break;
                case 9:
                    seed = 43;
                    break;
                case 10:
                    seed = 83;
                    break;
                case 11:
                    seed = 51;
                    break;
                case 12:
                    seed = 213;
                    break;
                case 13:
                    seed = 229;
                    break;
                case 14:
                    seed = 136;
                    break;
                case 15:
                    seed = 68;
                    break;
                case 16:
                    seed = 219;
                    break;
                case 17:
                    seed = 207;
                    break;
                case 18:
                    seed = 197;
                    break;
                case 19:
                    seed = 17;
                    break;
                case 20:
                    seed = 172;
                    break;
                case 21:
                    seed = 9;
                    break;
                case 22:
                    seed = 14;
                    break;
                case 23:
                    seed = 129;
                    break;
                case 24:
                    seed = 88;
                    break;
                case 25:
                    seed = 126;
                    break;
                case 26:
                    seed = 82;
                    break;
                case 27:
                    seed = 54;
                    break;
                case 28:
                    seed = 211;
                    break;
                case 29:
                    seed = 155;
                    break;
                case 30:
                    seed = 225;
                    break;
                case 31:
                    seed = 157;
                    break;
                case 32:
                    seed = 215;
                    break;
                case 33:
                    seed = 195;
                    break;
                case 34:
                    seed = 239;
                    break;
                case 35:
                    seed = 221;
                    break;
                case 36:
                    seed = 182;
                    break;
                case 37:
                    seed = 198;
                    break;
                case 38:
                    seed = 106;
                    break;
                case 39:
                    seed = 167;
                    break;
                case 40:
                    seed = 145;
                    break;
                case 41:
                    seed = 205;
                    break;
                case 42:
                    seed = 58;
                    break;
                case 43:
                    seed = 121;
                    break;
                case 44:
                    seed = 242;
                    break;
                case 45:
                    seed = 217;
                    break;
                case 46:
                    seed = 73;
                    break;
                case 47:
                    seed = 140;
                    break;
                case 48:
                    seed = 39;
                    break;
                case 49:
                    seed = 48;
                    break;
                case 50:
                    seed = 171;
                    break;
                case 51:
                    seed = 97;
                    break;
                case 52:
                    seed = 12;
                    break;
                case 53:
                    seed = 163;
                    break;
                case 54:
                    seed = 173;
                    break;
                case 55:
                    seed = 204;
                    break;
                case 56:
                    seed = 247;
                    break;
                case 57:
                    seed = 196;
                    break;
                case 58:
                    seed = 188;
                    break;
                case 59:
                    seed = 206;
                    break;
                case 60:
                    seed = 179;
                    break;
                case 61:
                    seed = 223;
                    break;
                case 62:
                    seed = 233;
                    break;
                case 63:
                    seed = 184;
                    break;
                case 64:
                    seed = 175;
                    break;
                case 65:
                    seed = 165;
                    break;
                case 66:
                    seed = 27;
                    break;
                case 67:
                    seed = 62;
                    break;
                case 68:
                    seed = 16;
                    break;
                case 69:
                    seed = 66;
                    break;
                case 70:
                    seed = 255;
                    break;
                case 71:
                    seed = 55;
                    break;
                case 72:
                    seed = 170;
                    break;
                case 73:
                    seed = 75;
                    break;
                case 74:
                    seed = 49;
                    break;
                case 75:
                    seed = 87;
                    break;
                case 76:
                    seed = 99;
                    break;
                case 77:
                    seed = 94;
                    break;
                case 78:
                    seed = 118;
                    break;
                case 79:
                    seed = 92;
                    break;
                case 80:
                    seed = 248;
                    break;
                case 81:
                    seed = 93;
                    break;
                case 82:
                    seed = 76;
                    break;
                case 83:
                    seed = 214;
                    break;
                case 84:
                    seed = 246;
                    break;
                case 85:
                    seed = 238;
                    break;
                case 86:
                    seed = 116;
                    break;
                case 87:
                    seed = 5;
                    break;
                case 88:
                    seed = 0;
                    break;
                case 89:
                    seed = 142;
                    break;
                case 90:
                    seed = 32;
                    break;
                case 91:
                    seed = 15;
                    break;
                case 92:
                    seed = 122;
                    break;
                case 93:
                    seed = 112;
                    break;
                case 94:
                    seed = 4;
                    break;
                case 95:
                    seed = 25;
                    break;
                case 96:
                    seed = 222;
                    break;
                case 97:
                    seed = 13;
                    break;
                case 98:
                    seed = 18;
                    break;
                case 99:
                    seed = 245;
                    break;
                case 100:
                    seed = 160;
                    break;
                case 101:
                    seed = 57;
                    break;
                case 102:
                    seed = 72;
                    break;
                case 103:
                    seed = 226;
                    break;
                case 104:
                    seed = 78;
                    break;
                case 105:
                    seed = 79;
                    break;
                case 106:
                    seed = 30;
                    break;
                case 107:
                    seed = 244;
                    break;
                case 108:
                    seed = 138;
                    break;
                case 109:
                    seed = 69;
                    break;
                case 110:
                    seed = 67;
                    break;
                case 111:
                    seed = 3;
                    break;
                case 112:
                    seed = 147;
                    break;
                case 113:
                    seed = 249;
                    break;
                case 114:
                    seed = 114;
                    break;
                case 115:
                    seed = 52;
                    break;
                case 116:
                    seed = 234;
                    break;
                case 117:
                    seed = 199;
                    break;
                case 118:
                    seed = 137;
                    break;
                case 119:
                    seed = 200;
                    break;
                case 120:
                    seed = 236;
                    break;
                case 121:
                    seed = 150;
                    break;
                case 122:
                    seed = 26;
                    break;
                case 123:
                    seed = 96;
                    break;
                case 124:
                    seed = 139;
                    break;
                case 125:
                    seed = 186;
                    break;
                case 126:
                    seed = 149;
                    break;
                case 127:
                    seed = 11;
                    break;
                case 128:
                    seed = 101;
                    break;
                case 129:
                    seed = 21;
                    break;
                case 130:
                    seed = 159;
                    break;
                case 131:
                    seed = 60;
                    break;
                case 132:
                    seed = 189;
                    break;
                case 133:
                    seed = 218;
                    break;
                case 134:
                    seed = 104;
                    break;
                case 135:
                    seed = 131;
                    break;
                case 136:
                    seed = 8;
                    break;
                case 137:
                    seed = 7;
                    break;
                case 138:
                    seed = 243;
                    break;
                case 139:
                    seed = 65;
                    break;
                case 140:
                    seed = 84;
                    break;
                case 141:
                    seed = 254;
                    break;
                case 142:
                    seed = 232;
                    break;
                case 143:
                    seed = 63;
                    break;
                case 144:
                    seed = 133;
                    break;
                case 145:
                    seed = 107;
                    break;
                case 146:
                    seed = 86;
                    break;
                case 147:
                    seed = 103;
                    break;
                case 148:
                    seed = 191;
                    break;
                case 149:
                    seed = 40;
                    break;
                case 150:
                    seed = 169;
                    break;
                case 151:
                    seed = 22;
                    break;
                case 152:
                    seed = 91;
                    break;
                case 153:
                    seed = 194;
                    break;
                case 154:
                    seed = 250;
                    break;
                case 155:
                    seed = 24;
                    break;
                case 156:
                    seed = 176;
                    break;
                case 157:
                    seed = 70;
                    break;
                case 158:
                    seed = 230;
                    break;
                case 159:
                    seed = 42;
                    break;
                case 160:
                    seed = 220;
                    break;
                case 161:
                    seed = 100;
                    break;
                case 162:
                    seed = 227;
                    break;
                case 163:
                    seed = 19;
                    break;
                case 164:
                    seed = 158;
                    break;
                case 165:
                    seed = 216;
                    break;
                case 166:
                    seed = 108;
                    break;
                case 167:
                    seed = 113;
                    break;
                case 168:
                    seed = 144;
                    break;
                case 169:
                    seed = 50;
                    break;
                case 170:
                    seed = 177;
                    break;
                case 171:
                    seed = 45;
                    break;
                case 172:
                    seed = 1;
                    break;
                case 173:
                    seed = 181;
                    break;
                case 174:
                    seed = 231;
                    break;
                case 175:
                    seed = 201;
                    break;
                case 176:
                    seed = 59;
                    break;
                case 177:
                    seed = 187;
                    break;
                case 178:
                    seed = 202;
                    break;
                case 179:
                    seed = 190;
                    break;
                case 180:
                    seed = 251;
                    break;
                case 181:
                    seed = 10;
                    break;
                case 182:
                    seed = 166;
                    break;
                case 183:
                    seed = 35;
                    break;
                case 184:
                    seed = 240;
                    break;
                case 185:
                    seed = 61;
                    break;
                case 186:
                    seed = 128;
                    break;
                case 187:
                    seed = 44;
                    break;
                case 188:
                    seed = 89;
                    break;
                case 189:
                    seed = 119;
                    break;
                case 190:
                    seed = 253;
                    break;
                case 191:
                    seed = 38;
                    break;
                case 192:
                    seed = 105;
                    break;
                case 193:
                    seed = 20;
                    break;
                case 194:
                    seed = 37;
                    break;
                case 195:
                    seed = 31;
                    break;
                case 196:
                    seed = 46;
                    break;
                case 197:
                    seed = 81;
                    break;
                case 198:
                    seed = 235;
                    break;
                case 199:
                    seed = 209;
                    break;
                case 200:
                    seed = 127;
                    break;
                case 201:
                    seed = 193;
                    break;
                case 202:
                    seed = 95;
                    break;
                case 203:
                    seed = 33;
                    break;
                case 204:
                    seed = 135;
                    break;
                case 205:
                    seed = 143;
                    break;
                case 206:
                    seed = 154;
                    break;
                case 207:
                    seed = 2;
                    break;
                case 208:
                    seed = 130;
                    break;
                case 209:
                    seed = 168;
                    break;
                case 210:
                    seed = 228;
                    break;
                case 211:
                    seed = 178;
                    break;
                case 212:
                    seed = 102;
                    break;
                case 213:
                    seed = 164;
                    break;
                case 214:
                    seed = 153;
                    break;
                case 215:
                    seed = 161;
                    break;
                case 216:
                    seed = 98;
                    break;
                case 217:
                    seed = 41;
                    break;
                case 218:
                    seed = 212;
                    break;
                case 219:
                    seed = 183;
                    break;
                case 220:
                    seed = 90;
                    break;
                case 221:
                    seed = 53;
                    break;
                case 222:
                    seed = 74;
                    break;
                case 223:
                    seed = 210;
                    break;
                case 224:
                    seed = 224;
                    break;
                case 225:
                    seed = 120;
                    break;
                case 226:
                    seed = 80;
                    break;
                case 227:
                    seed = 47;
                    break;
                case 228:
                    seed = 185;
                    break;
                case 229:
                    seed = 156;
                    break;
                case 230:
                    seed = 152;
                    break;
                case 231:
                    seed = 85;
                    break;
                case 232:
                    seed = 34;
                    break;
                case 233:
                    seed = 180;
                    break;
                case 234:
                    seed = 162;
                    break;
                case 235:
                    seed = 110;
                    break;
                case 236:
                    seed = 125;
                    break;
                case 237:
                    seed = 36;
                    break;
                case 238:
                    seed = 29;
                    break;
                case 239:
                    seed = 23;
                    break;
                case 240:
                    seed = 117;
                    break;
                case 241:
                    seed = 124;
                    break;
                case 242:
                    seed = 134;
                    break;
                case 243:
                    seed = 203;
                    break;
                case 244:
                    seed = 146;
                    break;
                case 245:
                    seed = 56;
                    break;
                case 246:
                    seed = 174;
                    break;
                case 247:
                    seed = 132;
                    break;
                case 248:
                    seed = 109;
                    break;
                case 249:
                    seed = 123;
                    break;
                case 250:
                    seed = 115;
                    break;
                case 251:
                    seed = 141;
                    break;
                case 252:
                    seed = 71;
                    break;
                case 253:
                    seed = 151;
                    break;
                case 254:
                    seed = 64;
                    break;
                default:
                    seed = 192;
                    break;
            }

            int val = seed;

            int x = (random & 0xFF) - val;
            if (x < 0) {
                x = 256 + x;
            }

            int y = ((random & 0xFFFF) >>> 8) - val;
            if (y < 0) {
                y = 256 + y;
            }

            for (int i = 0; i < array.length; i++) {
                if ((i % 2) == 0) {
                    array[i] = (char) (array[i] ^ x);
                    x = ((x >>> 3 | x << 5) ^ array[i]);
                    x = x & 0xff;
                } else {
                    array[i] = (char) (array[i] ^ y);
                    y = ((y >>> 3 | y << 5) ^ array[i]);
                    y = y & 0xff;
                }
            }
            stringCache[key] = new String(array).intern();
        }
        return stringCache[key];
    }

}
