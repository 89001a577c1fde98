package CylaRix;

/**
 * The result of executing a prepared statement.
 */
class PreparedResult extends StatementResult
{
   /** Whether the result carries rows. */
   public final boolean hasRows;

   /** Creates the result. */
   public PreparedResult(QueryProcessor processor, TimeoutReader timeoutReader, boolean hasRows)
   {
      super(processor, timeoutReader);
      this.hasRows = hasRows;
   }
}
