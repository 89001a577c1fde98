package CylaRix;

/**
 * Default values.
 */
final class Defaults
{
   /** The empty payload. */
   public static final byte[] DEFAULT_BYTES = new byte[0];
}
