package CylaRix;

/**
 * Receives the fields and record ends that a parser reads.
 */
interface RowListener
{
   /** Accepts a single field. */
   void onField(String value);

   /** Accepts the end of a record. */
   void onRecordEnd();
}
