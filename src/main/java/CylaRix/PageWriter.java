package CylaRix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Writes an open resource through its parser.
 */
class PageWriter
{
   /** The parser that reports the records. */
   private final RecordParser parser;
   /** The resource's bytes. */
   private final InputStream in;
   /** What is stored with the resource. */
   private StorageInfo storageInfo;
   /** Set to stop the writing. */
   private boolean cancelled = false;

   /** Creates the writer. */
   public PageWriter(RecordParser parser, InputStream in)
   {
      this.parser = parser;
      this.in = in;
   }

   /** Keeps the info, then writes the resource to its end or until cancelled. */
   public void setStorageInfo(StorageInfo storageInfo)
      throws IOException
   {
      this.storageInfo = storageInfo;
      parser.open(in);
      while (!cancelled && parser.parseRecord())
      {
         // each record is reported to the parser's listener
      }
   }

   /** Stops the writing after the current record. */
   public void cancel()
   {
      cancelled = true;
   }

   /** Closes the resource. */
   public void close()
      throws IOException
   {
      in.close();
   }
}
