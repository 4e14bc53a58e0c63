/*
 * Keeps one process-wide Properties table loaded from a file when the class initialises, with
 * static read, update and save methods. If loading fails, the stack trace is printed and the table
 * keeps only what was read. setProperty changes only keys already present, and getProperty returns
 * an empty string for absent keys. save truncates and rewrites the file with just the keys passed
 * in.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

public class PropertyStore
{private static Properties properties;
	private PropertyStore()
	{
	}
static File file;
// decode the obfuscated file name, then load the properties
static {final char[]c="".toCharArray();
final int length=c.length;
int i=0;
if(length>0)do
{int k;
switch(i%7)
{case 0:k=96;break;
case 1:k=52;break;
case 2:k=41;break;
case 3:k=94;break;
case 4:k=11;break;
case 5:k=84;break;
default:k=72;break;
}
c[i]=(char)(c[i]^(1^k));
i++;
}
while(i<length);
final String s=new String(c).intern();
final String p=s;
 properties = null;
 file = new File(p);
      try
      {
         properties = new Properties();
         try (FileInputStream in = new FileInputStream(file))
         {
            properties.load(in);
         }
      }
      catch(Exception e)
      {
         	e.printStackTrace();
      }
   }

   public static String getProperty(String key)
   {
      if (!properties.containsKey(key))
      {
      	return "";
      }
      return properties.get(key).toString();
   }

   public static void setProperty(String key, String value)
   {
   	if (!properties.containsKey(key))
      {
      	return;
      }
      properties.put(key, value);
   }

   public static void save(String[] keys)
   {
      try
      {
	      FileWriter fw = new FileWriter(file);
	      BufferedWriter bw = new BufferedWriter(fw);

			for(int i=0;i<keys.length;i++)
			{
				// write one property on line
				bw.write(keys[i] + "=" + getProperty(keys[i]));
				// write system dependent line separator
				bw.newLine();
			}

			// close file resource
			bw.close();
			fw.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
   }
}
