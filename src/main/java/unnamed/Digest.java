package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A message digest for {@link CodecUtil#digestToHex}: the JDK's
 * MessageDigest of the named algorithm.
 */
public class Digest {

    private final MessageDigest md;

    public Digest(String algorithm) throws NoSuchAlgorithmException {
        md = MessageDigest.getInstance(algorithm);
    }

    public void reset() {
        md.reset();
    }

    public void update(byte[] data, int off, int len) {
        md.update(data, off, len);
    }

    public byte[] digest() {
        return md.digest();
    }
}
