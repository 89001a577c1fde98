/*
 * Checks that LoggerWrapper turns log calls and engine events into EngineEventListener calls. It
 * also checks that, without a listener, the same calls are dropped instead of failing. The test
 * listener appends a line per onMessage and onRow call to a shared list, whose order the asserts
 * compare. Its other callbacks do nothing. The second test also reads settings by name through
 * lookupValue.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

/**
 * Logs through LoggerWrapper and forwards the engine's events.
 */
class LoggerWrapperTest
{
   /** The events the listener got. */
   private final ArrayList<String> events = new ArrayList<>();

   /** Records onMessage and onRow; the other events are not raised here. */
   private final EngineEventListener listener = new EngineEventListener()
   {
      @Override
      public void onMessage(int messageId)
      {
         events.add("onMessage " + messageId);
      }

      @Override
      public void onRow(String tableName, String rowId)
      {
         events.add("onRow " + tableName + " " + rowId);
      }

      @Override
      public void onTableMessage(int messageId, String table)
      {
      }

      @Override
      public void onKeyFields(int messageId, int count, boolean[] isKeyField)
      {
      }

      @Override
      public void onRowMessage(int messageId, String tableName, String rowId)
      {
      }

      @Override
      public void onCellMessage(int messageId, long entityId, long packageId, int cellId)
      {
      }

      @Override
      public void onLogin(byte[] cookie, String authLevel, String ldapServiceId, String ldapHost,
         boolean[] withHistory)
      {
      }

      @Override
      public void onServerInfo(String serverInfo)
      {
      }

      @Override
      public void onSecurity(int securityId)
      {
      }

      @Override
      public void onKeyMessage(int messageId, long timestampNanos, int field4, byte[] keyBytes)
      {
      }
   };

   @Test
   void forwardsEntriesAndEventsToListener()
   {
      LoggerWrapper wrapper = new LoggerWrapper(listener);
      // A log entry with id 3 raises onMessage 3; the other arguments are not passed on.
      wrapper.logEntry(3, "deleted", "ann", "orders");
      // A plain log line raises onMessage with id 0.
      wrapper.logLine("x");
      wrapper.onRow("t", "1");
      // The events arrive in call order: the two messages, then the row.
      assertEquals("[onMessage 3, onMessage 0, onRow t 1]", events.toString());
   }

   @Test
   void looksUpSettingsAndDropsEventsWithoutListener()
   {
      // Without a listener the same three calls must not throw, which the lack of an error here
      // shows.
      LoggerWrapper wrapper = new LoggerWrapper();
      wrapper.logEntry(3, "deleted", "ann", "orders");
      wrapper.logLine("x");
      wrapper.onRow("t", "1");
      // Known settings come back as strings, and LogFile is an empty string rather than null.
      assertEquals("60", wrapper.lookupValue("LiveLogThreshold"));
      assertEquals("", wrapper.lookupValue("LogFile"));
      // An unknown setting name throws a runtime exception.
      assertThrows(ToolkitRuntimeException.class, () -> wrapper.lookupValue("Nope"));
   }
}
