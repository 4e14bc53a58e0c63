/*
 * Adds the input bytes into one byte that wraps on overflow and returns it sign-extended, so bytes
 * 0x7F and 0x01 give -128.
 */
package unnamed;

import org.support.ServiceException;

public class ByteSumChecksum implements Checksum{

	@Override
	public int getBlockSize() {
      return 1;
  }

	@Override
  public long sum(byte[] array) {
      ServiceException[] markers = Checksums.getMarkers();

   	 	byte sum = 0;
      
      for(int i=0; i<array.length; ++i) {
          sum += array[i];
          if(markers != null)
              break;
      }

      return sum;
  }
}
