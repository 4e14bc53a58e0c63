package unnamed;

/**
 * The kinds of checksum.
 */
public enum ChecksumType {
    CRC16, CRC32
}
