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

   public static String getProperty(String p)
   {
      if (!properties.containsKey(p))
      {
      	return "";
      }
      return properties.get(p).toString();
   }

   public static void setProperty(String p, String s)
   {
   	if (!properties.containsKey(p))
      {
      	return;
      }
      properties.put(p, s);
   }

   public static void save(String[] obj)
   {
      try
      {
	      FileWriter fw = new FileWriter(file);
	      BufferedWriter bw = new BufferedWriter(fw);

			for(int i=0;i<obj.length;i++)
			{
				// write one property on line
				bw.write(obj[i] + "=" + getProperty(obj[i]));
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
