/*
 * Checks the JVM-wide crypto provider switch held as static state in CryptoProvider. setMode picks
 * the FIPS engine or the default one, and setProvider loads a provider class by name. getProvider
 * returns whichever provider is current, and that provider creates digests and keys by algorithm
 * name. Because the choice outlives a test, each test ends by switching the default back.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.MessageDigest;
import java.util.HexFormat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Chooses the JVM-wide crypto provider and creates crypto objects by name.
 */
class CryptoProviderTest
{
   /** Puts the default provider back. */
   @AfterEach
   void restoreDefault()
   {
      // The mode is static, so without this a test that turns FIPS on would leave it on for later
      // tests.
      CryptoProvider.setMode(false);
   }

   @Test
   void digestsThroughFipsEngine()
      throws Exception
   {
      CryptoProvider.setMode(true);
      assertTrue(CryptoProvider.usesFipsProvider());
      // With FIPS mode on, the digest comes from the FIPS engine, which the next line confirms
      // through its provider name.
      MessageDigest digest = CryptoProvider.getProvider().createDigest("SHA-256").get();
      assertEquals("BCFIPS", digest.getProvider().getName());
      // The expected hex is the standard SHA-256 digest of "abc", so this checks that the FIPS
      // engine computes the right value.
      assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
         HexFormat.of().formatHex(digest.digest("abc".getBytes())));
   }

   @Test
   void choosesDefaultOrCustomProvider()
      throws Exception
   {
      CryptoProvider.setMode(true);
      // Turning FIPS on and then off checks that switching off really goes back to the default
      // provider.
      CryptoProvider.setMode(false);
      assertFalse(CryptoProvider.usesFipsProvider());
      assertEquals(CryptoProvider.DEFAULT_NAME, CryptoProvider.getProvider().getProviderName());

      CryptoProvider.setProvider(AlternateCryptoProvider.class.getName());
      CryptoProvider custom = CryptoProvider.getProvider();
      assertInstanceOf(CustomCryptoProvider.class, custom);
      assertEquals("Alternate Crypto Provider", custom.getProviderName());
      // The custom provider must also create keys, not only report its name.
      assertEquals("AES", custom.createKey("AES").get().getAlgorithm());

      // An empty class name drops the custom provider and falls back to the default one.
      CryptoProvider.setProvider("");
      assertInstanceOf(DefaultCryptoProvider.class, CryptoProvider.getProvider());
   }

   @Test
   void matchesNamesAndRejectsUnknownOnes()
   {
      CryptoProvider provider = CryptoProvider.getProvider();
      // "sha-256" matches "SHA-256", so name lookup ignores case.
      assertTrue(provider.supportsName("sha-256"));
      assertFalse(provider.supportsName("NO-SUCH"));
      // An unknown name makes supportsName false and makes the factory throw rather than return an
      // empty result.
      assertThrows(AlgorithmException.class, () -> provider.createDigest("NO-SUCH"));

      ToolkitException error = assertThrows(ToolkitException.class,
         () -> CryptoProvider.setProvider("no.such.Class"));
      // A class that cannot be loaded is reported with error code 202.
      assertEquals(202, error.getCode());
      // A failed setProvider leaves the earlier provider in place, as the very same object.
      assertSame(provider, CryptoProvider.getProvider());
   }
}
