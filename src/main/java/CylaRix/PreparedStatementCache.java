package CylaRix;

import java.util.HashMap;

/**
 * The prepared statements, by name.
 */
class PreparedStatementCache
{
   /** The statements by name. */
   private final HashMap<String, PreparedStatementEntry> statements = new HashMap<>();

   /** Keeps a prepared statement under its name. */
   public void put(String name, PreparedStatementEntry statement)
   {
      statements.put(name, statement);
   }

   /** The statement of that name, or null. */
   public PreparedStatementEntry get(String name)
   {
      return statements.get(name);
   }
}
