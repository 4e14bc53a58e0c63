/*
 * Wraps a java.io.File as a Resource and passes name, stream, length, directory and existence
 * queries straight to that File. Children are found by joining a name onto the directory's
 * absolute path, and a child is accepted only if its canonical path stays inside the directory.
 * Listing wraps each entry that listFiles returns. A static int state is shared by all instances;
 * class initialization sets it to 16 when it is zero, and getChild can overwrite it.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.shared.ServiceException;

public class FileResource implements Resource {

	File file = null;

	// c'tor

	public FileResource(File file) {
		int current = getState();
		this.file = file;
		if (current == 0) {
			ServiceException.check(new ServiceException[1]);
		}
	}

	// methods from Resource

	@Override
	public String getName() {
		return file.getName();
	}

	@Override
	public InputStream openInput() throws IOException {
		return new FileInputStream(file);
	}

	@Override
	public OutputStream openOutput() throws IOException {
		return new FileOutputStream(file);
	}

	@Override
	public OutputStream openAppendingOutput(boolean append) throws IOException {
		return new FileOutputStream(file, append);
	}

	@Override
	public Resource getChild(String name) {
		int counter = checkState();
		// A name equal to this file's own name returns this same resource, before the directory
		// check runs.
		if (name.equals(file.getName())) return this;
		if (file.isDirectory()) {
			File child = new File(file.getAbsolutePath() + File.separator + name);
			// Rejects names that resolve outside the directory, so "../x" under /data
			// canonicalizes to /x, fails the /data/ prefix check and yields null.
			if (!isWithin(file, child)) {
				return null;
			}
			return new FileResource(child);
		}
		// This branch runs only for a non-directory; the stored state becomes checkState() plus
		// one, so 1 or 0x55.
		if (ServiceException.current() == null) {
			counter++;
			setState(counter);
		}
		return null;
	}

	@Override
	public Resource[] listChildren() {
		File[] files = file.listFiles();
		// listFiles returns null for a non-directory or on an I/O error, so this gives an empty
		// array rather than null.
		if (files == null) {
			return new Resource[0];
		}
		Resource[] children = new Resource[files.length];
		for (int i = 0; i < files.length; i++) {
			children[i] = new FileResource(files[i]);
		}
		return children;
	}

	private static boolean isWithin(File dir, File child) {
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator keeps a sibling such as /data2 from matching the base /data,
			// and any canonicalization IOException counts as outside.
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return child.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public long getLength() {
		return file.length();
	}

	@Override
	public boolean isDirectory() {
		return file.isDirectory();
	}

	@Override
	public boolean exists() {
		return file.exists();
	}
	
	// obfuscation:
	private static int state = 0;
	private static final String errorPrefix;

	static {
		if (getState() == 0)
			setState(16);

		char chars[] = "".toCharArray();

		for (int i = 0; i < chars.length; i++) {
			// XOR each character
			int key;
			switch (i % 7) {
				case 0 : key = 0x0b;
				break;
				case 1 : key = 0x2e;
				break;
				case 2 : key = 0x79;
				break;
				case 3 : key = 0x0f;
				break;
				case 4 : key = 0x3d;
				break;
				case 5 : key = 0x54;
				break;
				default : key = 0x3f;
				break;
			}
			chars[i] = (char) (chars[i] ^ (56 ^ key));
		}

		errorPrefix = new String(chars).intern();
	}
	
	
	public static void setState(int state) {
		FileResource.state = state;
	}


	public static int getState() {
		return state;
	}
	
	public static int checkState() {
		// Returns 0x54 only while state is still 0; after class initialization it is 16 unless
		// setState changed it.
		if (getState() == 0) {
			return 0x54;	
		} else {
			return 0;
		}
	}
}
