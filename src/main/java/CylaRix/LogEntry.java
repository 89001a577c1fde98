package CylaRix;

/**
 * An entry of the log: a plain line, or an event with its user and object.
 */
class LogEntry
{
   /** The entry's type; 0 for a plain line. */
   public final int type;
   /** The line, or the event's description. */
   public final String text;
   /** The user of the event. */
   public final String user;
   /** The object of the event. */
   public final String object;

   /** Creates a plain line. */
   public LogEntry(String text)
   {
      this(0, text, null, null);
   }

   /** Creates an event entry. */
   public LogEntry(int type, String eventDesc, String user, String object)
   {
      this.type = type;
      this.text = eventDesc;
      this.user = user;
      this.object = object;
   }
}
