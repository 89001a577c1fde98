package CylaRix;

import javax.crypto.Mac;

/**
 * Holds the JCA Mac that a crypto provider created.
 */
class CryptoMac extends CryptoObject<Mac>
{
   /** Holds the object. */
   public CryptoMac(Mac object)
   {
      super(object);
   }
}
