package CylaRix;

import java.net.URLConnection;
import java.util.Hashtable;

/**
 * Holds the headers of the resource that a PageManager opened, by lower-cased name.
 */
class HeaderReader
{
   /** The headers by lower-cased name. */
   private final Hashtable<String, String> headers = new Hashtable<>();

   /** Creates the reader for the manager's resource, which gives it the headers when it opens. */
   public HeaderReader(PageManager pageManager)
   {
   }

   /** Takes the headers of the open resource. */
   void read(URLConnection connection)
   {
      for (String name : connection.getHeaderFields().keySet())
      {
         // The status line of an HTTP response has no name.
         if (name != null)
         {
            headers.put(name.toLowerCase(), connection.getHeaderField(name));
         }
      }
   }

   /** The headers by lower-cased name. */
   public Hashtable getHeaders()
   {
      return headers;
   }
}
