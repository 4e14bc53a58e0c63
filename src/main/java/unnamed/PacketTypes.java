/*
 * Named 16-bit code values grouped in one class, mostly in consecutive pairs such as 51/52 or
 * 501/502. Each fits in a short (the largest is 4125), so ShortCodec.writeShort can take them
 * directly. They can be compared with PacketHeader.readTypeField, which widens the same signed
 * 16-bit field to int.
 */
package unnamed;

/**
 * Short code constants.
 */
public class PacketTypes {
    /**
     * These fields are public static but not final. Any code can reassign them at runtime, and
     * because they are not compile-time constants they cannot serve as switch case labels.
     */
    public static short code37 = 37;
    public static short code51 = 51;
    public static short code52 = 52;
    public static short code53 = 53;
    public static short code75 = 75;
    public static short code76 = 76;
    public static short code61 = 61;
    public static short code65 = 65;
    public static short code60 = 60;
    public static short code63 = 63;
    public static short code62 = 62;
    public static short code66 = 66;
    public static short code90 = 90;
    public static short code91 = 91;
    public static short code92 = 92;
    public static short code225 = 225;
    public static short code226 = 226;
    public static short code101 = 101;
    public static short code102 = 102;
    public static short code111 = 111;
    public static short code112 = 112;
    public static short code141 = 141;
    public static short code142 = 142;
    public static short code151 = 151;
    public static short code152 = 152;
    public static short code131 = 131;
    public static short code132 = 132;
    public static short code161 = 161;
    public static short code162 = 162;
    public static short code168 = 168;
    public static short code169 = 169;
    public static short code175 = 175;
    public static short code176 = 176;
    public static short code178 = 178;
    public static short code179 = 179;
    public static short code181 = 181;
    public static short code182 = 182;
    public static short code191 = 191;
    public static short code192 = 192;
    public static short code193 = 193;
    public static short code500 = 500;
    public static short code501 = 501;
    public static short code510 = 510;
    public static short code511 = 511;
    public static short code515 = 515;
    public static short code516 = 516;
    public static short code517 = 517;
    public static short code518 = 518;
    public static short code519 = 519;
    public static short code520 = 520;
    public static short code521 = 521;
    public static short code522 = 522;
    public static short code523 = 523;
    /**
     * This pair sits far above the other values and out of numeric order, but is still well under
     * the short maximum of 32767, so no narrowing occurs.
     */
    public static short code4125 = 4125;
    public static short code4126 = 4126;
    public static short code540 = 540;
    public static short code541 = 541;
    public static short code601 = 601;
    public static short code602 = 602;
    public static short code701 = 701;
    public static short code702 = 702;
    public static short code711 = 711;
    public static short code712 = 712;
    public static short code715 = 715;
    public static short code716 = 716;
    public static short code1181 = 1181;
    public static short code1182 = 1182;
    public static short code301 = 301;
    public static short code302 = 302;
    public static short code311 = 311;
    public static short code312 = 312;
    public static short code321 = 321;
    public static short code322 = 322;
}
