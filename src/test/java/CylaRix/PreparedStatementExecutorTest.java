/*
 * Checks that PreparedStatementExecutor finds statements in a PreparedStatementCache by name and
 * runs them through a QueryProcessor. It also checks that a statement's parameter values are
 * cleared after it runs, and that every EXECUTE request is logged, whether or not the name is
 * found.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

/**
 * Executes named prepared statements.
 */
class PreparedStatementExecutorTest
{
   @Test
   void executesKnownStatementAndRejectsUnknownName()
      throws Exception
   {
      ByteArrayOutputStream log = new ByteArrayOutputStream();
      PreparedStatementCache cache = new PreparedStatementCache();
      PreparedStatementEntry byId = new PreparedStatementEntry(new String[] { "id", "name" });
      // Values are set beforehand so the test can see that running the statement clears them.
      byId.parameterValues = new Object[] { 1, "old" };
      cache.put("byId", byId);
      cache.put("all", new PreparedStatementEntry(new String[0]));
      PreparedStatementExecutor executor = new PreparedStatementExecutor(
         new QueryProcessor(new EventLog(new PrintStream(log, true), 2)), new TimeoutReader(), cache);

      assertInstanceOf(PreparedResult.class,
         executor.execute(new Request(Request.Command.EXECUTE, "byId")));
      // After the run the array keeps its two slots, but both are null.
      assertArrayEquals(new Object[2], byId.parameterValues);
      assertTrue(log.toString().contains("EXECUTE byId"));

      RequestException error = assertThrows(RequestException.class,
         () -> executor.execute(new Request(Request.Command.EXECUTE, "nope")));
      assertEquals("No prepared SQL statement.", error.getMessage());
      // The unknown name is logged before the error is thrown.
      assertTrue(log.toString().contains("EXECUTE nope"));
   }
}
