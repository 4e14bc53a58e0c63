/*
 * Maps each ChecksumType ordinal to a small index: CRC16 to 1, CRC32 to 2, every other constant to
 * 0.
 */
package unnamed;

class ChecksumOrdinalMap {

     static final int[] checksumOrdinals;
  static
  {
	  checksumOrdinals = new int[ChecksumType.values().length];

    try {
      checksumOrdinals[ChecksumType.CRC16.ordinal()] = 1;
    } catch(NoSuchFieldError e) { }

    try {
      checksumOrdinals[ChecksumType.CRC32.ordinal()] = 2;
    } catch(NoSuchFieldError e) {
    }
  }
}
