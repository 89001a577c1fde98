package CylaRix;

import java.sql.SQLException;

/**
 * Base of the SQL scalar functions.
 */
public abstract class SqlFunction
{
   /** Converts argument values. */
   protected final ValueConverter converter = new ValueConverter();
   /** The function's name. */
   private final String name;
   /** The java.sql.Types code of the result. */
   protected final int resultType;
   /** The fewest arguments allowed. */
   private final int minArgs;
   /** The most arguments allowed. */
   private final int maxArgs;

   /** Describes a function by its name, result type and argument count range. */
   protected SqlFunction(String name, int resultType, int minArgs, int maxArgs)
   {
      this.name = name;
      this.resultType = resultType;
      this.minArgs = minArgs;
      this.maxArgs = maxArgs;
   }

   /** Evaluates the function on the arguments. */
   public abstract Object evaluate(EvalContext context, Object[] args)
      throws Exception;

   /** Throws when the argument count is outside the allowed range. */
   protected void checkArgs(Object[] args)
      throws SQLException
   {
      int count = (args == null) ? 0 : args.length;
      if (count < minArgs || count > maxArgs)
      {
         throw new SQLException(name + " takes " + minArgs + " to " + maxArgs
            + " arguments, not " + count + ".");
      }
   }

   /** True for a SQL NULL. */
   protected boolean isNull(Object value)
   {
      return value == null;
   }
}
