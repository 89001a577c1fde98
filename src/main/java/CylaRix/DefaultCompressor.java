package CylaRix;

import java.util.zip.Deflater;

/**
 * The Compressor over java.util.zip.Deflater, in raw deflate form.
 */
class DefaultCompressor implements Compressor
{
   /** The deflater, with no zlib wrapper. */
   private final Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
   /** True while deflate calls flush synchronously. */
   private boolean flushing = false;
   /** True when a flushing call left all pending output out. */
   private boolean flushed = false;

   /** Sets the compression level, 0 to 9. */
   public void setLevel(int level)
   {
      deflater.setLevel(level);
   }

   @Override
   public int deflate(byte[] buffer, int offset, int length)
   {
      int mode = flushing ? Deflater.SYNC_FLUSH : Deflater.NO_FLUSH;
      int size = deflater.deflate(buffer, offset, length, mode);
      // The first call after a level change only applies the level and takes no input.
      if (size == 0 && !deflater.needsInput())
      {
         size = deflater.deflate(buffer, offset, length, mode);
      }
      // A flushing call that did not fill the buffer has put out everything pending.
      flushed = flushing && size < length;
      flushing = flushing && !flushed;
      return size;
   }

   @Override
   public void setInput(byte[] data, int offset, int length)
   {
      deflater.setInput(data, offset, length);
   }

   @Override
   public boolean needsInput()
   {
      return deflater.needsInput();
   }

   @Override
   public void finish()
   {
      deflater.finish();
   }

   @Override
   public boolean isFinished()
   {
      return deflater.finished();
   }

   @Override
   public void flush()
   {
      flushing = true;
      flushed = false;
   }

   @Override
   public boolean isFlushed()
   {
      return flushed;
   }

   @Override
   public int drain(byte[] buffer, int offset, int length)
   {
      return deflater.deflate(buffer, offset, length, Deflater.NO_FLUSH);
   }
}
