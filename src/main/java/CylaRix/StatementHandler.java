package CylaRix;

/**
 * Base of the handlers that execute a request for the query processor.
 */
abstract class StatementHandler
{
   /** The parent processor. */
   protected final QueryProcessor processor;
   /** The timeout reader. */
   protected final TimeoutReader timeoutReader;
   /** The processor's log. */
   protected final EventLog logger;

   /** Creates a handler for the processor. */
   protected StatementHandler(QueryProcessor processor, TimeoutReader timeoutReader)
   {
      this.processor = processor;
      this.timeoutReader = timeoutReader;
      this.logger = processor.log;
   }

   /** Executes the request. */
   public abstract StatementResult execute(Request request)
      throws Exception;
}
