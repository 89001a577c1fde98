package CylaRix;

/**
 * The events that the log engine raises.
 */
public interface EngineEvents
{
   /** A message. */
   void onMessage(int messageId);

   /** A message about a table. */
   void onTableMessage(int messageId, String table);

   /** The key fields of a message. */
   void onKeyFields(int messageId, int count, boolean isKeyField[]);

   /** A row. */
   void onRow(String tableName, String rowId);

   /** A message about a row. */
   void onRowMessage(int messageId, String tableName, String rowId);

   /** A message about a cell. */
   void onCellMessage(int messageId, long entityId, long packageId, int cellId);

   /** A login. */
   void onLogin(byte[] cookie, String authLevel, String ldapServiceId, String ldapHost,
      boolean withHistory[]);

   /** Information about the server. */
   void onServerInfo(String serverInfo);

   /** A security event. */
   void onSecurity(int securityId);

   /** A message about a key. */
   void onKeyMessage(int messageId, long timestampNanos, int field4, byte[] keyBytes);
}
