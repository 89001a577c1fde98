package CylaRix;

/**
 * Parses fixed-width records: each line is cut into fields of the given widths.
 */
class FixedWidthParser extends RecordParser
{
   /** The width of each field. */
   private final int[] columnSizes;

   /** Creates the parser. */
   public FixedWidthParser(RowListener listener, int[] columnSizes, String lineEnding)
   {
      super(listener, lineEnding);
      this.columnSizes = columnSizes;
   }

   @Override
   protected void readFields(String line)
   {
      // A short line gives fewer fields; padding is removed.
      int start = 0;
      for (int i = 0; i < columnSizes.length && start < line.length(); i++)
      {
         int end = Math.min(start + columnSizes[i], line.length());
         listener.onField(line.substring(start, end).trim());
         start = end;
      }
   }
}
