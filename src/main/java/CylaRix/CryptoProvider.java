package CylaRix;

import java.util.List;

abstract class CryptoProvider
{
   /**
    * A mechanism for configuring the cryptography mode (FIPS/non-FIPS)
    * as the active engine for the lifetime of the currently running JVM.
    *
    * @param fips true to instantiate a FIPS based cryptography
    * engine. false to instantiate the default engine.
    */
   public static void setMode(
         boolean fips)
   {
      // true selects type 2 (FIPS); false selects type 1, which createProvider maps to the default
      // provider.
      setProvider(createProvider(fips?2:1));
   }

   public static boolean usesFipsProvider()
   {
      // Reflects the single JVM-wide provider, not a per-instance choice.
      return defaultProvider instanceof FipsCryptoProvider;
   }

   /**
    * Allows for the active provider to be controlled based on its nature.
    *
    * @param provider A subclass implementation of this class or
    * the string based path to a custom provider class.
    */
   public static void setProvider(
         Object provider)
   {
      // Values that are neither a provider nor a String, including null, leave the current
      // provider unchanged.
      if (provider instanceof CryptoProvider)
      {
         defaultProvider = (CryptoProvider)provider;
      }
      else if (provider instanceof String)
      {
         String className = (String)provider;
         // An empty name or the built-in default name selects the default provider.
         if (className == null || className.length() == 0
               || TextUtil.equalsIgnoreCase(className,
                  DEFAULT_NAME))
         {
            defaultProvider = new DefaultCryptoProvider();
         }
         else
         {
            try
            {
               defaultProvider = new CustomCryptoProvider(className);
            }
            catch (Exception e)
            {
               // On failure the previous provider stays active.
               throw new ToolkitException(e, 202,
                     "Could not set default crypto provider: " + ToolkitException.describe(e));
            }
         }
      }
   }

   /**
    * Returns the default instance of the crypto provider implementation.
    *
    * @return The implementation to be used by the encryption objects.
    */
   public static CryptoProvider getProvider()
   {
      return defaultProvider;
   }

   public static CryptoProvider createProvider(
         int type)
   {
      // 2 gives FIPS and 3 the alternate provider; any other value gives the default.
      if (2 == type)
      {
         return new FipsCryptoProvider();
      }
      else if (3 == type)
      {
         return new AlternateCryptoProvider();
      }
      return new DefaultCryptoProvider();
   }

   private boolean containsMatch(
         List list,
         String name)
   {
      for (int i=0; i < list.size(); i++)
      {
         if (AlgorithmNames.matches(name, (String)list.get(i)))
         {
            return true;
         }
      }

      return false;
   }

   public boolean supportsName(
         String name)
   {
      boolean rv = false;
      try
      {
         // Any failure while listing algorithms is reported as unsupported.
         rv = containsMatch(listAlgorithms(), name);
      }
      catch (Exception e)
      {
         // ignore error
      }
      return rv;
   }

   public abstract List listAlgorithms()
         throws AlgorithmException;

   public abstract String getProviderName();

   public abstract CryptoSignature createSignature(
         String algorithmName)
      throws AlgorithmException;

   public abstract CryptoMac createMac(
         String algorithmName)
      throws AlgorithmException;

   public abstract CryptoDigest createDigest(
         String algorithmName)
      throws AlgorithmException;

   public abstract CryptoCipher createCipher(
         String algorithmName)
      throws AlgorithmException;

   public abstract CryptoKey createKey(
         String algorithmName)
      throws AlgorithmException;

   /** The built-in default provider's name. */
   static final String DEFAULT_NAME = "/n software Default Crypto Provider";

   /**
    * Shared by all callers for the life of the JVM; it starts as the default provider.
    */
   private static CryptoProvider defaultProvider = new DefaultCryptoProvider();
}
