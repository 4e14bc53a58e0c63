/*
 * Reads and writes 32-bit ints as four big-endian bytes at an offset, and keeps a static
 * ServiceException array reachable through a getter and setter.
 */
package unnamed;

import org.m.ServiceException;

public class IntCodec2
{public static int readInt(byte[] buf,int idx)
	{return buf[idx+3]&0xFF|(buf[idx+2]&0xFF)<<8|(buf[idx+1]&0xFF)<<16|(buf[idx]&0xFF)<<24;
	}
	public static void writeInt(int data, byte[]buf,int idx)
	{ buf[idx] = (byte) (data >> 24);
    buf[idx + 1] = (byte) (data >> 16);
    
    buf[idx + 2] = (byte) (data >> 8);
    buf[idx + 3] = (byte) data;
	}
	private static ServiceException[]cache;
static {if(getCache()!=null)setCache(new ServiceException[5]);
}
public static void setCache(ServiceException[]a)
{cache=a;
}
public static ServiceException[]getCache()
{return cache;
}
}
