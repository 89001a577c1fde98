package CylaRix;

import java.security.Provider;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;

/**
 * The FIPS crypto provider: creates crypto objects through BouncyCastle's FIPS module (BCFIPS).
 */
class FipsCryptoProvider extends DefaultCryptoProvider
{
   /** The FIPS module's JCA provider, shared by all instances. */
   private static final Provider[] ENGINE = { new BouncyCastleFipsProvider() };

   @Override
   protected Provider[] engine()
   {
      return ENGINE;
   }

   @Override
   public String getProviderName()
   {
      return "FIPS Crypto Provider";
   }
}
