/*
 * Drives CsvRowHandler over CSV files written to a temporary folder and over one HTTP resource.
 * Each test builds a request node of options, wraps it in a RequestContext with a logging
 * connection, and runs the handler as its caller would: initialize, then close. Read rows land in
 * the context, or in a QueryPageBuffer when one is put there. The asserts cover header naming,
 * parsing options, null handling, paging, extra columns and strict or schema checks.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads CSV resources through CsvRowHandler.
 */
class CsvRowHandlerTest
{
   /** Holds the CSV files. */
   @TempDir
   Path folder;

   /** The connection's log. */
   private final ByteArrayOutputStream log = new ByteArrayOutputStream();

   /** Writes the text to a file and makes a request for it with the given name, value pairs. */
   private RequestContext context(String text, String... attributes)
      throws IOException
   {
      // Each call overwrites the same data.csv and points URI at it. The name, value pairs are set
      // afterwards, so a "URI" pair replaces that path, as the HTTP test does.
      Path file = Files.writeString(folder.resolve("data.csv"), text);
      DataNode request = new DataNode().setAttribute("URI", file.toString());
      // Attributes come in name, value pairs; an odd count would read past the end of the array.
      for (int i = 0; i < attributes.length; i += 2)
      {
         request.setAttribute(attributes[i], attributes[i + 1]);
      }
      RequestContext context = new RequestContext(request);
      // The connection logs into the log buffer, which the strictness test searches for the
      // skipped-row message.
      context.putObject("connection", new Connection(new EventLog(new PrintStream(log, true), 2)));
      return context;
   }

   /** Runs the handler as its caller does and returns the count of lines read. */
   private static int run(RequestContext context)
      throws Exception
   {
      CsvRowHandler handler = new CsvRowHandler(context);
      try
      {
         return handler.initialize();
      }
      finally
      {
         // Close runs even when initialize throws, as in the schema-mismatch case.
         handler.close();
      }
   }

   @Test
   void loadsDelimitedFile()
      throws Exception
   {
      RequestContext context = context("Name,Age\nAnn,31\nBob,42\n");
      // Three lines were read, header included, but only the two data lines become rows.
      assertEquals(3, run(context));
      assertEquals("[{Name=Ann, Age=31}, {Name=Bob, Age=42}]", context.getRows().toString());
   }

   @Test
   void loadsFixedWidthFileThroughColumnSpec()
      throws Exception
   {
      // Columns are 5 and 2 wide, so "Ann  31" gives "Ann" and "31". The short line "Cy" has
      // nothing for Age, which becomes null.
      RequestContext context = context("Ann  31\nBob  42\nCy\n",
         "fixedwidth", "true", "firstrowhasnames", "false");
      context.getRequestNode().addChild(
         new DataNode().setAttribute("ColumnName", "Name").setAttribute("columnsize", "5"));
      context.getRequestNode().addChild(
         new DataNode().setAttribute("ColumnName", "Age").setAttribute("columnsize", "2"));
      run(context);
      assertEquals("[{Name=Ann, Age=31}, {Name=Bob, Age=42}, {Name=Cy, Age=null}]",
         context.getRows().toString());
   }

   @Test
   void pushesFullPagesThenThePartialLastPage()
      throws Exception
   {
      RequestContext context = context("Name,Age\nAnn,31\nBob,42\nCy,53\n");
      QueryPageBuffer buffer = new QueryPageBuffer(2, true);
      context.putObject("QueryPageBuffer", buffer);
      // The page columns are Age then "name". The lowercase name still matches Name, and each
      // paged row follows this order, not the file's.
      context.addValue("pagecolumn", "Age");
      context.addValue("pagecolumn", "name");
      run(context);
      // With a page size of 2, three rows give one full page and then a partial page of one row.
      assertEquals("[[31, Ann], [42, Bob]]", buffer.pages.get(0).rows.toString());
      assertEquals("[[53, Cy]]", buffer.pages.get(1).rows.toString());
      assertEquals("1", context.getResponseHeader("RowsPushed"));
      // Paged rows go to the buffer instead of the context's rows.
      assertTrue(context.getRows().isEmpty());
   }

   @Test
   void fillsOnlyRequestedPageColumns()
      throws Exception
   {
      // One field feeds Name and Alias; only one of them and not the header is a page column.
      String[] requested = { "Name", "Alias" };
      // The same setup runs once per requested column, and each run must give the same
      // single-value page.
      for (String column : requested)
      {
         RequestContext context = context("Name\nAnn\n", "mapbyinternalname", "true");
         QueryPageBuffer buffer = new QueryPageBuffer(2, true);
         context.putObject("QueryPageBuffer", buffer);
         context.addValue("colname", "Name");
         context.addValue("colname", "Alias");
         context.addValue("internalname", "Name");
         // Both colname entries map to the internal name Name, so Name and Alias read the same
         // field.
         context.addValue("internalname", "Name");
         // A header to push is asked for, but it is not a page column, so it must not reach the
         // page.
         context.addValue("pushresponseheader", "X-Batch");
         context.addValue("pagecolumn", column);
         run(context);
         assertEquals("[[Ann]]", buffer.pages.get(0).rows.toString());
      }
   }

