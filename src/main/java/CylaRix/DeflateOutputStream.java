package CylaRix;

import java.io.IOException;

/** Compresses data and writes it to a byte sink. */
class DeflateOutputStream
{
   /** The stream filter. If NULL, no filter is used. */
   protected StreamFilter filter = null;

   /** The output data buffer. */
   private byte[] buffer = null;

   /** The actual deflater. */
   protected Compressor deflater = null;

   /** output stream. */
   protected ByteSink output = null;

   /** Constructor, requires an output stream. */
   public DeflateOutputStream(
      ByteSink output, Compressor deflater)
   {
      this.output = output;
      // Each fillBuffer call writes at most 4096 bytes.
      buffer = new byte[4096];
      this.deflater = deflater;
   }

   /** Constructor, requires an output stream. */
   public DeflateOutputStream(
      ByteSink output)
   {
      this(output, new DefaultCompressor());
   }

   /** Specifies the amount of compression. */
   public void setLevel(
      int level)
   {
      // Other compressors ignore the level.
      if (deflater instanceof DefaultCompressor)
      {
         ((DefaultCompressor)deflater).setLevel(level);
      }
   }

   /** Deflates into the buffer and writes the result out. */
   private int fillBuffer()
      throws IOException
   {
      int size = deflater.deflate(buffer, 0, buffer.length);
      writeBytes(buffer, size);
      return size;
   }

   /** Writes out data to output stream while applying filter. */
   public void writeBytes(
      byte[] data, int length)
      throws IOException
   {
      // apply filter
      if (filter != null)
      {
         for (int l = 0; l < length; l++)
         {
            // Each byte is XORed with the next filter byte, and the filter is fed the unfiltered
            // byte. The caller's array is overwritten in place.
            byte b = (byte)(data[l] ^ filter.nextByte());
            filter.update(data[l]);
            data[l] = b;
         }
      }

      // deliver deflated data
      if (length > 0)
      {
         output.write(data, 0, length);
      }
   }

   /** Deflates input using multiple iterations. */
   public void deflateChunks(
      byte[] data, int offset, int length)
      throws IOException
   {
      int chunk = 0;
      while (length > 0)
      {
         // Input is fed in slices of at most 1000 bytes: 2500 bytes go in as 1000, 1000 and 500.
         chunk = (length < 1000) ? length : 1000;
         deflater.setInput(data, offset, chunk);
         while (deflater.needsInput() != true)
         {
            // Stops with an error when a pass yields no output and the compressor still wants no
            // input.
            if (fillBuffer() > 0 || deflater.needsInput())
            {
               continue;
            }
            throw new IOException("Failed to deflate input.");
         }
         offset += chunk;
         length -= chunk;
      }
   }

   /** Finalizes compression. */
   public void finish()
      throws IOException
   {
      deflater.finish();
      // This loop has no progress check and runs until the compressor reports finished.
      while (deflater.isFinished() != true)
      {
         fillBuffer();
      }
      output.flush();
   }

   /** Flushes all pending compressed data. */
   public void finishStream()
      throws IOException
   {
      deflater.flush();
      while (deflater.isFlushed() != true)
      {
         if (fillBuffer() > 0 || deflater.isFlushed())
         {
            continue;
         }
         throw new ToolkitException(199, "Unable to deflate all input.");
      }

      // Drained bytes go through the filter like the rest of the output.
      int size = deflater.drain(buffer, 0, buffer.length);
      if (size > 0)
      {
         writeBytes(buffer, size);
      }
      output.flush();
   }

   /** Writes a single 16-bit (little endian) integer value. */
   protected void writeShort(
      int value)
      throws IOException
   {
      // Low byte first: 0x1234 is written as 0x34 then 0x12.
      output.write((byte)value);
      output.write((byte)(value >> 8));
   }

   /** Writes a single 32-bit (little endian) integer value. */
   protected void writeInt(
      int value)
      throws IOException
   {
      // Low 16 bits first, then the high 16 bits.
      writeShort(value);
      writeShort(value >> 16);
   }
}
