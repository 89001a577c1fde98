package CylaRix;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

/**
 * Text conversions and comparisons shared by the library.
 */
final class TextUtil
{
   /** Reads true, yes or 1 as true and other text as false; null or empty text gives the fallback. */
   public static boolean toBoolean(String text, boolean fallback)
   {
      if (isEmpty(text))
      {
         return fallback;
      }
      text = text.trim();
      return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("yes") || text.equals("1");
   }

   /** Parses the text as an integer; null or other text gives the fallback. */
   public static int toInt(String text, int fallback)
   {
      if (text == null)
      {
         return fallback;
      }
      try
      {
         return Integer.parseInt(text.trim());
      }
      catch (NumberFormatException e)
      {
         return fallback;
      }
   }

   /** Gives the decimal text of the number. */
   public static String toText(int value)
   {
      return Integer.toString(value);
   }

   /** True for null or empty text. */
   public static boolean isEmpty(String text)
   {
      return text == null || text.length() == 0;
   }

   /** Replaces each character that is not a letter, digit or underscore with an underscore. */
   public static String toSafeName(String name)
   {
      return name.replaceAll("\\W", "_");
   }

   /** The case-insensitive key of a name. */
   public static String toKey(String name)
   {
      return name.toLowerCase(Locale.ROOT);
   }

   /** Compares ignoring case; two nulls are equal. */
   public static boolean equalsIgnoreCase(String a, String b)
   {
      return (a == null) ? b == null : a.equalsIgnoreCase(b);
   }

   /** Compares exactly; two nulls are equal. */
   public static boolean equalsExact(String a, String b)
   {
      return Objects.equals(a, b);
   }

   /** The position of the first entry equal to the value, or -1. */
   public static int indexOf(String[] list, String value)
   {
      for (int i = 0; i < list.length; i++)
      {
         if (equalsExact(list[i], value))
         {
            return i;
         }
      }
      return -1;
   }

   /** The keys of the map. */
   public static Enumeration keys(HashMap map)
   {
      return Collections.enumeration(map.keySet());
   }

   /** True when the list holds the value, ignoring case if asked. */
   public static boolean contains(String[] list, String value, boolean ignoreCase)
   {
      for (String entry : list)
      {
         if (ignoreCase ? equalsIgnoreCase(entry, value) : equalsExact(entry, value))
         {
            return true;
         }
      }
      return false;
   }

   /** True when the value equals one of the given values. */
   public static boolean matchesAny(String[] values, String value)
   {
      return indexOf(values, value) != -1;
   }

   /** Replaces every match of the regular expression in the value. */
   public static String replaceAll(String value, String regex, String replacement)
   {
      return value.replaceAll(regex, replacement);
   }
}
