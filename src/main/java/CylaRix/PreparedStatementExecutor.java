package CylaRix;

final class PreparedStatementExecutor extends StatementHandler
{
   private final PreparedStatementCache preparedStatements;

   /**
    * Constructs an instance of statement executor.
    *
    * @param processor The parent processor.
    * @param timeoutReader The timeout reader.
    * @param preparedStatements The look up structure for prepared statements.
    */
   public PreparedStatementExecutor(
      QueryProcessor processor,
      TimeoutReader timeoutReader,
      PreparedStatementCache preparedStatements)
   {
      super(processor, timeoutReader);
      this.preparedStatements = preparedStatements;
   }

   @Override
   public StatementResult execute(Request request)
      throws Exception
   {
      // Logs the command and statement name before the lookup, so unknown names are logged too.
      logger.log(2, processor.logCategory(),
         Request.commandName(request.getCommand()) + " " + request.getStatementName());

      PreparedStatementEntry statement =
         preparedStatements.get(request.getStatementName());

      if (statement == null)
      {
         throw Errors.wrap(
            new ErrorMessage(
               Localizer.translate(
                  "No prepared SQL statement.")));
      }
      else
      {
         // Each execution starts with a fresh array sized to the parameter list, so earlier bound
         // values are not reused.
         statement.parameterValues = new Object[statement.parameters.length];
         return new PreparedResult(processor, timeoutReader, false);
      }
   }
}
