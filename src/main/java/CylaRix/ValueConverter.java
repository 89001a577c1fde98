package CylaRix;

/**
 * Converts the argument values of SQL functions.
 */
class ValueConverter
{
   /** A number's int value, text parsed as an integer, else the fallback. */
   public int toInt(Object value, int fallback)
   {
      if (value instanceof Number)
      {
         return ((Number)value).intValue();
      }
      if (value instanceof String)
      {
         return TextUtil.toInt((String)value, fallback);
      }
      return fallback;
   }
}
