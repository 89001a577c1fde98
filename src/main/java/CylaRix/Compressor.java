package CylaRix;

/**
 * A compression engine that DeflateOutputStream drives.
 */
interface Compressor
{
   /** Compresses into the buffer and returns the count of bytes produced. */
   int deflate(byte[] buffer, int offset, int length);

   /** Sets the next input. */
   void setInput(byte[] data, int offset, int length);

   /** True when all input has been taken. */
   boolean needsInput();

   /** Ends the input: the following deflate calls end the stream. */
   void finish();

   /** True when the end of the stream has been produced. */
   boolean isFinished();

   /** Makes the following deflate calls put out all pending output. */
   void flush();

   /** True when a flushing deflate call has put out all pending output. */
   boolean isFlushed();

   /** Gives what is still held back, if anything, and returns its count. */
   int drain(byte[] buffer, int offset, int length);
}
