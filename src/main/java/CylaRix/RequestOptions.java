package CylaRix;

/**
 * The options of a CSV request. Each comes from the request's attribute of the field's name in
 * lower case, else from the connection's defaults, else the usual CSV default.
 */
class RequestOptions
{
   /** Records are fixed width, cut by the column spec's sizes. */
   public boolean fixedWidth;
   /** The columns that the request lists, or null. */
   public ColumnSpec columnSpec;
   /** The text that ends a line. */
   public String lineEnding;
   /** Separates fields. */
   public char delimiter;
   /** Encloses a field. */
   public char quote;
   /** Puts a quote inside a quoted field. */
   public char escape;
   /** Whether fields are trimmed. */
   public boolean trim;
   /** The prefix of lines that are passed over. */
   public String commentPrefix;
   /** Whether quoted fields go on over line ends. */
   public boolean multiline;
   /** The encoding of the resource. */
   public String encoding;
   /** Whether lines without fields are dropped. */
   public boolean ignoreBlankLines;
   /** The lines up to this one are dropped. */
   public int startAt;
   /** The most rows loaded, -1 for no limit. */
   public int maxRows;
   /** Whether empty fields load as null. */
   public boolean emptyAsNull;
   /** Whether the text null loads as null. */
   public boolean nullTextAsNull;
   /** The texts that load as null (the option separates them with commas), or null. */
   public String[] nullValues;
   /** Which records pass the field count check; null passes none. */
   public CsvSettings.Strictness strictness;
   /** Whether the first line holds the column names. */
   public boolean firstRowHasNames;
   /** Whether columns are fed by the field their internal name names. */
   public boolean mapByInternalName;
   /** Whether empty names become Col0, Col1, ... */
   public boolean nameEmptyColumns;
   /** Whether names are made safe. */
   public boolean sanitizeNames;
   /** Whether a rows@next column is added. */
   public boolean addNextRowColumn;
   /** Whether a RowNumber column is added. */
   public boolean addRowNumberColumn;
   /** Whether a _ResourceURI column is added. */
   public boolean addResourceUriColumn;
   /** The resource's URI. */
   public String resourceUri;

   /** The request's attributes. */
   private final DataNode requestNode;
   /** The connection's defaults. */
   private final DataNode defaults;

   /** Creates options read from the request and the defaults. */
   private RequestOptions(DataNode requestNode, DataNode defaults)
   {
      this.requestNode = requestNode;
      this.defaults = defaults;
   }

   /** Reads the options of a request. */
   public static RequestOptions parse(
      RequestContext context, DataNode requestNode, String uri, DataNode defaults)
   {
      RequestOptions options = new RequestOptions(requestNode, defaults);
      options.fixedWidth = options.flag("fixedwidth", false);
      if (!requestNode.getChildren().isEmpty())
      {
         options.columnSpec = new ColumnSpec(
            requestNode.getChildren(), options.flag("skipfirstrow", false));
      }
      options.lineEnding = options.text("lineending", "\n");
      options.delimiter = options.character("delimiter", ',');
      options.quote = options.character("quote", '"');
      options.escape = options.character("escape", options.quote);
      options.trim = options.flag("trim", false);
      options.commentPrefix = options.text("commentprefix", null);
      options.multiline = options.flag("multiline", false);
      options.encoding = options.text("encoding", "UTF-8");
      options.ignoreBlankLines = options.flag("ignoreblanklines", false);
      options.startAt = TextUtil.toInt(options.text("startat", null), 0);
      options.maxRows = TextUtil.toInt(options.text("maxrows", null), -1);
      options.emptyAsNull = options.flag("emptyasnull", false);
      options.nullTextAsNull = options.flag("nulltextasnull", false);
      String nullValues = options.text("nullvalues", null);
      options.nullValues = (nullValues == null) ? null : nullValues.split(",");
      String strictness = options.text("strictness", "false");
      for (CsvSettings.Strictness value : CsvSettings.Strictness.values())
      {
         if (value.name().equalsIgnoreCase(strictness))
         {
            options.strictness = value;
         }
      }
      options.firstRowHasNames = options.flag("firstrowhasnames", true);
      options.mapByInternalName = options.flag("mapbyinternalname", false);
      options.nameEmptyColumns = options.flag("nameemptycolumns", false);
      options.sanitizeNames = options.flag("sanitizenames", false);
      options.addNextRowColumn = options.flag("addnextrowcolumn", false);
      options.addRowNumberColumn = options.flag("addrownumbercolumn", false);
      options.addResourceUriColumn = options.flag("addresourceuricolumn", false);
      options.resourceUri = uri;
      return options;
   }

   /** The request's attribute, else the default's, else the fallback. */
   private String text(String name, String fallback)
   {
      String value = requestNode.getAttribute(name);
      if (value == null && defaults != null)
      {
         value = defaults.getAttribute(name);
      }
      return (value == null) ? fallback : value;
   }

   /** The option as a boolean. */
   private boolean flag(String name, boolean fallback)
   {
      return TextUtil.toBoolean(text(name, null), fallback);
   }

   /** The option's first character. */
   private char character(String name, char fallback)
   {
      String value = text(name, "");
      return value.isEmpty() ? fallback : value.charAt(0);
   }
}
