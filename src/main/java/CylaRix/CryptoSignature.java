package CylaRix;

import java.security.Signature;

/**
 * Holds the JCA Signature that a crypto provider created.
 */
class CryptoSignature extends CryptoObject<Signature>
{
   /** Holds the object. */
   public CryptoSignature(Signature object)
   {
      super(object);
   }
}
