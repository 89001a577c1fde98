package CylaRix;

/**
 * The alternate crypto provider (type 3): the JDK's engine under its own name.
 */
class AlternateCryptoProvider extends DefaultCryptoProvider
{
   @Override
   public String getProviderName()
   {
      return "Alternate Crypto Provider";
   }
}
