package CylaRix;

/**
 * A prepared statement: its parameters and their bound values.
 */
class PreparedStatementEntry
{
   /** The statement's parameters, one element a parameter. */
   public String[] parameters;
   /** The values bound to the parameters. */
   public Object[] parameterValues;

   /** Creates an entry with the given parameters. */
   public PreparedStatementEntry(String[] parameters)
   {
      this.parameters = parameters;
   }
}
