package CylaRix;

/**
 * The result of executing a statement.
 */
class StatementResult
{
   /** The processor that executed the statement. */
   public final QueryProcessor processor;
   /** The timeout reader of the statement. */
   public final TimeoutReader timeoutReader;

   /** Creates the result. */
   public StatementResult(QueryProcessor processor, TimeoutReader timeoutReader)
   {
      this.processor = processor;
      this.timeoutReader = timeoutReader;
   }
}
