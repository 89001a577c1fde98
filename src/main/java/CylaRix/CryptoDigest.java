package CylaRix;

import java.security.MessageDigest;

/**
 * Holds the JCA MessageDigest that a crypto provider created.
 */
class CryptoDigest extends CryptoObject<MessageDigest>
{
   /** Holds the object. */
   public CryptoDigest(MessageDigest object)
   {
      super(object);
   }
}
