/*
 * Abstract unit of work whose subclasses produce a result of type T from compute, which may throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

public abstract class Task<T> {

	public abstract T compute() throws IOException;
	
	
	// obfuscation:
	private static String tag = null;

	static {
		if (getTag() != null)
			setTag("");
	}
	
	
	public static void setTag(String tag) {
		Task.tag = tag;
	}


	public static String getTag() {
		return tag;
	}

}
