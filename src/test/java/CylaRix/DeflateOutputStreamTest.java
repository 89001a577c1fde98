/*
 * Checks DeflateOutputStream, which deflates into a ByteSink wrapped around a byte buffer. The
 * output is raw deflate, so inflating it with a header-less Inflater must give back the input. One
 * test sets the stream's protected filter and compares the bytes with an unfiltered run. The same
 * stream also writes integers little-endian.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

/**
 * Compresses into a byte sink.
 */
class DeflateOutputStreamTest
{
   /** 2500 bytes of text. */
   private static final byte[] TEXT =
      "The quick brown fox jumps over the lazy dog. ".repeat(60).substring(0, 2500).getBytes();

   /** Where the compressed bytes go. */
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();

   /** Inflates raw deflate data. */
   private static byte[] inflate(byte[] data)
      throws Exception
   {
      // true selects raw deflate with no zlib header or checksum, the form the stream is expected
      // to write.
      Inflater inflater = new Inflater(true);
      inflater.setInput(data);
      // 10000 bytes is room enough for the 2500 bytes of input, so one inflate call gets all of
      // it.
      byte[] result = new byte[10000];
      return Arrays.copyOf(result, inflater.inflate(result));
   }

   @Test
   void compressesChunksToRawDeflate()
      throws Exception
   {
      DeflateOutputStream stream = new DeflateOutputStream(new ByteSink(out));
      stream.deflateChunks(TEXT, 0, TEXT.length);
      stream.finish();
      // The repeated sentence compresses well, so the output must be smaller than the 2500 input
      // bytes.
      assertTrue(out.size() < TEXT.length);
      assertArrayEquals(TEXT, inflate(out.toByteArray()));
   }

   @Test
   void finishStreamPutsOutAllInputSoFar()
      throws Exception
   {
      DeflateOutputStream stream = new DeflateOutputStream(new ByteSink(out));
      stream.setLevel(9);
      stream.deflateChunks(TEXT, 0, 1200);
      // finishStream puts out everything given so far, here the first 1200 bytes, as a complete
      // stream.
      stream.finishStream();
      assertArrayEquals(Arrays.copyOf(TEXT, 1200), inflate(out.toByteArray()));
   }

   @Test
   void filtersDeflatedBytesAndWritesLittleEndian()
      throws Exception
   {
      DeflateOutputStream plain = new DeflateOutputStream(new ByteSink(out));
      plain.deflateChunks(TEXT, 0, TEXT.length);
      plain.finish();
      byte[] expected = out.toByteArray();

      ByteArrayOutputStream filteredOut = new ByteArrayOutputStream();
      // The anonymous subclass sets the inherited filter field in an instance initializer, before
      // any data is written.
      DeflateOutputStream filtered = new DeflateOutputStream(new ByteSink(filteredOut))
      {
         {
            // Combines each byte with the byte before it, the first with 0x5A.
            filter = new StreamFilter()
            {
               private byte last = 0x5A;

               @Override
               public byte nextByte()
               {
                  // Each output byte is combined with this value.
                  return last;
               }

               @Override
               public void update(byte value)
               {
                  // The filter is passed each plain deflated byte, so the next byte is combined
                  // with the plain byte before it.
                  last = value;
               }
            };
         }
      };
      filtered.deflateChunks(TEXT, 0, TEXT.length);
      filtered.finish();
      byte[] actual = filteredOut.toByteArray();
      for (int i = 0; i < expected.length; i++)
      {
         // Byte i must equal plain byte i XOR plain byte i-1, with 0x5A for the first byte.
         assertEquals((byte)(expected[i] ^ (i == 0 ? 0x5A : expected[i - 1])), actual[i]);
      }

      // Reset clears the compressed bytes, so only the four integer bytes are left to compare.
      out.reset();
      plain.writeInt(0x12345678);
      // 0x12345678 comes out low byte first: 78 56 34 12.
      assertArrayEquals(new byte[] { 0x78, 0x56, 0x34, 0x12 }, out.toByteArray());
   }
}
