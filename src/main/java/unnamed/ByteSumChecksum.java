package unnamed;

import org.support.ServiceException;

public class ByteSumChecksum implements Checksum{

	@Override
	public int getBlockSize() {
      return 1;
  }

	@Override
  public long sum(byte[] array) {
      ServiceException[] serviceExc = Checksums.getMarkers();

   	 	byte sum = 0;
      ServiceException[] aServiceException1 = serviceExc;
      
      for(int i=0; i<array.length; ++i) {
          sum += array[i];
          if(aServiceException1 != null)
              break;
      }

      return sum;
  }
}
