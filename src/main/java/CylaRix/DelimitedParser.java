package CylaRix;

import java.io.IOException;

/**
 * Parses delimited records, with quoted fields that keep delimiters and, if multiline, line ends.
 */
class DelimitedParser extends RecordParser
{
   /** Separates fields. */
   private final char delimiter;
   /** Encloses a field. */
   private final char quote;
   /** Before a quote inside a quoted field, puts that quote in; the quote itself doubles it. */
   private final char escape;
   /** Whether fields are trimmed. */
   private boolean trim = false;
   /** Whether quoted fields go on over line ends. */
   private boolean multiline = false;

   /** Creates the parser. */
   public DelimitedParser(RowListener listener, char delimiter, char quote, String lineEnding,
      char escape)
   {
      super(listener, lineEnding);
      this.delimiter = delimiter;
      this.quote = quote;
      this.escape = escape;
   }

   /** Sets whether fields are trimmed. */
   public void setTrim(boolean trim)
   {
      this.trim = trim;
   }

   /** Sets the prefix of lines that are passed over. */
   public void setCommentPrefix(String commentPrefix)
   {
      this.commentPrefix = commentPrefix;
   }

   /** Sets whether quoted fields go on over line ends. */
   public void setMultiline(boolean multiline)
   {
      this.multiline = multiline;
   }

   @Override
   protected void readFields(String line)
      throws IOException
   {
      StringBuilder field = new StringBuilder();
      boolean quoted = false;
      int i = 0;
      while (true)
      {
         if (i == line.length())
         {
            String next = (quoted && multiline) ? readLine() : null;
            if (next == null)
            {
               break;
            }
            field.append(lineEnding);
            line = next;
            i = 0;
            continue;
         }
         char c = line.charAt(i);
         if (quoted && c == escape && i + 1 < line.length() && line.charAt(i + 1) == quote)
         {
            field.append(quote);
            i++;
         }
         else if (c == quote)
         {
            quoted = !quoted;
         }
         else if (c == delimiter && !quoted)
         {
            endField(field);
         }
         else
         {
            field.append(c);
         }
         i++;
      }
      endField(field);
   }

   /** Reports the field and empties it. */
   private void endField(StringBuilder field)
   {
      listener.onField(trim ? field.toString().trim() : field.toString());
      field.setLength(0);
   }
}
