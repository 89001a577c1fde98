package CylaRix;

import java.sql.Types;

/**
 * SPACE(n) returns n spaces
 */
public class SpaceFunction extends SqlFunction
{
   /**
    * Constructor.
    */
   public SpaceFunction()
   {
      super("SPACE", Types.VARCHAR, 1, 1);
   }

   /**
    * Returns a string of the requested number of spaces.
    */
   @Override
   public Object evaluate(EvalContext uContext, Object[] aoArgs)
      throws Exception
   {
      checkArgs(aoArgs);

      // A null count gives NULL rather than an empty string.
      if (isNull(aoArgs[0]))
      {
         return null;
      }

      int intRepeat = 0;

      String strSpaces = "";
      // 0 is the fallback count. Zero or negative counts give an empty string.
      intRepeat = converter.toInt(aoArgs[0], 0);
      for (int intLoop = 0; intLoop < intRepeat; intLoop++)
      {
         strSpaces += " ";
      }

      return strSpaces;
   }
}
