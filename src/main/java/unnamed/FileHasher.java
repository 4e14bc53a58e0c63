/*
 * Splits a file into 524288-byte chunks and returns one message digest per chunk, in file order.
 * The static block derives the digest algorithm name and calls ChunkDigest.register() once, when
 * the class loads. computeChunkDigests then opens the file, reads each chunk in turn from one
 * buffered stream and digests it with a fresh MessageDigest. Any caught failure is printed and
 * yields null.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileHasher {
	public File file;
	public String[] entries;
	private static final String digestAlgorithm;
	long fileLength;

	static {
		char[] c = "".toCharArray();
		int k = 83;
		for (int i = 0; i < c.length; i++) {
			int r;
			switch (i % 7) {
				case 0:
					r = 70;
					break;
				case 1:
					r = 126;
					break;
				case 2:
					r = 102;
					break;
				case 3:
					r = 93;
					break;
				case 4:
					r = 120;
					break;
				case 5:
					r = 65;
					break;
				default:
					r = 88;
			}
			c[i] = (char) (c[i] ^ (k ^ r));
		}
		digestAlgorithm = new String(c).intern();
		ChunkDigest.register();
	}

	public FileHasher(String path) {
		file = new File(path);
	}

	public byte[][] computeChunkDigests() {
	    // one digest per 512 KiB chunk of the file
		byte[][] chunkHashes = null;
		fileLength = file.length();
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			// Rounds up, e.g. a 1,200,000-byte file is 2 full chunks plus a remainder, so 3; an
			// empty file still gets 1 chunk.
			int chunkCount = (int) (file.length() / 524288L);
			if (file.length() % 524288L != 0) {
				chunkCount++;
			}
			if (chunkCount == 0) {
				chunkCount = 1;
			}
			chunkHashes = new byte[chunkCount][16];
			int bytesAmount = 0;
			for (int i = 0; i < chunkCount; i++) {

				// A file no larger than one chunk is read whole; otherwise the last chunk takes
				// the remainder, 151424 bytes in the example above.
				if (fileLength <= 524288L) {
					bytesAmount = (int) fileLength;
				} else if (i < chunkCount - 1) {
					bytesAmount = 524288;
				} else {
					bytesAmount = (int) (fileLength - (chunkCount - 1) * 524288L);
				}
				byte[] buffer = new byte[bytesAmount];
				MessageDigest md = MessageDigest.getInstance(digestAlgorithm);
				bis.readNBytes(buffer, 0, bytesAmount);
				md.update(buffer);
				chunkHashes[i] = md.digest();
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
			chunkHashes = null;
		} catch (NoSuchAlgorithmException ex) {
			ex.printStackTrace();
			chunkHashes = null;
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return chunkHashes;
	}
}
