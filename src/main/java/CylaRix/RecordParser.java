package CylaRix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Base of the parsers that read a resource's records and report them to a RowListener.
 */
abstract class RecordParser
{
   /** Where fields and record ends go. */
   protected final RowListener listener;
   /** The text that ends a line; a carriage return before a "\n" ending belongs to it. */
   protected final String lineEnding;
   /** Lines starting with this are passed over; null or empty for none. */
   protected String commentPrefix;
   /** The encoding of the resource's bytes. */
   private String encoding = "UTF-8";
   /** The resource's text. */
   private Reader reader;

   /** Creates a parser reporting to the listener. */
   protected RecordParser(RowListener listener, String lineEnding)
   {
      this.listener = listener;
      this.lineEnding = lineEnding;
   }

   /** Sets the encoding of the resource's bytes. */
   public void setEncoding(String encoding)
   {
      this.encoding = encoding;
   }

   /** Starts reading the resource's bytes. */
   public void open(InputStream in)
      throws IOException
   {
      reader = new BufferedReader(new InputStreamReader(in, encoding));
   }

   /** Reads the next line without its ending, or null at the end of the resource. */
   protected String readLine()
      throws IOException
   {
      StringBuilder line = new StringBuilder();
      int c;
      while ((c = reader.read()) != -1)
      {
         line.append((char)c);
         int end = line.length() - lineEnding.length();
         if (end >= 0 && line.indexOf(lineEnding, end) == end)
         {
            if (lineEnding.equals("\n") && end > 0 && line.charAt(end - 1) == '\r')
            {
               end--;
            }
            return line.substring(0, end);
         }
      }
      return (line.length() > 0) ? line.toString() : null;
   }

   /** Reads one record and reports it; false at the end of the resource. */
   public boolean parseRecord()
      throws IOException
   {
      String line = readLine();
      if (line == null)
      {
         return false;
      }
      if (TextUtil.isEmpty(commentPrefix) || !line.startsWith(commentPrefix))
      {
         // A blank line is a record end with no field.
         if (line.length() > 0)
         {
            readFields(line);
         }
         listener.onRecordEnd();
      }
      return true;
   }

   /** Reports the fields of a record that starts with the line. */
   protected abstract void readFields(String line)
      throws IOException;

   /** Stops reading. */
   public void close()
      throws IOException
   {
      if (reader != null)
      {
         reader.close();
      }
   }
}
