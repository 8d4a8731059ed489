package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class InflateUtil {
  public static byte[] inflate(byte[] data) throws IOException 
  {
    byte[] buffer = null;
    try
    {
      int offset = 0;
      byte[] cacheTmp = new byte[1024 * 100];
      ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
      ZInputStream iis = new ZInputStream(byteInputStream);
      int count = -1;
      while ((count = iis.read(cacheTmp, offset, 1024)) != -1)
      {
        offset += count;
      } 
      buffer = new byte[offset];
      System.arraycopy(cacheTmp, 0, buffer, 0, offset);
      iis.close();
      byteInputStream.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    return buffer;
  }
}
