package CylaRix;

/**
 * Compares algorithm names.
 */
final class AlgorithmNames
{
   /** True when the name is the listed name, whatever its case. */
   public static boolean matches(String name, String listedName)
   {
      return TextUtil.equalsIgnoreCase(name, listedName);
   }
}
