package CylaRix;

/**
 * Loads the CSV file named on the command line through CsvRowHandler and prints its rows.
 */
class CsvExample
{
   /** Runs the example. */
   public static void main(String[] args)
      throws Exception
   {
      RequestContext context = new RequestContext(new DataNode().setAttribute("URI", args[0]));
      context.putObject("connection", new Connection(new EventLog(System.err, 2)));
      CsvRowHandler handler = new CsvRowHandler(context);
      int lines = handler.initialize();
      handler.close();
      for (Object row : context.getRows())
      {
         System.out.println(row);
      }
      System.out.println(lines + " lines read.");
   }
}
