package CylaRix;

import java.util.ArrayList;

/**
 * The columns that a request lists as its child nodes.
 */
class ColumnSpec
{
   /** The column nodes. */
   private final ArrayList<DataNode> columns;
   /** Whether the first line is skipped when it holds no names. */
   private final boolean skipFirstRow;

   /** Creates the spec. */
   public ColumnSpec(ArrayList<DataNode> columns, boolean skipFirstRow)
   {
      this.columns = columns;
      this.skipFirstRow = skipFirstRow;
   }

   /** The column nodes. */
   public ArrayList<DataNode> getColumns()
   {
      return columns;
   }

   /** Whether the first line is skipped. */
   public boolean skipsFirstRow()
   {
      return skipFirstRow;
   }
}
