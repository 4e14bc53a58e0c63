/*
 * Scans a command line once, in the constructor, and marks each character that is inside single or
 * double quotes or right after a backslash. isQuoted then answers by index lookup.
 */
package unnamed;

/** Tells which characters of a command line stand inside quotes or after a backslash. */
public class QuoteTracker {

    private final boolean[] quoted;

    public QuoteTracker(String text) {
        quoted = new boolean[text.length()];
        char quote = 0;
        boolean escaped = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (escaped) {
                quoted[i] = true;
                escaped = false;
            } else if (quote != 0) {
                // Neither the opening nor the closing quote is marked, so in a'b'c only b counts
                // as quoted.
                quoted[i] = c != quote;
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '\\') {
                escaped = true;
            }
        }
    }

    public boolean isQuoted(int index) {
        return index >= 0 && index < quoted.length && quoted[index];
    }
}
