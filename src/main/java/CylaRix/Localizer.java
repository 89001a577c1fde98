package CylaRix;

/**
 * Translates messages; with no translation table the text is returned as it is.
 */
final class Localizer
{
   /** Returns the translation of the text. */
   public static String translate(String text)
   {
      return text;
   }
}
