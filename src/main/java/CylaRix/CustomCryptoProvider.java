package CylaRix;

import java.util.List;

/**
 * A crypto provider loaded by class name: passes each call on to an instance of that class.
 */
class CustomCryptoProvider extends CryptoProvider
{
   /** The loaded provider. */
   private final CryptoProvider provider;

   /** Loads the named CryptoProvider subclass and creates an instance of it. */
   public CustomCryptoProvider(String className)
      throws Exception
   {
      provider = Class.forName(className).asSubclass(CryptoProvider.class)
         .getDeclaredConstructor().newInstance();
   }

   @Override
   public List listAlgorithms()
      throws AlgorithmException
   {
      return provider.listAlgorithms();
   }

   @Override
   public String getProviderName()
   {
      return provider.getProviderName();
   }

   @Override
   public CryptoSignature createSignature(String algorithmName)
      throws AlgorithmException
   {
      return provider.createSignature(algorithmName);
   }

   @Override
   public CryptoMac createMac(String algorithmName)
      throws AlgorithmException
   {
      return provider.createMac(algorithmName);
   }

   @Override
   public CryptoDigest createDigest(String algorithmName)
      throws AlgorithmException
   {
      return provider.createDigest(algorithmName);
   }

   @Override
   public CryptoCipher createCipher(String algorithmName)
      throws AlgorithmException
   {
      return provider.createCipher(algorithmName);
   }

   @Override
   public CryptoKey createKey(String algorithmName)
      throws AlgorithmException
   {
      return provider.createKey(algorithmName);
   }
}
