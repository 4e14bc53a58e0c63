/*
 * Feeds the text that follows ESC [ to CsiSequence through a CharChannel over a string. Checks how
 * the text splits into parameters, the ? and > markers and the final character, and how cut-off or
 * stray input is handled. Also checks what a sequence writes back and how it prints for debugging.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class CsiSequenceTest {

    /** Parses the text that follows ESC [ . */
    private static CsiSequence parse(String text) throws IOException {
        return new CsiSequence(new CharChannel(new StringReader(text), new StringWriter()));
    }

    @Test
    void parsesParametersMarkersAndFinalChar() throws IOException {
        CsiSequence seq = parse("38;5;196mrest");
        assertEquals(3, seq.getParamCount());
        // Index 2 is 196, and index 3 lies past the three parameters, so the default 1 comes back.
        assertEquals(196, seq.getParamOrDefault(2, 1));
        assertEquals(1, seq.getParamOrDefault(3, 1));
        assertEquals('m', seq.getFinalChar());
        assertEquals("38;5;196m", seq.getRaw());

        CsiSequence priv = parse("?25h");
        assertTrue(priv.getPrivateMarker());
        assertFalse(priv.getGreaterMarker());
        assertEquals(25, priv.getParamOrDefault(0, 0));

        CsiSequence greater = parse(">c");
        assertTrue(greater.getGreaterMarker());
        assertEquals(0, greater.getParamCount());
        assertEquals(7, greater.getParamOrDefault(0, 7));
    }

    @Test
    void malformedAndIncompleteSequences() throws IOException {
        // Text that ends before any final character makes construction throw EOFException.
        assertThrows(EOFException.class, () -> parse("1;2"));
        // A carriage return among the parameters does not break them: two are still read, the
        // second being 2.
        CsiSequence stray = parse("1\r;2H");
        assertEquals(2, stray.getParamCount());
        assertEquals(2, stray.getParamOrDefault(1, 0));
        // A ? after a digit is not taken as the private marker, and only the 1 before it counts as
        // a parameter.
        CsiSequence late = parse("1?H");
        assertFalse(late.getPrivateMarker());
        assertEquals(1, late.getParamCount());
        // A trailing semicolon adds no parameter, so index 1 falls back to its default.
        CsiSequence trailing = parse("5;H");
        assertEquals(1, trailing.getParamCount());
        assertEquals(1, trailing.getParamOrDefault(1, 1));
    }

    @Test
    void writesBackOnlyWithIntermediates() throws IOException {
        StringWriter out = new StringWriter();
        CharChannel sink = new CharChannel(new StringReader(""), out);
        assertFalse(parse("1;2H").write(sink));
        assertEquals("", out.toString());
        // With the intermediate space, the output is the space, then ESC [ and the rest, and write
        // returns true.
        assertTrue(parse("?1 q").write(sink));
        assertEquals(" \u001b[?1q", out.toString());
    }

    @Test
    void debugText() throws IOException {
        assertEquals("?1;2H", parse("?1;2H").toString());
        assertEquals("CSI >1;2H", parse(">1;2H").wrap("CSI "));
        // Stray control characters follow the sequence in the debug text in escaped form.
        assertTrue(parse("1\r\u001b!;2H").toString().endsWith("1;2H\\r\\u001b!"));
    }
}
