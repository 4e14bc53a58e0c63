/*
 * Tests assorted helpers: Base64 coders compared with java.util.Base64, the wildcard matcher and
 * its escaping, hex output, and socket connects with and without a timeout. It also covers text
 * splitting, a byte-array BitSet codec, and the views and iterators of ChainedHashMap. Small
 * checks cover blank values, reflection types, table formatting, properties, random numbers and
 * console output. Fixed seeds keep the random data identical on every run.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.GenericArrayType;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    private static final byte[] DATA = new byte[200];
    static {
        // 200 bytes from seed 7, shared by the codec and file tests.
        new Random(7).nextBytes(DATA);
    }

    @Test
    void base64EncodesAndDecodesLikeTheJdk() throws Exception {
        // Lengths 0 to 6 hit each remainder of n mod 3 at least twice, covering every padding case
        // of the encoder.
        for (int n = 0; n < 7; n++) {
            byte[] d = Arrays.copyOf(DATA, n);
            String jdk = java.util.Base64.getEncoder().encodeToString(d);
            assertEquals(jdk, Base64.encodeToString(d, "UTF-8"));
            // Decoding is skipped for the empty input.
            if (n > 0) {
                assertArrayEquals(d, Base64.decode(jdk.getBytes()));
            }
        }
        // MIME text, CRLF every 76 chars, decoded whole and as a slice
        String mime = java.util.Base64.getMimeEncoder().encodeToString(DATA);
        assertArrayEquals(DATA, Base64Decoder.decodeString(mime));
        String framed = "##" + mime + "##";
        // Offset 2 and the MIME text's length skip the two leading and two trailing '#'
        // characters.
        assertArrayEquals(DATA, Base64Decoder.decodeSubstring(framed, 2, mime.length()));
        assertArrayEquals(DATA, Base64Decoder.decodeChars(framed.toCharArray(), 2, mime.length()));
        // byte slices
        byte[] enc = CodecUtil.base64Encode(DATA, 5, 100);
        // base64Encode took offset 5 and length 100, so it must equal the JDK encoding of bytes 5
        // through 104.
        byte[] slice = Arrays.copyOfRange(DATA, 5, 105);
        assertEquals(java.util.Base64.getEncoder().encodeToString(slice), new String(enc));
        assertArrayEquals(slice, CodecUtil.base64Decode(enc, 0, enc.length));
    }

    @Test
    void base64RejectsBadInput() {
        // Null input is rejected with IllegalArgumentException on both the encode and decode
        // paths.
        assertThrows(IllegalArgumentException.class, () -> Base64.encode(null));
        assertThrows(IllegalArgumentException.class, () -> Base64.decodeToBytes(null, "UTF-8"));
        // Five characters, not a multiple of four, throw. A four-character group ending in three
        // padding signs returns null instead.
        assertThrows(IllegalArgumentException.class, () -> Base64.decode("QUJDR".getBytes()));
        assertNull(Base64.decode("Q===".getBytes()));
        // CodecUtil wraps the array overrun caused by the three-character input in a
        // CodecException, keeping it as the cause.
        CodecException e = assertThrows(CodecException.class, () -> CodecUtil.base64Decode("QUJ".getBytes(), 0, 3));
        assertInstanceOf(ArrayIndexOutOfBoundsException.class, e.getCause());
    }

    private static boolean match(String wildcard, String name) {
        // Both the pattern and the name go in as default-charset bytes.
        return CodecUtil.matchesPattern(wildcard.getBytes(), name.getBytes());
    }

    @Test
    void wildcardMatching() {
        // A star does not match a leading dot, but a pattern starting with a dot matches dot
        // files. ? matches exactly one character, and a backslash makes the next character
        // literal.
        assertTrue(match("*.txt", "a.txt"));
        assertFalse(match("*.txt", ".a.txt"));
        assertTrue(match(".*", ".profile"));
        assertTrue(match("a?c", "abc"));
        assertFalse(match("a?c", "abbc"));
        assertTrue(match("*a*c", "xabc"));
        assertTrue(match("a\\*b", "a*b"));
        assertFalse(match("a\\*b", "axb"));
        // escapePattern puts a backslash before each star, question mark and backslash;
        // unescapePattern reverses it.
        String escaped = CodecUtil.escapePattern("a*b?c\\d");
        assertEquals("a\\*b\\?c\\\\d", escaped);
        assertEquals("a*b?c\\d", CodecUtil.unescapePattern(escaped));
    }

    @Test
    void digestToHex() throws Exception {
        byte[] data = "abc".getBytes();
        // HexFormat.of() writes lowercase, so digestToHex must give the lowercase hex of the
        // digest.
        String expected = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        assertEquals(expected, CodecUtil.digestToHex(MessageDigest.getInstance("SHA-256"), data));
    }

    @Test
    void connectWithTimeout() throws Exception {
        int port;
        // Backlog 1 on loopback and nothing calls accept, so connections stay queued.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = server.getLocalPort();
            List<Socket> open = new ArrayList<>();
            // A zero timeout and a positive timeout both connect while the backlog has room.
            open.add(CodecUtil.connect("127.0.0.1", port, 0));
            open.add(CodecUtil.connect("127.0.0.1", port, 2000));
            assertTrue(open.get(0).isConnected() && open.get(1).isConnected());
            // nothing accepts: once the backlog is full a connect times out
            CodecException timedOut = assertThrows(CodecException.class, () -> {
                for (int i = 0; i < 20; i++) {
                    open.add(CodecUtil.connect("127.0.0.1", server.getLocalPort(), 300));
                }
            });
            // A timed-out connect is reported with no cause, unlike the refused connects below.
            assertNull(timedOut.getCause());
            for (Socket s : open) {
                s.close();
            }
        }
        // Once the server socket is closed the port refuses, and both timeout paths wrap the
        // ConnectException.
        for (int timeout : new int[] {0, 2000}) {
            CodecException refused = assertThrows(CodecException.class, () -> CodecUtil.connect("127.0.0.1", port, timeout));
            assertInstanceOf(java.net.ConnectException.class, refused.getCause());
        }
    }

    @Test
    void textHelpers(@TempDir Path dir) throws Exception {
        // The separator may span several characters. An empty field after the last separator is
        // kept, unlike String.split.
        assertArrayEquals(new String[] {"a", "b", ""}, CodecUtil.split("a::b::", "::"));
        assertArrayEquals(new String[] {"\u00e4", "b"}, CodecUtil.split("\u00e4,b", ","));
        // The listed names are dropped from the comma list, and the rest are rejoined with commas.
        assertEquals("aes,blowfish", CodecUtil.removeTokens("aes,des,blowfish", new String[] {"des"}));
        // Two lowercase digits per byte, zero-padded: 1 becomes 01 and 0x10 becomes 10.
        assertEquals("01ab10", CodecUtil.toHexString(new byte[] {1, (byte) 0xab, 0x10}));
        Path file = Files.write(dir.resolve("f.bin"), DATA);
        assertArrayEquals(DATA, CodecUtil.readFile(file.toString()));
        // A path with nothing to expand comes back unchanged.
        assertEquals("plain/path", CodecUtil.expandPath("plain/path"));
    }

    @Test
    void bitSetCodecRoundTripsAndIsReusable() {
        BitSetCodec codec = new BitSetCodec();
        BitSet first = codec.fromBytes(new byte[] {1});
        // The first byte holds the highest bits: {2, 0} is 0x0200 = 512 = 1 << 9, so bit 9 is set.
        // Bit 0 from the previous call must not carry over.
        BitSet second = codec.fromBytes(new byte[] {2, 0});
        assertEquals(BitSet.valueOf(new long[] {1}), first);
        assertEquals(BitSet.valueOf(new long[] {1L << 9}), second);
        // toBytes reverses fromBytes for these two bytes.
        assertArrayEquals(new byte[] {5, 3}, codec.toBytes(codec.fromBytes(new byte[] {5, 3})));
    }

    @Test
    void chainedHashMapIteratesRemovesAndFailsFast() {
        ChainedHashMap<Integer, String> map = new ChainedHashMap<>();
        for (int i = 0; i < 40; i++) {
            map.put(i * 16, "v" + i); // all in one bucket of the first table
        }
        // The HashSet catches any key the key view returns twice.
        assertEquals(40, new HashSet<>(map.keySet()).size());
        assertTrue(map.values().contains("v39"));
        // Removing through the iterator drops each key divisible by 32 (the even i), leaving 20 of
        // the 40.
        for (Iterator<Map.Entry<Integer, String>> it = map.entrySet().iterator(); it.hasNext();) {
            if (it.next().getKey() % 32 == 0) {
                it.remove();
            }
        }
        assertEquals(20, map.size());
        assertNull(map.get(32));
        assertEquals("v1", map.get(16));
        Iterator<Integer> keys = map.keySet().iterator();
        // Calling remove before any next has nothing to remove, so it throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, keys::remove);
        keys.next();
        // A put after the iterator was created makes its next call fail fast.
        map.put(-1, "x");
        assertThrows(ConcurrentModificationException.class, keys::next);
        // next on an empty map's iterator throws NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> new ChainedHashMap<>().keySet().iterator().next());
    }

    /**
     * The field's declared type, List<String>[], gives the JDK's own GenericArrayType to compare
     * against.
     */
    static class Holder {
        List<String>[] field;
    }

    @Test
    void smallHelpers() throws Exception {
        assertTrue(EmptyChecks.allBlank(null, " ", ""));
        assertFalse(EmptyChecks.anyBlank("a", "b"));
        assertTrue(EmptyChecks.anyEmpty(List.of(1), null));
        assertFalse(EmptyChecks.allEmpty(List.of(), List.of(1)));
        assertTrue(EmptyChecks.isEmptyArray(new Object[0]));

        GenericArrayType jdk = (GenericArrayType) Holder.class.getDeclaredField("field").getGenericType();
        GenericArrayTypeImpl own = new GenericArrayTypeImpl(jdk.getGenericComponentType());
        // Equality must hold in both directions and hash codes must match, so both kinds can be
        // mixed in hash-based collections.
        assertTrue(own.equals(jdk) && jdk.equals(own));
        assertEquals(jdk.hashCode(), own.hashCode());
        assertNotEquals(own, new GenericArrayTypeImpl(String.class));

        Hashtable<String, String> table = new Hashtable<>(Map.of("key", "value"));
        String line = HashtableFormatter.format(table);
        // The formatted line starts with the value and ends with the key and a newline.
        assertTrue(line.startsWith("value") && line.endsWith("key\n"));

        // An absent property reads as the empty string.
        assertEquals("", PropertyStore.getProperty("absent"));

        for (int i = 0; i < 50; i++) {
            // Fifty draws must all stay in 0 to 2.
            int r = RandomUtil.randomIntBelow(3);
            assertTrue(r >= 0 && r < 3);
        }

        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so a failing call cannot
        // leave later output going into the buffer.
        System.setOut(new PrintStream(buf, true));
        try {
            ConsoleLog.printValue(null);
            ConsoleLog.printLine("line");
        } finally {
            System.setOut(out);
        }
        // printValue(null) prints the word null, and each call ends with the platform line
        // separator.
        assertEquals("null" + System.lineSeparator() + "line" + System.lineSeparator(), buf.toString());
    }
}
