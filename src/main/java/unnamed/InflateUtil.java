/*
 * Inflates a whole byte array through ZInputStream into a growing buffer and returns an
 * exact-length copy; errors are printed and rethrown.
 */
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
        // Doubling when fewer than 1024 bytes remain keeps the next 1024-byte read in bounds; e.g.
        // 102400 grows to 204800 once offset passes 101376.
        if (cacheTmp.length - offset < 1024)
        {
          byte[] grown = new byte[cacheTmp.length * 2];
          System.arraycopy(cacheTmp, 0, grown, 0, offset);
          cacheTmp = grown;
        }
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
