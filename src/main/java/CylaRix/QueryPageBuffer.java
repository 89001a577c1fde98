package CylaRix;

import java.util.ArrayList;

/**
 * Takes rows in pages; the pushed pages go to the caller.
 */
class QueryPageBuffer
{
   /** The rows a page holds. */
   private final int pageSize;
   /** Whether rows are taken in pages. */
   private final boolean enabled;
   /** The pushed pages. */
   public final ArrayList<PageOfRows> pages = new ArrayList<>();

   /** Creates the buffer. */
   public QueryPageBuffer(int pageSize, boolean enabled)
   {
      this.pageSize = pageSize;
      this.enabled = enabled;
   }

   /** Whether rows are taken in pages. */
   public boolean isEnabled()
   {
      return enabled;
   }

   /** A new empty page. */
   public PageOfRows newPage()
   {
      return new PageOfRows(pageSize);
   }

   /** Hands a page on to the caller. */
   public void push(PageOfRows page)
   {
      pages.add(page);
   }
}
