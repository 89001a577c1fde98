package CylaRix;

import java.util.ArrayList;
import java.util.Vector;

/**
 * A page of rows, each row's values by page column position.
 */
class PageOfRows
{
   /** The rows the page holds when full. */
   private final int capacity;
   /** The rows. */
   public final ArrayList<Vector<String>> rows = new ArrayList<>();

   /** Creates an empty page. */
   public PageOfRows(int capacity)
   {
      this.capacity = capacity;
   }

   /** Adds an empty row. */
   public void addRow()
   {
      rows.add(new Vector<>());
   }

   /** Sets a value of the row just added. */
   public void set(int index, String value)
   {
      Vector<String> row = rows.get(rows.size() - 1);
      if (row.size() <= index)
      {
         row.setSize(index + 1);
      }
      row.set(index, value);
   }

   /** The count of rows. */
   public int rowCount()
   {
      return rows.size();
   }

   /** True when the page holds its capacity. */
   public boolean isFull()
   {
      return rows.size() >= capacity;
   }
}
