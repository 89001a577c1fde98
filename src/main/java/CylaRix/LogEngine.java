package CylaRix;

import java.util.HashMap;

/**
 * The log engine: keeps its settings and raises each added entry to its events.
 */
class LogEngine
{
   /** True while the owner sets the engine up. */
   public boolean configuring = false;
   /** Where entries are raised. */
   private final EngineEvents events;
   /** The settings by name. */
   private final HashMap<String, String> settings = new HashMap<>();

   /** Creates an engine raising to the events; the context is its owner's. */
   public LogEngine(EngineEvents events, Object context)
   {
      this.events = events;
   }

   /** Sets whether logging is on. */
   public void setActiveLog(boolean value)
   {
      settings.put("ActiveLog", String.valueOf(value));
   }

   /** Sets the log file. */
   public void setLogFile(String value)
   {
      settings.put("LogFile", value);
   }

   /** Sets the log file's size. */
   public void setLogFileSize(int value)
   {
      settings.put("LogFileSize", String.valueOf(value));
   }

   /** Sets the log type. */
   public void setLogType(String value)
   {
      settings.put("LogType", value);
   }

   /** Sets whether the schema is logged. */
   public void setActiveSchema(boolean value)
   {
      settings.put("ActiveSchema", String.valueOf(value));
   }

   /** Sets the schema level. */
   public void setSchemaLevel(int value)
   {
      settings.put("SchemaLevel", String.valueOf(value));
   }

   /** Sets the live log threshold. */
   public void setLiveLogThreshold(int value)
   {
      settings.put("LiveLogThreshold", String.valueOf(value));
   }

   /** Gives a setting's value by its name. */
   public String lookup(String name)
   {
      String value = settings.get(name);
      if (value == null)
      {
         throw new ToolkitException(201, "Unknown setting: " + name);
      }
      return value;
   }

   /** Adds an entry, raising it to the events as a message of its type. */
   public void addEntry(LogEntry entry)
   {
      events.onMessage(entry.type);
   }
}
