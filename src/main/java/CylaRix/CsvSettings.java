package CylaRix;

/**
 * Settings of CSV loading.
 */
final class CsvSettings
{
   /** Which records pass the field count check. */
   enum Strictness
   {
      /** Only records with exactly the expected count. */
      TRUE,
      /** Every record. */
      FALSE,
      /** Records with no more fields than expected. */
      EXTRA,
      /** Records with no fewer fields than expected. */
      MISSING
   }
}
