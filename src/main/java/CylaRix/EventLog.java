package CylaRix;

import java.io.PrintStream;

/**
 * Writes log messages at or under its verbosity to a stream.
 */
class EventLog
{
   /** Where the messages go. */
   private final PrintStream out;
   /** The highest level that is written. */
   private final int verbosity;

   /** Creates a log that writes to the stream. */
   public EventLog(PrintStream out, int verbosity)
   {
      this.out = out;
      this.verbosity = verbosity;
   }

   /** Writes the message with its category when its level is at or under the verbosity. */
   public void log(int level, LogCategory category, String text)
   {
      if (level <= verbosity)
      {
         out.println(category + ": " + text);
      }
   }
}
