package unnamed;

/**
 * Writes characters in a printable form: printable ASCII as it is, a
 * backslash doubled, CR, LF and tab as {@code \r \n \t}, and any other
 * character as a Java-style unicode escape of four hex digits.
 */
public class CharEscaper {

    /** Appends {@code ch} escaped and returns the state to pass with the next character. */
    public static EscapeState appendEscaped(StringBuilder sb, EscapeState state, char ch) {
        if (ch == '\\') {
            sb.append("\\\\");
        } else if (ch == '\r') {
            sb.append("\\r");
        } else if (ch == '\n') {
            sb.append("\\n");
        } else if (ch == '\t') {
            sb.append("\\t");
        } else if (ch >= 0x20 && ch < 0x7f) {
            sb.append(ch);
        } else {
            sb.append(String.format("\\u%04x", (int) ch));
        }
        return state;
    }
}
