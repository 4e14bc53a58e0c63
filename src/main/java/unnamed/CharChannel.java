package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * The character stream of a terminal: {@link CsiSequence} reads its
 * characters from it and writes sequences back to it.
 */
public class CharChannel {

    private final Reader in;
    private final Writer out;

    public CharChannel(Reader in, Writer out) {
        this.in = in;
        this.out = out;
    }

    /** Reads one character; throws EOFException when the stream has ended. */
    public char read() throws IOException {
        int c = in.read();
        if (c < 0) {
            throw new EOFException();
        }
        return (char) c;
    }

    /** Writes the first {@code len} characters of {@code buf}. */
    public void write(char[] buf, int len) throws IOException {
        out.write(buf, 0, len);
        out.flush();
    }
}
