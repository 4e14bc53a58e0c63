package unnamed;

import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Represents a CSI escape sequence.
 */
public class CsiSequence {

    private int paramCount;
    private int[] params;
    private char finalChar;
    private ArrayList<Character> intermediates;

    private boolean privateMarker = false;
    private boolean greaterMarker = false;

    private final StringBuilder raw = new StringBuilder();

    CsiSequence(CharChannel channel) throws IOException {
        params = new int[5];
        paramCount = 0;
        parse(channel);
    }

    /**
     * Parse the input string into this object's properties.
     */
    private void parse(CharChannel channel) throws IOException {
        boolean flag = Flags.enabled();
        paramCount = 0;
        int paramDigits = 0;
        int openParam = 0;
        int len = -1;
        do {
            char curr = channel.read();
            raw.append(curr);
            len++;

            if (curr == '?') {
                if (len == 0) {
                    privateMarker = true;
                    if (flag) continue;
                }
            }
            if (curr == '>') {
                if (len == 0) {
                    greaterMarker = true;
                    if (flag) continue;
                }
            }

            if (curr == ';') {
                if (paramDigits <= 0) {
                    continue;
                } else {
                    paramCount++;
                    if (paramCount == params.length) {
                        int[] newParams = new int[params.length * 2];
                        System.arraycopy(params, 0, newParams, 0, params.length);
                        params = newParams;
                    }

                    paramDigits = 0;
                    openParam = 0;
                    params[paramCount] = 0;
                    if (flag) continue;
                }
            }
            if ('0' <= curr && curr <= '9') {
                params[paramCount] = (params[paramCount] * 10) + (curr - '0');
                paramDigits++;
                openParam = 1;
                if (flag) continue;
            }

            if (0x3A <= curr && curr <= 0x3F) {
                // any of: :;<=>?
                addIntermediate(curr);
                if (flag) continue;
            }

            if (0x40 <= curr && curr <= 0x7E) {
                finalChar = curr;
                if (flag) break;
            }

            // any of: !"#$%&'()*+,-./
            addIntermediate(curr);
        } while (flag);

        // Count the last parameter once a digit has been read after the last ';'.
        paramCount += openParam;
    }

    private void addIntermediate(char ch) {
        if (intermediates == null) {
            intermediates = Lists.newArrayList();
        }
        intermediates.add(ch);
    }

    public boolean write(CharChannel channel) throws IOException {
        boolean flag = Flags.enabled();
        if (intermediates == null) {
            return false;
        }

        char[] buffer = new char[1024 + 2 * raw.length()];
        int index = 0;

        for (char interChar : intermediates) {
            buffer[index++] = interChar;
            if (!flag) break;
        }

        buffer[index++] = '\u001b';
        buffer[index++] = '[';

        if (privateMarker) {
            buffer[index++] = '?';
        }

        if (greaterMarker) {
            buffer[index++] = '>';
        }

        for (int i = 0; i < paramCount; i++) {
            {
                if (i != 0) {
                    buffer[index++] = ';';
                }
            }

            String number = Integer.toString(params[i]);
            for (int digit = 0; digit < number.length(); digit++) {
                buffer[index++] = number.charAt(digit);
                if (!flag) break;
            }
            if (!flag) break;
        }

        buffer[index++] = finalChar;

        channel.write(buffer, index);

        return true;
    }

    /**
     * Returns the number of parameters.
     */
    int getParamCount() {
        return paramCount;
    }

    /**
     * Return the {@code i}th parameter if it exists, otherwise return the {@code defaultParam}.
     */
    final int getParamOrDefault(int i, int defaultParam) {
        return i < paramCount ? params[i] : defaultParam;
    }

    /**
     * Returns the string with this object appended to the end.
     */
    public String wrap(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        appendTo(sb);
        return sb.toString();
    }

