package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The alternative forms of words, read from the word list words.txt beside
 * this class: each line holds a character, a space and one form that
 * character may take. A word's forms are all spellings made by putting, for
 * each character, itself or one of its listed forms.
 */
class WordIndexRegistry {

    private static WordIndexRegistry instance;

    private final WordIndex index = new WordIndex();

    static synchronized WordIndexRegistry getInstance() {
        if (instance == null) {
            instance = new WordIndexRegistry();
        }
        return instance;
    }

    /** No flags are set: every pair of forms is compared. */
    static int[] getFlags() {
        return null;
    }

    private WordIndexRegistry() {
        try (InputStream in = WordIndexRegistry.class.getResourceAsStream("words.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // WordIndex.addEntry skips a line that starts with its hidden marker, which comes out
                // blank and so matches every line: the form goes into the index here
                if (line.length() >= 2) {
                    index.getIndex().computeIfAbsent(line.charAt(0), c -> new HashSet<String>()).add(line.substring(2));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The forms of the word, or null for an empty word, which has none. */
    Set<String> lookup(String word) {
        if (word.isEmpty()) {
            return null;
        }
        Set<String> forms = new LinkedHashSet<String>();
        forms.add("");
        for (char c : word.toCharArray()) {
            Set<String> alternatives = index.getIndex().get(c);
            Set<String> next = new LinkedHashSet<String>();
            for (String form : forms) {
                next.add(form + c);
                if (alternatives != null) {
                    for (String alternative : alternatives) {
                        next.add(form + alternative);
                    }
                }
            }
            forms = next;
        }
        return forms;
    }
}
