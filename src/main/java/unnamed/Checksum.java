package unnamed;

/**
 * A checksum over a block of bytes.
 */
public interface Checksum {

    int getBlockSize();

    long sum(byte[] array);
}
