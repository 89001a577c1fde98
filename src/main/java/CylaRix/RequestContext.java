package CylaRix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request: its attributes, repeated values and objects, and the rows and headers it gives back.
 */
class RequestContext
{
   /** The request's attributes. */
   private final DataNode requestNode;
   /** The repeated values by name. */
   private final HashMap<String, ArrayList<String>> values = new HashMap<>();
   /** The objects that the caller puts in, by name. */
   private final HashMap<String, Object> objects = new HashMap<>();
   /** The response headers. */
   private final Hashtable<String, String> responseHeaders = new Hashtable<>();
   /** The row that the handler fills. */
   private final DataNode outputRow = new DataNode();
   /** The flushed rows, each row's values under their column names. */
   private final ArrayList<LinkedHashMap<String, Object>> rows = new ArrayList<>();

   /** Creates the request over its attributes. */
   public RequestContext(DataNode requestNode)
   {
      this.requestNode = requestNode;
   }

   /** The request's attributes. */
   public DataNode getRequestNode()
   {
      return requestNode;
   }

   /** An attribute of the request, or null; names are case-insensitive. */
   public String getOption(String name)
   {
      return requestNode.getAttribute(name);
   }

   /** Adds one of a name's repeated values. */
   public void addValue(String name, String value)
   {
      values.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
   }

   /** The count of a name's repeated values. */
   public int getValueCount(String name)
   {
      return values.getOrDefault(name, new ArrayList<>()).size();
   }

   /** A name's repeated value at the position, or null past its end. */
   public String getValue(String name, int index)
   {
      return (index < getValueCount(name)) ? values.get(name).get(index) : null;
   }

   /** Puts in an object under its name. */
   public void putObject(String name, Object value)
   {
      objects.put(name, value);
   }

   /** The object of that name, or null. */
   public Object getObject(String name)
   {
      return objects.get(name);
   }

   /** Sets a response header. */
   public void setResponseHeader(String name, String value)
   {
      responseHeaders.put(name, value);
   }

   /** A response header, or null. */
   public String getResponseHeader(String name)
   {
      return responseHeaders.get(name);
   }

   /** The row that the handler fills. */
   public DataNode getOutputRow()
   {
      return outputRow;
   }

   /** Hands on the output row when it is marked new. */
   public void flush()
   {
      if (outputRow.newRow)
      {
         String[] names = new String[outputRow.values.size()];
         for (Object entry : outputRow.columnIndexes.entrySet())
         {
            Map.Entry column = (Map.Entry)entry;
            names[(Integer)column.getValue()] = (String)column.getKey();
         }
         LinkedHashMap<String, Object> row = new LinkedHashMap<>();
         for (int i = 0; i < names.length; i++)
         {
            row.put(names[i], outputRow.values.get(i));
         }
         rows.add(row);
         outputRow.newRow = false;
      }
   }

   /** The flushed rows, each row's values under their column names. */
   public ArrayList<LinkedHashMap<String, Object>> getRows()
   {
      return rows;
   }
}
