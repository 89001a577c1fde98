package CylaRix;

/**
 * The categories that log messages are written under.
 */
enum LogCategory
{
   /** Loading of resources such as CSV files. */
   LOADER,
   /** Query and statement processing. */
   QUERY
}
