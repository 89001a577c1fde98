/*
 * Holds a state object and the bytes produced the last time it was serialized through a stream.
 */
package CylaRix;

class SerializedBlob
{
   /** State to serialize. */
   public BlobState state = new BlobState();

   /** Serialized bytes. */
   public byte[] payload = Defaults.DEFAULT_BYTES;

   public void writeTo(
      BlobStream stream)
   {
      stream.begin();
      state.writeTo(stream);
      payload = stream.toByteArray();
      stream.end();
   }
}
