package CylaRix;

/**
 * A request to the query processor: a command on a named statement.
 */
class Request
{
   /** The commands a request carries. */
   enum Command
   {
      /** Executes a prepared statement. */
      EXECUTE
   }

   /** The command. */
   private final Command command;
   /** The statement's name. */
   private final String statementName;

   /** Creates a request. */
   public Request(Command command, String statementName)
   {
      this.command = command;
      this.statementName = statementName;
   }

   /** The command. */
   public Command getCommand()
   {
      return command;
   }

   /** The statement's name. */
   public String getStatementName()
   {
      return statementName;
   }

   /** The command's name, for the log. */
   public static String commandName(Command command)
   {
      return command.name();
   }
}