   @Test
   void namesColumnsFromColnameFallbackOrUniqueHeaders()
      throws Exception
   {
      RequestContext named = context("Ann,31\n", "firstrowhasnames", "false");
      // Without a header row, the colname values name the columns in order.
      named.addValue("colname", "Name");
      named.addValue("colname", "Age");
      run(named);
      assertEquals("[{Name=Ann, Age=31}]", named.getRows().toString());

      RequestContext unnamed = context("Ann,31\n", "firstrowhasnames", "false");
      run(unnamed);
      // With no names at all, columns are named Col plus their zero-based index.
      assertEquals("[{Col0=Ann, Col1=31}]", unnamed.getRows().toString());

      RequestContext repeated = context("Id,id,ID\n1,2,3\n");
      run(repeated);
      // Names that differ only by case get a number suffix, here 1 and 2, so "Id", "id" and "ID"
      // stay distinct keys.
      assertEquals("[{Id=1, id1=2, ID2=3}]", repeated.getRows().toString());
   }

   @Test
   void parsesQuotesEscapesCommentsBlankLinesAndMultilineFields()
      throws Exception
   {
      RequestContext context = context(
         "Name,Note\r\n# comment\r\n\r\n Ann , \"a,b\"\r\nBob,\"say \"\"hi\"\"\"\r\nCy,\"two\r\nlines\"\r\n",
         "trim", "true", "commentprefix", "#", "ignoreblanklines", "true", "multiline", "true");
      run(context);
      assertEquals("[{Name=Ann, Note=a,b}, {Name=Bob, Note=say \"hi\"}, {Name=Cy, Note=two\nlines}]",
         context.getRows().toString());

      // With ";" as the delimiter and a backslash escape, \" inside quotes gives a literal quote.
      RequestContext escaped = context("A;B\n\"x\\\"y\";2\n", "delimiter", ";", "escape", "\\");
      run(escaped);
      assertEquals("[{A=x\"y, B=2}]", escaped.getRows().toString());
   }

   @Test
   void appliesStartAtMaxRowsAndNullOptions()
      throws Exception
   {
      RequestContext started = context("junk\nmore\nName,Age\nAnn,31\nBob,42\n",
         "startat", "2", "maxrows", "1");
      run(started);
      assertEquals("[{Name=Ann, Age=31}]", started.getRows().toString());

      RequestContext nulls = context("A,B,C,D\n,null,NA,x\n",
         "emptyasnull", "true", "nulltextasnull", "true", "nullvalues", "NA,N/A");
      run(nulls);
      assertEquals("[{A=null, B=null, C=null, D=x}]", nulls.getRows().toString());

      RequestContext decimals = context("Name,Price\nAnn,\"$1,234.50\"\n");
      decimals.addValue("colname", "Name");
      decimals.addValue("colname", "Price");
      decimals.addValue("datatype", "text");
      // As a decimal, "$1,234.50" loses the dollar sign but keeps the comma and both decimals.
      decimals.addValue("datatype", "decimal");
      run(decimals);
      assertEquals("[{Name=Ann, Price=1,234.50}]", decimals.getRows().toString());
   }

   @Test
   void addsHandlerFilledColumnsAndEmptyRows()
      throws Exception
   {
      RequestContext context = context("Name\nAnn\nBob\n", "addnextrowcolumn", "true",
         "addrownumbercolumn", "true", "addresourceuricolumn", "true");
      run(context);
      String uri = folder.resolve("data.csv").toString();
      assertEquals("[{Name=Ann, rows@next=1, RowNumber=1, _ResourceURI=" + uri + "}, "
         + "{Name=Bob, rows@next=2, RowNumber=2, _ResourceURI=" + uri + "}]",
         context.getRows().toString());

      // With only a header and pushempty, one row of empty strings comes out instead of no rows.
      RequestContext empty = context("Name,Age\n", "pushempty", "true");
      run(empty);
      assertEquals("[{Name=, Age=}]", empty.getRows().toString());
   }

   @Test
   void pushesResponseHeadersOfHttpResource()
      throws Exception
   {
      // Port 0 lets the system pick a free port, which is read back when the URL is built.
      HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
      server.createContext("/people.csv", exchange ->
      {
         byte[] body = "Name\nAnn\n".getBytes();
         exchange.getResponseHeaders().add("X-Batch", "7");
         exchange.sendResponseHeaders(200, body.length);
         exchange.getResponseBody().write(body);
         exchange.close();
      });
      server.start();
      try
      {
         // Empty text still writes data.csv, but the URI pair points the request at the HTTP
         // server instead.
         RequestContext context = context("", "URI",
            "http://localhost:" + server.getAddress().getPort() + "/people.csv");
         context.addValue("pushresponseheader", "X-Batch");
         run(context);
         // The pushed header shows up as its own column, named "header:" plus the header name in
         // lower case.
         assertEquals("[{Name=Ann, header:x-batch=7}]", context.getRows().toString());
      }
      finally
      {
         server.stop(0);
      }
   }

   @Test
   void failsOnSchemaMismatchAndSkipsIncompleteRowsWhenStrict()
      throws Exception
   {
      RequestContext mismatch = context("Name,Age\nAnn,31\n", "validateschema", "true");
      mismatch.addValue("colname", "Name");
      mismatch.addValue("colname", "Salary");
      // The colname list names Salary where the file has Age, so validation fails and no rows are
      // kept.
      assertEquals("File does not match schema.",
         assertThrows(RequestException.class, () -> run(mismatch)).getMessage());
      assertTrue(mismatch.getRows().isEmpty());

      // "Bob" has no Age field; strictness skips it instead of failing.
      RequestContext strict = context("Name,Age\nAnn,31\nBob\n", "strictness", "true");
      run(strict);
      assertEquals("[{Name=Ann, Age=31}]", strict.getRows().toString());
      assertTrue(log.toString().contains("LOADER: Skipped Incomplete Row on Line 3."));
   }
}
