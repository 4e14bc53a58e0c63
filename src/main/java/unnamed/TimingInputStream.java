/*
 * Wraps an input stream so that single-byte reads can be timed and cancelled. readTimed reads one
 * byte through read() and returns it. When that read blocked longer than 600 ms, it writes
 * slowReadLabel followed by the elapsed milliseconds to Log. After cancel(), readTimed returns -1
 * without touching the stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TimingInputStream extends FilterInputStream
{
	private static final String slowReadLabel;
	
    public TimingInputStream(InputStream inputstream)
    {
        super(inputstream);
    }

    public int readTimed(long ms) throws IOException
    {
    	
    	// This -1 is the same value read() returns at end of stream, so callers cannot tell
    	// cancellation apart from end of input.
    	if (cancelled) return -1;
    	
    	long timeStart = System.currentTimeMillis();
    	int readData = read();
    	long elapsed=System.currentTimeMillis() - timeStart;
    	// report reads that blocked for more than 600 ms
    	if (elapsed > 600L) Log.write(slowReadLabel + elapsed);
        return readData;
    }
    
    public void cancel() {
    	cancelled = true;
    }

    long lastTime=0;
    int readCount=0;
    private boolean cancelled = false;
  static 
  {
  char c;
  char ac[] = "".toCharArray();
  for (int i = 0; ac.length > i; i++)
  {
      c = ac[i];
      switch (i % 7)
      {
      case 0:
          c = (char)(c ^ 0x3d ^ 0x27);
          break;

      case 1:
          c = (char)(c ^ 0x3d ^ 0x41);
          break;

      case 2:
          c = (char)(c ^ 0x3d ^ 0x24);
          break;

      case 3:
          c = (char)(c ^ 0x3d ^ 0x4f);
          break;

      case 4:
          c = (char)(c ^ 0x3d ^ 0x60);
          break;

      case 5:
          c = (char)(c ^ 0x3d ^ 0x66);
          break;

      default:
          c = (char)(c ^ 0x3d ^ 0x33);
          break;
      }
      ac[i] = c;
  }

  slowReadLabel = (new String(ac)).intern();
  }
}
