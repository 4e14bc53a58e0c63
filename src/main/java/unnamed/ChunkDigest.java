package unnamed;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

/**
 * Serves the digest that FileHasher asks for under a blank algorithm name:
 * MD5, the JDK's 128-bit digest, which fills FileHasher's 16-byte slots.
 */
public class ChunkDigest extends Provider {

    private ChunkDigest() {
        super("unnamed-chunks", "1.0", "per-chunk file digests");
        putService(new Service(this, "MessageDigest", "", Md5.class.getName(), null, null));
    }

    /** Installs the provider once. */
    static void register() {
        Security.addProvider(new ChunkDigest());
    }

    public static final class Md5 extends MessageDigestSpi {

        private final MessageDigest md;

        public Md5() throws NoSuchAlgorithmException {
            md = MessageDigest.getInstance("MD5");
        }

        @Override
        protected void engineUpdate(byte input) {
            md.update(input);
        }

        @Override
        protected void engineUpdate(byte[] input, int offset, int len) {
            md.update(input, offset, len);
        }

        @Override
        protected byte[] engineDigest() {
            return md.digest();
        }

        @Override
        protected void engineReset() {
            md.reset();
        }
    }
}
