package CylaRix;

import javax.crypto.Cipher;

/**
 * Holds the JCA Cipher that a crypto provider created.
 */
class CryptoCipher extends CryptoObject<Cipher>
{
   /** Holds the object. */
   public CryptoCipher(Cipher object)
   {
      super(object);
   }
}
