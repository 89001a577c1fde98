package CylaRix;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens the resource that a request's URI option names and hands it to a PageWriter.
 */
class PageManager
{
   /** The request's attributes. */
   private final DataNode requestNode;
   /** The parser the resource is written through. */
   private RecordParser parser;
   /** The open resource. */
   private URLConnection connection;

   /** Creates the manager for the request. */
   public PageManager(RequestContext context, DataNode requestNode)
   {
      this.requestNode = requestNode;
   }

   /** Sets the parser the resource is written through. */
   public void setParser(RecordParser parser)
   {
      this.parser = parser;
   }

   /** Opens the resource (a URL, or a plain file path), gives its headers to the reader and returns its writer. */
   public PageWriter openWriter(HeaderReader headerReader)
      throws IOException
   {
      String uri = requestNode.getAttribute("URI");
      URL url;
      try
      {
         url = new URL(uri);
      }
      catch (MalformedURLException e)
      {
         url = new File(uri).toURI().toURL();
      }
      connection = url.openConnection();
      PageWriter writer = new PageWriter(parser, connection.getInputStream());
      headerReader.read(connection);
      return writer;
   }

   /** The resource's name: the last part of its path. */
   public String getObjectName()
   {
      String path = connection.getURL().getPath();
      return path.substring(path.lastIndexOf('/') + 1);
   }

   /** The resource's content type. */
   public String getObjectType()
   {
      return connection.getContentType();
   }
}
