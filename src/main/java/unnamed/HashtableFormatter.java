/*
 * Turns a Hashtable into text with one line per entry: the value, then a separator string, then
 * the key. The separator is built once at class load by an XOR pass over a character array, whose
 * key cycles with period seven.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class HashtableFormatter
{private static final String separator;
// decode the obfuscated separator
static {final char[]c="".toCharArray();
final int length=c.length;
int i=0;
if(length>0)do
{int k;
switch(i%7)
{case 0:k=4;break;
case 1:k=29;break;
case 2:k=59;break;
case 3:k=36;break;
case 4:k=117;break;
case 5:k=103;break;
default:k=24;break;
}
c[i]=(char)(c[i]^(108^k));
i++;
}
while(i<length);
final String s=new String(c).intern();
separator=s;
}
public static String format(final Hashtable h)
{StringBuffer b=new StringBuffer();
Enumeration e=h.keys();
while(e.hasMoreElements())
{String key=(String)e.nextElement();
// Every key must be a String or the cast throws; lines follow the Hashtable's enumeration order,
// which is unspecified.
b.append(h.get(key) +separator + key + "\n");
	}
	return b.toString();
}
}
