package CylaRix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * A node of request data: attributes by case-insensitive name, child nodes and, as an output row,
 * values with their column indexes.
 */
class DataNode
{
   /** The attributes by lower-cased name. */
   private final HashMap<String, String> attributes = new HashMap<>();
   /** The child nodes. */
   private final ArrayList<DataNode> children = new ArrayList<>();
   /** The node's own value. */
   Object value;
   /** True while the output row holds a row that is not yet flushed. */
   boolean newRow = false;
   /** The output row's column positions by name. */
   HashMap columnIndexes;
   /** The output row's values by column position. */
   Vector values;

   /** Sets an attribute and returns the node. */
   public DataNode setAttribute(String name, String value)
   {
      attributes.put(TextUtil.toKey(name), value);
      return this;
   }

   /** An attribute's value, or null. */
   public String getAttribute(String name)
   {
      return attributes.get(TextUtil.toKey(name));
   }

   /** Adds a child node. */
   public void addChild(DataNode child)
   {
      children.add(child);
   }

   /** The child nodes. */
   public ArrayList<DataNode> getChildren()
   {
      return children;
   }

   /** Sets the node's own value. */
   public void setValue(Object value)
   {
      this.value = value;
   }

   /** Marks whether the output row holds a new row. */
   public void setNewRow(boolean newRow)
   {
      this.newRow = newRow;
   }

   /** Sets the column positions by name. */
   public void setColumnIndexes(HashMap columnIndexes)
   {
      this.columnIndexes = columnIndexes;
   }

   /** Sets the values by column position. */
   public void setValues(Vector values)
   {
      this.values = values;
   }
}
