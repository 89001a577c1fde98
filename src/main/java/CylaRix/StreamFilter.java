package CylaRix;

/**
 * A filter that a DeflateOutputStream subclass applies to the deflated bytes.
 */
interface StreamFilter
{
   /** The next byte to combine with the output. */
   byte nextByte();

   /** Feeds the filter the unfiltered byte. */
   void update(byte value);
}
