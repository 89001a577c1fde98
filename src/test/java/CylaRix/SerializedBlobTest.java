/*
 * Checks how SerializedBlob writes its state map into its payload byte array. Each name and each
 * value is preceded by its length as four big-endian bytes, and an empty map gives an empty
 * payload.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Serializes a blob's state.
 */
class SerializedBlobTest
{
   @Test
   void writesStateAsLengthPrefixedNamesAndValues()
   {
      SerializedBlob blob = new SerializedBlob();
      assertEquals(0, blob.payload.length);
      blob.state.put("a", "1");
      blob.state.put("b", "22");
      blob.writeTo(new BlobStream());
      // "a" is written as length 0,0,0,1 then 'a', then its value "1"; "b" takes the value "22"
      // with length 2.
      assertArrayEquals(new byte[] { 0, 0, 0, 1, 'a', 0, 0, 0, 1, '1', 0, 0, 0, 1, 'b', 0, 0, 0, 2, '2', '2' },
         blob.payload);

      SerializedBlob empty = new SerializedBlob();
      empty.writeTo(new BlobStream());
      // No entries means no bytes at all, not even a count.
      assertEquals(0, empty.payload.length);
   }
}
