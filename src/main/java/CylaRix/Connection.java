package CylaRix;

import java.util.Hashtable;

/**
 * The connection a request runs on: its log, option defaults and properties.
 */
class Connection
{
   /** The connection's log. */
   private final EventLog eventLog;
   /** Defaults for the request options, as attributes. */
   private final DataNode defaults = new DataNode();
   /** The properties by name. */
   private final Hashtable<String, String> properties = new Hashtable<>();

   /** Creates a connection logging to the log. */
   public Connection(EventLog eventLog)
   {
      this.eventLog = eventLog;
   }

   /** The connection's log. */
   public EventLog getEventLog()
   {
      return eventLog;
   }

   /** Defaults for the request options. */
   public DataNode getDefaults()
   {
      return defaults;
   }

   /** Sets a property. */
   public void setProperty(String name, String value)
   {
      properties.put(name, value);
   }

   /** A property, or null. */
   public String getProperty(String name)
   {
      return properties.get(name);
   }

   /** A property as an integer, or the fallback. */
   public int getIntProperty(String name, int fallback)
   {
      return TextUtil.toInt(getProperty(name), fallback);
   }
}
