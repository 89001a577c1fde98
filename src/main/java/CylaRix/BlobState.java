package CylaRix;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The state of a blob: named text values in the order they were put.
 */
class BlobState
{
   /** The values by name. */
   private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

   /** Puts a named value. */
   public void put(String name, String value)
   {
      values.put(name, value);
   }

   /** Writes each name and value to the stream. */
   public void writeTo(BlobStream stream)
   {
      for (Map.Entry<String, String> entry : values.entrySet())
      {
         stream.writeText(entry.getKey());
         stream.writeText(entry.getValue());
      }
   }
}
