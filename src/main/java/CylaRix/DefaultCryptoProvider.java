package CylaRix;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;

/**
 * The default crypto provider: creates crypto objects through the JDK's own JCA providers.
 */
class DefaultCryptoProvider extends CryptoProvider
{
   /** The kinds of JCA services that the factories create. */
   private static final List<String> KINDS =
      Arrays.asList("Signature", "Mac", "MessageDigest", "Cipher", "KeyGenerator");

   /** Creates a JCA object of one kind for an algorithm name from a JCA provider. */
   private interface Maker<T>
   {
      /** Creates the object. */
      T make(String algorithmName, Provider provider)
         throws GeneralSecurityException;
   }

   /** The JCA providers that make up the engine: the JDK's own. */
   protected Provider[] engine()
   {
      return Security.getProviders();
   }

   /** Creates a JCA object through the first engine provider that offers the kind and name. */
   private <T> T make(Maker<T> maker, String kind, String algorithmName)
      throws AlgorithmException
   {
      try
      {
         for (Provider provider : engine())
         {
            if (provider.getService(kind, algorithmName) != null)
            {
               return maker.make(algorithmName, provider);
            }
         }
         throw new NoSuchAlgorithmException(kind + " " + algorithmName + " is not offered.");
      }
      catch (GeneralSecurityException e)
      {
         throw new AlgorithmException(ToolkitException.describe(e), e);
      }
   }

   @Override
   public List listAlgorithms()
      throws AlgorithmException
   {
      ArrayList<String> names = new ArrayList<>();
      for (Provider provider : engine())
      {
         for (Provider.Service service : provider.getServices())
         {
            if (KINDS.contains(service.getType()))
            {
               names.add(service.getAlgorithm());
            }
         }
      }
      return names;
   }

   @Override
   public String getProviderName()
   {
      return DEFAULT_NAME;
   }

   @Override
   public CryptoSignature createSignature(String algorithmName)
      throws AlgorithmException
   {
      return new CryptoSignature(make(Signature::getInstance, "Signature", algorithmName));
   }

   @Override
   public CryptoMac createMac(String algorithmName)
      throws AlgorithmException
   {
      return new CryptoMac(make(Mac::getInstance, "Mac", algorithmName));
   }

   @Override
   public CryptoDigest createDigest(String algorithmName)
      throws AlgorithmException
   {
      return new CryptoDigest(make(MessageDigest::getInstance, "MessageDigest", algorithmName));
   }

   @Override
   public CryptoCipher createCipher(String algorithmName)
      throws AlgorithmException
   {
      return new CryptoCipher(make(Cipher::getInstance, "Cipher", algorithmName));
   }

   @Override
   public CryptoKey createKey(String algorithmName)
      throws AlgorithmException
   {
      return new CryptoKey(make(KeyGenerator::getInstance, "KeyGenerator", algorithmName).generateKey());
   }
}
