/*
 * Creates a LogEngine with this wrapper as its event sink and starts it with logging and schema
 * turned off. Each engine event callback is passed on to an optional listener and dropped when no
 * listener is set. The logging and lookup methods call the engine directly and wrap its checked
 * ToolkitException in a ToolkitRuntimeException, so callers need no throws clause.
 */
package CylaRix;

/**
 * Wraps the log engine and forwards its events to a listener.
 */
public class LoggerWrapper implements EngineEvents
{
   /** The log engine. */
   private LogEngine engine = null;
   /**
    * May be null; every callback checks it before forwarding.
    */
   private EngineEventListener listener = null;

   /**
    * Constructs an instance of the engine wrapper
    * class.
    */
   public LoggerWrapper()
   {
      // Chains to the full constructor with no listener and no context.
      this(null);
   }

   /**
    * Constructs an instance of the engine wrapper
    * class.
    */
   public LoggerWrapper(EngineEventListener listener)
   {
      this(listener, null);
   }

   /**
    * Constructs an instance of the engine wrapper
    * class.
    */
   public LoggerWrapper(EngineEventListener listener, Object context)
   {
      this.listener = listener;
      try
      {
         // With a null context the wrapper itself is passed in that role, so the engine receives
         // this object both as event sink and as context.
         engine = new LogEngine(this, (context==null? this:context));
         // The flag is raised for the setup calls below and lowered after the try block, whether
         // or not a setter threw.
         engine.configuring = true;
         // Starting state: log inactive, empty log file name and type, size zero, schema inactive
         // at level zero.
         engine.setActiveLog(false);
         engine.setLogFile("");
         engine.setLogFileSize(0);
         engine.setLogType("");
         engine.setActiveSchema(false);
         engine.setSchemaLevel(0);
         engine.setLiveLogThreshold(60);
      }
      catch (ToolkitException e)
      {
         // configuration errors are ignored
      }
      engine.configuring = false;
   }

   public void logLine(String text)
   {
      try
      {
         // Each call creates a new single-text entry; engine failures surface as the unchecked
         // wrapper exception.
         engine.addEntry(new LogEntry(text));
      }
      catch (ToolkitException e)
      {
         throw new ToolkitRuntimeException(e);
      }
   }

   public void logEntry(int type, String eventDesc, String user, String object)
   {
      try
      {
         engine.addEntry(new LogEntry(type, eventDesc, user, object));
      }
      catch (ToolkitException e)
      {
         throw new ToolkitRuntimeException(e);
      }
   }

   public String lookupValue(String name)
   {
      try
      {
         // Returns whatever the engine's lookup gives, null included.
         return engine.lookup(name);
      }
      catch (ToolkitException e)
      {
         throw new ToolkitRuntimeException(e);
      }
   }

   @Override
   public void onMessage(int messageId)
   {
      // Without a listener, messages from the engine are dropped.
      if (listener != null)
      {
         listener.onMessage(messageId);
      }
   }

   @Override
   public void onTableMessage(
      int messageId, String table)
   {
      if (listener != null)
      {
         listener.onTableMessage(messageId, table);
      }
   }

   @Override
   public void onKeyFields(
      int messageId, int count, boolean isKeyField[])
   {
      if (listener != null)
      {
         listener.onKeyFields(messageId, count, isKeyField);
      }
   }

   @Override
   public void onRow(
      String tableName, String rowId)
   {
      if (listener != null)
      {
         listener.onRow(tableName, rowId);
      }
   }

   @Override
   public void onRowMessage(
      int messageId, String tableName, String rowId)
   {
      if (listener != null)
      {
         listener.onRowMessage(messageId, tableName, rowId);
      }
   }

   @Override
   public void onCellMessage(
      int messageId, long entityId, long packageId, int cellId)
   {
      if (listener != null)
      {
         listener.onCellMessage(messageId, entityId, packageId, cellId);
      }
   }

   @Override
   public void onLogin(
      byte[] cookie, String authLevel, String ldapServiceId, String ldapHost,
      boolean withHistory[])
   {
      if (listener != null)
      {
         listener.onLogin(cookie, authLevel, ldapServiceId, ldapHost, withHistory);
      }
   }

   @Override
   public void onServerInfo(String serverInfo)
   {
      if (listener != null)
      {
         listener.onServerInfo(serverInfo);
      }
   }

   @Override
   public void onSecurity(int securityId)
   {
      if (listener != null)
      {
         listener.onSecurity(securityId);
      }
   }

   @Override
   public void onKeyMessage(
      int messageId, long timestampNanos, int field4, byte[] keyBytes)
   {
      if (listener != null)
      {
         listener.onKeyMessage(messageId, timestampNanos, field4, keyBytes);
      }
   }
}