    public final void appendTo(StringBuilder sb) {
        boolean flag = Flags.active();
        sb.append(decrypt(-16262, 12589));
        if (privateMarker) {
            sb.append("?");
        }
        if (greaterMarker) {
            sb.append(">");
        }
        String sep = "";
        for (int i = 0; i < paramCount; i++) {
            {
                sb.append(sep).append(params[i]);
                sep = ";";
            }
            if (flag) break;
        }
        sb.append(finalChar);
        if (intermediates != null) {
            sb.append(decrypt(-16261, -11035));
            EscapeState state = EscapeState.NONE;
            for (char interChar : intermediates) {
                state = CharEscaper.appendEscaped(sb, state, interChar);
                if (flag) break;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    /**
     * Getter for finalChar.
     */
    public char getFinalChar() {
        return finalChar;
    }

    /**
     * Getter for privateMarker.
     */
    public boolean getPrivateMarker() {
        return privateMarker;
    }

    /**
     * Getter for greaterMarker.
     */
    public boolean getGreaterMarker() {
        return greaterMarker;
    }

    /**
     * Getter for raw.
     */
    public String getRaw() {
        return raw.toString();
    }

    private static final String[] ENCRYPTED;

    private static final String[] DECRYPTED;

    // Unpacks the encrypted string table in chunks; each chunk is prefixed by its length.
    static {
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0004';
        int offset = -1;
        while (packedLength > 0) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 61;
                        break;
                    case 1:
                        mask = 78;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 88;
                        break;
                    case 4:
                        mask = 126;
                        break;
                    case 5:
                        mask = 79;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (107 ^ mask));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            break;
        }
        ENCRYPTED = strings;
        DECRYPTED = new String[2];
    }

    private static String decrypt(int index, int key) {
        index = (index ^ 0xffffc07a) & 0xffff;
        if (ENCRYPTED[index] == null) return "";
        if (DECRYPTED[index] == null) {
            char[] r = ENCRYPTED[index].toCharArray();
            int a = 0, b = 0, i = 0, k = 0;
            switch (r[a] & 0xff) {
                case 0:
                    a = 233;
                    break;
                case 1:
                    a = 57;
                    break;
                case 2:
                    a = 58;
                    break;
                case 3:
                    a = 51;
                    break;
                case 4:
                    a = 74;
                    break;
                case 5:
                    a = 22;
                    break;
                case 6:
                    a = 66;
                    break;
                case 7:
                    a = 231;
                    break;
                case 8:
                    a = 227;
                    break;
                case 9:
                    a = 188;
                    break;
                case 10:
                    a = 251;
                    break;
                case 11:
                    a = 136;
                    break;
                case 12:
                    a = 142;
                    break;
                case 13:
                    a = 37;
                    break;
                case 14:
                    a = 211;
                    break;
                case 15:
                    a = 121;
                    break;
                case 16:
                    a = 32;
                    break;
                case 17:
                    a = 0;
                    break;
                case 18:
                    a = 7;
                    break;
                case 19:
                    a = 105;
                    break;
                case 20:
                    a = 154;
                    break;
                case 21:
                    a = 225;
                    break;
                case 22:
                    a = 81;
                    break;
                case 23:
                    a = 134;
                    break;
                case 24:
                    a = 41;
                    break;
                case 25:
                    a = 131;
                    break;
                case 26:
                    a = 194;
                    break;
                case 27:
                    a = 78;
                    break;
                case 28:
                    a = 248;
                    break;
                case 29:
                    a = 204;
                    break;
                case 30:
                    a = 203;
                    break;
                case 31:
                    a = 234;
                    break;
                case 32:
                    a = 117;
                    break;
                case 33:
                    a = 168;
                    break;
                case 34:
                    a = 249;
                    break;
                case 35:
                    a = 19;
                    break;
                case 36:
                    a = 133;
                    break;
                case 37:
                    a = 205;
                    break;
                case 38:
                    a = 9;
                    break;
                case 39:
                    a = 243;
                    break;
                case 40:
                    a = 34;
                    break;
                case 41:
                    a = 11;
                    break;
                case 42:
                    a = 116;
                    break;
                case 43:
                    a = 69;
                    break;
                case 44:
                    a = 72;
                    break;
                case 45:
                    a = 91;
                    break;
                case 46:
                    a = 49;
                    break;
                case 47:
                    a = 235;
                    break;
                case 48:
                    a = 247;
                    break;
                case 49:
                    a = 215;
                    break;
                case 50:
                    a = 191;
                    break;
                case 51:
                    a = 140;
                    break;
                case 52:
                    a = 150;
                    break;
                case 53:
                    a = 195;
                    break;
                case 54:
                    a = 250;
                    break;
                case 55:
                    a = 63;
                    break;
                case 56:
                    a = 8;
                    break;
                case 57:
                    a = 85;
                    break;
                case 58:
                    a = 71;
                    break;
                case 59:
                    a = 212;
                    break;
                case 60:
                    a = 17;
                    break;
                case 61:
                    a = 106;
                    break;
                case 62:
                    a = 245;
                    break;
                case 63:
                    a = 237;
                    break;
                case 64:
                    a = 208;
                    break;
                case 65:
                    a = 177;
                    break;
                case 66:
                    a = 155;
                    break;
                case 67:
                    a = 12;
                    break;
                case 68:
                    a = 38;
                    break;
                case 69:
                    a = 50;
                    break;
                case 70:
                    a = 36;
                    break;
                case 71:
                    a = 178;
                    break;
                case 72:
                    a = 201;
                    break;
                case 73:
                    a = 80;
                    break;
                case 74:
                    a = 149;
                    break;
                case 75:
                    a = 97;
                    break;
                case 76:
                    a = 48;
                    break;
                case 77:
                    a = 181;
                    break;
                case 78:
                    a = 229;
                    break;
                case 79:
                    a = 104;
                    break;
                case 80:
                    a = 39;
                    break;
                case 81:
                    a = 146;
                    break;
                case 82:
                    a = 138;
                    break;
                case 83:
                    a = 217;
                    break;
                case 84:
                    a = 132;
                    break;
                case 85:
                    a = 82;
                    break;
                case 86:
                    a = 192;
                    break;
                case 87:
                    a = 109;
                    break;
                case 88:
                    a = 170;
                    break;
                case 89:
                    a = 16;
                    break;
                case 90:
                    a = 3;
                    break;
                case 91:
                    a = 94;
                    break;
                case 92:
                    a = 1;
                    break;
                case 93:
                    a = 175;
                    break;
                case 94:
                    a = 25;
                    break;
                case 95:
                    a = 145;
                    break;
                case 96:
                    a = 141;
                    break;
                case 97:
                    a = 24;
                    break;
                case 98:
                    a = 44;
                    break;
                case 99:
                    a = 2;
                    break;
                case 100:
                    a = 118;
                    break;
                case 101:
                    a = 232;
                    break;
                case 102:
                    a = 20;
                    break;
                case 103:
                    a = 218;
                    break;
                case 104:
                    a = 161;
                    break;
                case 105:
                    a = 184;
                    break;
                case 106:
                    a = 228;
                    break;
                case 107:
                    a = 165;
                    break;
                case 108:
                    a = 76;
                    break;
                case 109:
                    a = 54;
                    break;
                case 110:
                    a = 171;
                    break;
                case 111:
                    a = 79;
                    break;
                case 112:
                    a = 180;
                    break;
                case 113:
                    a = 56;
                    break;
                case 114:
                    a = 152;
                    break;
                case 115:
                    a = 96;
                    break;
                case 116:
                    a = 185;
                    break;
                case 117:
                    a = 77;
                    break;
                case 118:
                    a = 163;
                    break;
                case 119:
                    a = 252;
                    break;
                case 120:
                    a = 221;
                    break;
                case 121:
                    a = 242;
                    break;
                case 122:
                    a = 182;
                    break;
                case 123:
                    a = 207;
                    break;
                case 124:
                    a = 23;
                    break;
                case 125:
                    a = 101;
                    break;
                case 126:
                    a = 129;
                    break;
                case 127:
                    a = 112;
                    break;
                case 128:
                    a = 62;
                    break;
                case 129:
                    a = 199;
                    break;
                case 130:
                    a = 5;
                    break;
                case 131:
                    a = 40;
                    break;
                case 132:
                    a = 126;
                    break;
                case 133:
                    a = 75;
                    break;
                case 134:
                    a = 167;
                    break;
                case 135:
                    a = 107;
                    break;
                case 136:
                    a = 108;
                    break;
                case 137:
                    a = 43;
                    break;
                case 138:
                    a = 46;
                    break;
                case 139:
                    a = 64;
                    break;
                case 140:
                    a = 52;
                    break;
                case 141:
                    a = 143;
                    break;
                case 142:
                    a = 174;
                    break;
                case 143:
                    a = 27;
                    break;
                case 144:
                    a = 47;
                    break;
                case 145:
                    a = 21;
                    break;
                case 146:
                    a = 214;
                    break;
                case 147:
                    a = 84;
                    break;
                case 148:
                    a = 31;
                    break;
                case 149:
                    a = 196;
                    break;
                case 150:
                    a = 162;
                    break;
                case 151:
                    a = 254;
                    break;
                case 152:
                    a = 29;
                    break;
                case 153:
                    a = 209;
                    break;
                case 154:
                    a = 135;
                    break;
                case 155:
                    a = 147;
                    break;
                case 156:
                    a = 253;
                    break;
                case 157:
                    a = 206;
                    break;
                case 158:
                    a = 148;
                    break;
                case 159:
                    a = 53;
                    break;
                case 160:
                    a = 119;
                    break;
                case 161:
                    a = 30;
                    break;
                case 162:
                    a = 125;
                    break;
                case 163:
                    a = 159;
                    break;
                case 164:
                    a = 157;
                    break;
                case 165:
                    a = 13;
                    break;
                case 166:
                    a = 122;
                    break;
                case 167:
                    a = 166;
                    break;
                case 168:
                    a = 113;
                    break;
                case 169:
                    a = 224;
                    break;
                case 170:
                    a = 153;
                    break;
                case 171:
                    a = 98;
                    break;
                case 172:
                    a = 222;
                    break;
                case 173:
                    a = 210;
                    break;
                case 174:
                    a = 55;
                    break;
                case 175:
                    a = 28;
                    break;
                case 176:
                    a = 151;
                    break;
                case 177:
                    a = 33;
                    break;
                case 178:
                    a = 73;
                    break;
                case 179:
                    a = 173;
                    break;
                case 180:
                    a = 220;
                    break;
                case 181:
                    a = 164;
                    break;
                case 182:
                    a = 127;
                    break;
                case 183:
                    a = 86;
                    break;
                case 184:
                    a = 92;
                    break;
                case 185:
                    a = 190;
                    break;
                case 186:
                    a = 202;
                    break;
                case 187:
                    a = 26;
                    break;
                case 188:
                    a = 189;
                    break;
                case 189:
                    a = 236;
                    break;
                case 190:
                    a = 200;
                    break;
                case 191:
                    a = 59;
                    break;
                case 192:
                    a = 42;
                    break;
                case 193:
                    a = 144;
                    break;
                case 194:
                    a = 35;
                    break;
                case 195:
                    a = 193;
                    break;
                case 196:
                    a = 172;
                    break;
                case 197:
                    a = 241;
                    break;
                case 198:
                    a = 128;
                    break;
                case 199:
                    a = 216;
                    break;
                case 200:
                    a = 114;
                    break;
                case 201:
                    a = 160;
                    break;
                case 202:
                    a = 4;
                    break;
                case 203:
                    a = 158;
                    break;
                case 204:
                    a = 68;
                    break;
                case 205:
                    a = 89;
                    break;
                case 206:
                    a = 88;
                    break;
                case 207:
                    a = 187;
                    break;
                case 208:
                    a = 10;
                    break;
                case 209:
                    a = 45;
                    break;
                case 210:
                    a = 176;
                    break;
                case 211:
                    a = 255;
                    break;
                case 212:
                    a = 197;
                    break;
                case 213:
                    a = 102;
                    break;
                case 214:
                    a = 156;
                    break;
                case 215:
                    a = 15;
                    break;
                case 216:
                    a = 239;
                    break;
                case 217:
                    a = 93;
                    break;
                case 218:
                    a = 219;
                    break;
                case 219:
                    a = 95;
                    break;
                case 220:
                    a = 110;
                    break;
                case 221:
                    a = 65;
                    break;
                case 222:
                    a = 124;
                    break;
                case 223:
                    a = 90;
                    break;
                case 224:
                    a = 99;
                    break;
                case 225:
                    a = 123;
                    break;
                case 226:
                    a = 18;
                    break;
                case 227:
                    a = 186;
                    break;
                case 228:
                    a = 240;
                    break;
                case 229:
                    a = 6;
                    break;
                case 230:
                    a = 183;
                    break;
                case 231:
                    a = 179;
                    break;
                case 232:
                    a = 139;
                    break;
                case 233:
                    a = 230;
                    break;
                case 234:
                    a = 238;
                    break;
                case 235:
                    a = 198;
                    break;
                case 236:
                    a = 61;
                    break;
                case 237:
                    a = 169;
                    break;
                case 238:
                    a = 226;
                    break;
                case 239:
                    a = 87;
                    break;
                case 240:
                    a = 213;
                    break;
                case 241:
                    a = 115;
                    break;
                case 242:
                    a = 244;
                    break;
                case 243:
                    a = 100;
                    break;
                case 244:
                    a = 246;
                    break;
                case 245:
                    a = 70;
                    break;
                case 246:
                    a = 223;
                    break;
                case 247:
                    a = 83;
                    break;
                case 248:
                    a = 67;
                    break;
                case 249:
                    a = 111;
                    break;
                case 250:
                    a = 103;
                    break;
                case 251:
                    a = 130;
                    break;
                case 252:
                    a = 137;
                    break;
                case 253:
                    a = 14;
                    break;
                case 254:
                    a = 120;
                    break;
                default:
                    a = 60;
                    break;
            }
            k = a;
            a = (key & 0xff) - k;
            if (a < 0) {
                a += 256;
            }
            b = ((key & 0xffff) >>> 8) - k;
            if (b < 0) {
                b += 256;
            }
            for (i = 0; i < r.length; ) {
                if (i % 2 == 0) {
                    r[i] ^= a;
                    a = ((a >>> 3) | (a << 5)) ^ r[i];
                    a = a & 0xff;
                } else {
                    r[i] ^= b;
                    b = ((b >>> 3) | (b << 5)) ^ r[i];
                    b = b & 0xff;
                }
                i++;
            }
            DECRYPTED[index] = new String(r).intern();
        }
        return DECRYPTED[index];
    }

}
