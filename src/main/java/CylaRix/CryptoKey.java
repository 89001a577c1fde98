package CylaRix;

import javax.crypto.SecretKey;

/**
 * Holds the JCA SecretKey that a crypto provider created.
 */
class CryptoKey extends CryptoObject<SecretKey>
{
   /** Holds the object. */
   public CryptoKey(SecretKey object)
   {
      super(object);
   }
}
