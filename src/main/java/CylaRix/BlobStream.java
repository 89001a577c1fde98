package CylaRix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * An in-memory byte stream that a blob's state is written to.
 */
class BlobStream
{
   /** The bytes written since begin(), or null. */
   private ByteArrayOutputStream buffer;

   /** Starts the stream empty. */
   public void begin()
   {
      buffer = new ByteArrayOutputStream();
   }

   /** Writes the text as its UTF-8 length in four big-endian bytes, then its UTF-8 bytes. */
   public void writeText(String text)
   {
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      buffer.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
      buffer.writeBytes(bytes);
   }

   /** Gives what was written since begin(). */
   public byte[] toByteArray()
   {
      return buffer.toByteArray();
   }

   /** Lets the buffer go. */
   public void end()
   {
      buffer = null;
   }
}
