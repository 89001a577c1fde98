package CylaRix;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The output that compressed bytes go to: passes them on to an OutputStream.
 */
class ByteSink
{
   /** The stream written to. */
   private final OutputStream out;

   /** Creates a sink over the stream. */
   public ByteSink(OutputStream out)
   {
      this.out = out;
   }

   /** Writes bytes of the array. */
   public void write(byte[] data, int offset, int length)
      throws IOException
   {
      out.write(data, offset, length);
   }

   /** Writes one byte. */
   public void write(byte value)
      throws IOException
   {
      out.write(value);
   }

   /** Flushes the stream. */
   public void flush()
      throws IOException
   {
      out.flush();
   }
}
