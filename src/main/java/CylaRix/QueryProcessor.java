package CylaRix;

/**
 * Processes queries through its statement handlers.
 */
class QueryProcessor
{
   /** The log that the handlers write to. */
   final EventLog log;

   /** Creates a processor that logs to the given log. */
   public QueryProcessor(EventLog log)
   {
      this.log = log;
   }

   /** The category of the processor's log messages. */
   public LogCategory logCategory()
   {
      return LogCategory.QUERY;
   }
}
