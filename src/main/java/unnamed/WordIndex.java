/*
 * Groups words by their first character, keeping for each character the set of suffixes that begin
 * at the third character. Words shorter than two characters are rejected. Words starting with a
 * fixed marker are accepted without being stored. The map is created per instance and handed out
 * directly by its getter.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class WordIndex {

	private Map<Character, Set<String>> index = null;

    public WordIndex() {
        index = new HashMap<Character, Set<String>>();
    }

    public Map<Character, Set<String>> getIndex() {
		return index;
	}

	public boolean addEntry(String word) {

		if (word.length() < 2) {
			return false;
		}

		if (word.startsWith(marker)) {
			return true;
		}

		Character first = word.charAt(0);
		// The second character is dropped: "cat" is stored as "t" under 'c', and a two-character
		// word stores "".
		String rest = word.substring(2, word.length());

		Set<String> forms = index.get(first);
		if (forms == null) {
		    forms = new HashSet<String>();
		}
		forms.add(rest);

		// Putting the set back is needed only when it was newly created, but is harmless
		// otherwise.
		index.put(first, forms);
		return true;
	}

	private static final String marker = decode("");

	// Turns the stored form of a string back into its text; an empty form stays empty.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		if (chars.length > 0) do {
			int key;
			switch (i % 7) {
				case 0:
					key = 111;
					break;
				case 1:
					key = 94;
					break;
				case 2:
					key = 82;
					break;
				case 3:
					key = 32;
					break;
				case 4:
					key = 27;
					break;
				case 5:
					key = 61;
					break;
				default:
					key = 5;
					break;
			}
			// The key cycles over seven positions; applying the same XOR again restores the input.
			chars[i] = (char) (chars[i] ^ (54 ^ key));
			i++;
		} while (i < chars.length);
		// Interning lets equal results share one String instance.
		return new String(chars).intern();
	}
}
