/*
 * Checks the byte codecs, packet header readers, byte-sum checksum and timed stream read against
 * hand-built byte arrays. Paired codecs get the same bytes, so they must agree on big-endian order
 * and on sign handling. The timed read case redirects standard output to catch the line the read
 * prints.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CodecsTest {

    /**
     * Each int is cast to a byte, so data can be written unsigned: 0xff and 200 become negative
     * bytes.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    void intCodecsReadBigEndianAndRoundTripNegatives() {
        // Offset 1 skips the leading 9, and bytes 0, 0, 1, 2 read big-endian give 1*256+2 = 258.
        assertEquals(258, IntCodec.readInt(bytes(9, 0, 0, 1, 2), 1));
        assertEquals(258, IntCodec2.readInt(bytes(0, 0, 1, 2), 0));
        byte[] buf = new byte[6];
        // -2 written at offset 2 fills bytes 2 to 5 with ff ff ff fe and leaves the first two
        // bytes zero.
        IntCodec.writeInt(-2, buf, 2);
        assertArrayEquals(bytes(0, 0, 0xff, 0xff, 0xff, 0xfe), buf);
        IntCodec2.writeInt(Integer.MIN_VALUE, buf, 0);
        assertEquals(Integer.MIN_VALUE, IntCodec2.readInt(buf, 0));
        assertEquals(Integer.MIN_VALUE, IntCodec.readInt(buf, 0));
    }

    @Test
    void shortCodecsKeepSignedAndUnsignedApart() {
        byte[] fffe = bytes(0xff, 0xfe);
        assertEquals(-2, ShortCodec.readShort(fffe, 0));
        assertEquals(-2, ShortCodec2.readShort(fffe, 0));
        assertEquals(65534, ShortCodec.readUnsignedShort(fffe, 0));
        assertEquals(65534, ShortCodec2.readUnsignedShort(fffe, 0));
        byte[] buf = new byte[2];
        // 70000 is 65536+4464, so keeping its low 16 bits leaves 4464, small enough that the
        // signed and unsigned reads agree.
        assertEquals(4464, ShortCodec.readUnsignedShort(ShortCodec.writeLowShort(70000, buf, 0), 0));
        assertEquals(4464, ShortCodec2.readShort(ShortCodec2.writeTruncatedShort(70000, buf, 0), 0));
        assertEquals(Short.MIN_VALUE, ShortCodec.readShort(ShortCodec.writeShort(Short.MIN_VALUE, buf, 0), 0));
        assertEquals(-300, ShortCodec2.readShort(ShortCodec2.writeShort((short) -300, buf, 0), 0));
        // 200 wraps to -56 as a byte, so the way back must recover 200 from it.
        assertEquals(200, ShortByteCodec.toShort(ShortByteCodec.toByte((short) 200)));
    }

    @Test
    void longCodecRoundTripsAndReadsBigEndian() {
        byte[] buf = new byte[9];
        LongCodec.writeLong(-2L, buf, 1);
        assertArrayEquals(bytes(0, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xfe), buf);
        assertEquals(-2L, LongCodec.readLong(buf, 1));
        assertEquals(0x0102030405060708L, LongCodec.readLong(bytes(1, 2, 3, 4, 5, 6, 7, 8), 0));
    }

    @Test
    void headerFieldsAreSignedWordsAtZeroAndTwoFromThePacketsOffset() {
        // The packet starts at offset 2, so its words are 0x8001, which is -32767 as a signed
        // short, and 0x002a = 42.
        DatagramPacket packet = new DatagramPacket(bytes(9, 9, 0x80, 0x01, 0x00, 0x2a, 7), 2, 5);
        assertEquals(-32767, PacketHeader.readTypeField(packet));
        assertEquals(42, PacketHeader.readSeqField(packet));
        assertEquals(-32767, PacketHeader2.readLeadingWord(packet));
        assertEquals(42, PacketHeader2.readTrailingWord(packet));
    }

    @Test
    void byteSumWrapsAsASignedByte() {
        // 200+100 = 300 wraps to 44, and 1+2+247 = 250 wraps to -6.
        assertEquals(44, new ByteSumChecksum().sum(bytes(200, 100)));
        assertEquals(-6, new ByteSumChecksum().sum(bytes(1, 2, 0xf7)));
        assertEquals(1, ChecksumOrdinalMap.checksumOrdinals[ChecksumType.CRC16.ordinal()]);
        assertEquals(2, ChecksumOrdinalMap.checksumOrdinals[ChecksumType.CRC32.ordinal()]);
    }

    @Test
    void timedReadLogsASlowReadAndStopsOnCancel() throws Exception {
        PipedOutputStream writer = new PipedOutputStream();
        TimingInputStream in = new TimingInputStream(new PipedInputStream(writer));
        // The writer waits 700 ms before sending two bytes, so the first read blocks past 600 ms
        // and the second finds its byte ready.
        new Thread(() -> {
            try {
                Thread.sleep(700);
                writer.write(65);
                writer.write(66);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output goes to a buffer and is restored in finally, so a failing read cannot
        // leave it redirected.
        System.setOut(new PrintStream(captured, true));
        try {
            assertEquals(65, in.readTimed(1000));
            assertEquals(66, in.readTimed(1000));
        } finally {
            System.setOut(out);
        }
        // the label is blank: the line is the time the read took
        List<String> lines = captured.toString().lines().filter(l -> l.matches("\\d+")).collect(Collectors.toList());
        // Exactly one all-digit line, over 600, means only the slow first read was logged; on
        // failure the message shows the whole capture.
        assertEquals(1, lines.size(), captured.toString());
        assertTrue(Long.parseLong(lines.get(0)) > 600);
        in.cancel();
        // Once cancelled, the read returns -1, the end-of-stream value.
        assertEquals(-1, in.readTimed(1000));
    }
}
