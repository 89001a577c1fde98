package CylaRix;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Writes parsed CSV rows to the storage engine. Can be wired up as a
 * callback class to a CSV parser.
 */
class CsvRowHandler implements RowListener
{
   private final RequestContext context;
   private final Connection connection;
   private final EventLog eventLog;
   private final RequestOptions options;
   private final ThreadKey requestId;

   // common
   private Exception error;
   /**
    * Once true, later fields are ignored and record ends only advance lineNumber. It is set at the
    * end of initialize, when MaxRows is reached and on any row error.
    */
   private boolean finished = false;
   private boolean firstRow = true;
   /**
    * Counts every record end, including blank, skipped and header lines. initialize returns this
    * value.
    */
   private int lineNumber = 0;
   /**
    * Number of rows that passed the count check and were pushed. It drives MaxRows and the
    * rows@next and RowNumber values.
    */
   private int pushedRows = 0;
   private boolean sawData = false;
   private HeaderReader headerReader;
   private PageWriter pageWriter;
   /**
    * Expected fields per record. -1 means no check, so every record passes checkRowCount.
    */
   private int columnCount = -1;
   private int fieldIndex = 0;
   /**
    * Maps each column name to its output column position. registerColumn and registerHeaders hand
    * out positions in registration order.
    */
   private final HashMap columnIndexes = new HashMap();

   private RecordParser parser;

   /**
    * Holds the raw first-line fields until the names are read, then one output row of columnTotal
    * slots. It is null in paged mode, where pageValues is used instead.
    */
   private Vector row = new Vector();
   private int columnTotal = 0;
   /**
    * Maps a field position to its first output column, or -1 when the field is not loaded. In
    * paged mode mapColumnIndexes rewrites these to page positions.
    */
   private int[] columnMap;
   /**
    * Further output columns fed by the same field, or null.
    */
   private int[][] extraColumns;
   private boolean[] decimalFlags;

   /**
    * Positions of the columns the handler fills itself; -1 when not in use.
    */
   private int nextRowColumn = -1;
   private int rowNumberColumn = -1;
   private int resourceUriColumn = -1;

   private int[] headerColumns;
   private String[] headerValues;
   private boolean validateSchema = false;

   // paged mode
   private boolean pagedMode = false;
   private boolean flushPage = true;
   private QueryPageBuffer queryPageBuffer;
   private PageOfRows pageOfRows;
   private String[] pageColumnNames;
   /**
    * For each page position, the other page positions that name the same column and get the same
    * value.
    */
   private int[][] pageColumnTargets;
   private String[] pageValues;

   /**
    * Constructs the CSV row handler and prereads options.
    *
    * @param context The request context object
    */
   public CsvRowHandler(RequestContext context)
      throws RequestException
   {
      this.context = context;
      this.connection = (Connection)this.context.getObject("connection");
      eventLog = this.connection.getEventLog();
      requestId = ThreadStore.keyFor(this.context);

      String uri = this.context.getOption("URI");
      this.options = RequestOptions.parse(
         this.context, this.context.getRequestNode(), uri,
         this.connection.getDefaults());
   }

   protected int initialize()
      throws Exception
   {
      // Get service option telling whether to validate CSV schema.
      validateSchema = TextUtil.toBoolean(
         this.context.getOption("validateschema"), false);

      // Check whether we are in page buffering mode.
      queryPageBuffer = (QueryPageBuffer)this.context.getObject(
                           "QueryPageBuffer");
      int pagedFields = this.context.getValueCount("pagecolumn");
      // Paged mode needs a buffer that is present and enabled and at least one pagecolumn value.
      // Otherwise rows go out one by one.
      if (queryPageBuffer != null && queryPageBuffer.isEnabled() && pagedFields > 0)
      {
         // Grab page column names from request options.
         pagedMode = true;
         pageColumnNames = new String[pagedFields];
         for (int i = 0; i < pagedFields; i++)
         {
            pageColumnNames[i] = this.context.getValue("pagecolumn", i);
         }
         pageValues = new String[pagedFields];

         flushPage = TextUtil.toBoolean(this.context.getOption("flushpage"), true);

         // Grab the current page from the thread store.
         pageOfRows = (PageOfRows)ThreadStore.get(requestId, "CSVPageOfRows");
         // The page is kept per thread key, so rows from several calls can fill one page until it
         // is full or flushed.
         if (pageOfRows == null)
         {
            // Start a new page if the thread store had none.
            pageOfRows = queryPageBuffer.newPage();
            ThreadStore.put(requestId, "CSVPageOfRows", pageOfRows);
         }
      }

      if (options.fixedWidth)
      {
         ArrayList columnsSpec = options.columnSpec.getColumns();
         int[] columnSizes = new int[columnsSpec.size()];

         for (int i = 0; i < columnsSpec.size(); i++)
         {
            // 0 is passed as the fallback size when the attribute is absent.
            columnSizes[i] = TextUtil.toInt(
               ((DataNode)columnsSpec.get(i)).getAttribute("columnsize"), 0);
         }

         parser = new FixedWidthParser(this, columnSizes, options.lineEnding);
      }
      else
      {
         parser = new DelimitedParser(this, options.delimiter, options.quote,
                             options.lineEnding, options.escape);
         ((DelimitedParser)parser).setTrim(options.trim);
         ((DelimitedParser)parser).setCommentPrefix(options.commentPrefix);
         ((DelimitedParser)parser).setMultiline(options.multiline);
         ((DelimitedParser)parser).setEncoding(options.encoding);
      }

      DataNode requestNode = this.context.getRequestNode();
      PageManager pageManager = new PageManager(this.context, requestNode);
      pageManager.setParser(parser);
      headerReader = new HeaderReader(pageManager);
      pageWriter = pageManager.openWriter(headerReader);

      // Associate extra storage information with this resource.
      Hashtable extraInfo = (Hashtable)this.context.getObject("StorageExtraInfo");
      StorageInfo storageInfo = new StorageInfo(pageManager.getObjectName(),
         pageManager.getObjectType(), extraInfo);
      pageWriter.setStorageInfo(storageInfo);

      // Push a row of empty strings if the file had a header but no data.
      // Enable this via 'pushempty'.
      if (error == null)
      {
         // Rows left in a page that is not yet full would otherwise never reach the buffer.
         if (pagedMode)
         {
            // In paged mode we must account for any data not yet pushed.
            if (pageOfRows.rowCount() > 0)
            {
               // Return response header to requester
               this.context.setResponseHeader(
                  "RowsPushed", TextUtil.toText(pageOfRows.rowCount()));

               // With flushpage off, the partial page stays in the thread store for the next call
               // with the same key.
               if (flushPage)
               {
                  queryPageBuffer.push(pageOfRows);
                  ThreadStore.remove(
                     requestId, "CSVPageOfRows");
               }

               this.context.flush();
            }
         }
         else
         {
            // columnTotal > 0 means names were registered; pushedRows == 0 means no row was pushed.
            if (pushedRows == 0 && columnTotal > 0)
            {
               if (TextUtil.toBoolean(this.context.getOption("pushempty"), false))
               {
                  DataNode rowData = this.context.getOutputRow();
                  rowData.setNewRow(true);
                  // Every slot is set to the empty string, including the handler-filled columns,
                  // since applySpecialValues is not called here.
                  Vector rowVector = newRow();
                  for (int i = 0; i < rowVector.size(); i++)
                  {
                     rowVector.setElementAt("", i);
                  }
                  rowData.setColumnIndexes(this.columnIndexes);
                  rowData.setValues(rowVector);
                  this.context.flush();
               }
            }
         }
      }

      // Callbacks arriving after this point are ignored.
      finished = true;

      // return the number of lines read
      return lineNumber;
   }

   /** Cleanup: close the page writer and rethrow any parsing error. */
   protected void close()
      throws Exception
   {
      if (pageWriter != null)
      {
         pageWriter.close();
      }

      // Errors while closing the parser are dropped so that a stored parse error, thrown below,
      // still surfaces.
      try
      {
         if (parser != null)
         {
            parser.close();
         }
      }
      catch (Exception e) {}

      // The callbacks declare no checked exceptions, so their errors are stored and rethrown here
      // after cleanup.
      if (error != null)
      {
         throw error;
      }
   }

   /**
    * Accepts a single field.
    *
    * @param value The field value
    */
   @Override
   public void onField(String value)
   {
      sawData = true;
      if (finished)
      {
         return;
      }

      if (firstRow)
      {
         // If this is the first row we're still parsing the column names
         // and haven't initialized the column maps yet so just hang onto
         // it.
         row.add(value);
      }
      else if (fieldIndex < columnMap.length)
      {
         storeField(value, fieldIndex);
      }
      // Advanced for dropped fields too, so checkRowCount gets the real field count of the record.
      fieldIndex++;
   }

   /** Maps a string value to the appropriate column. */
   private void storeField(String value, int index)
   {
      int column = columnMap[index];
      // In paged mode a field's first column may not be requested while an extra target is.
      if (column != -1 || extraColumns[index] != null)
      {
         // A field may be mapped to several columns.
         value = filterValue(value, index);
         setColumnValue(column, value);

         // Extra targets get the already filtered value, so all mapped columns hold the same text.
         int[] extras = extraColumns[index];
         if (extras != null)
         {
            for (int i=0; i < extras.length; i++)
            {
               setColumnValue(extras[i], value);
            }
         }
      }
   }

   /** Stores the value in the right place, either row vector or page buffer */
   private void setColumnValue(int column, String value)
   {
      if (pagedMode)
      {
         // Columns that are not requested page columns have position -1 and are not stored.
         if (column == -1)
         {
            return;
         }
         // Duplicate page columns for one source column are filled from pageColumnTargets.
         pageValues[column] = value;
         int[] extras = pageColumnTargets[column];
         if (extras != null)
         {
            for (int i = 0; i < extras.length; i++)
            {
               pageValues[extras[i]] = value;
            }
         }
      }
      else
      {
         // row must have at least column + 1 slots; newRow sizes it to columnTotal.
         row.setElementAt(value, column);
      }
   }

   /**
    * Accepts the end of a record and writes the row. Called for every line
    * in the file, including skipped ones.
    */
   @Override
   public void onRecordEnd()
   {
      // Counted before the finished and blank checks, so every record end is included.
      lineNumber++;
      if (finished)
      {
         return;
      }

      if (options.ignoreBlankLines && !sawData)
      {
         // Discard lines without any field data.
         return;
      }

      // Captured before the reset. The count check uses this record's length.
      int columnLength = fieldIndex;
      fieldIndex = 0;
      sawData = false;

      // Dropped lines leave firstRow set, so the first line after StartAt is read as the header.
      // With StartAt 2, lines 1 and 2 are dropped and line 3 supplies names or first data. Ignored
      // blank lines count toward StartAt too.
      if ((options.startAt != 0) && (lineNumber <= options.startAt))
      {
         // don't store any rows that are
         // less than the requested StartAt row
         row.clear();
         return;
      }

      // Checked before the row is stored. With MaxRows 5, five rows are pushed, and the sixth
      // record stops parsing and cancels the writer.
      if ((options.maxRows != -1) && (pushedRows >= options.maxRows))
      {
         // stop parsing after MaxRows is met
         finished = true;
         pageWriter.cancel();
         return;
      }


      try
      {
         if (firstRow)
         {
            // this is the first row of the CSV file, so it might
            // contain column names ("Year","Make","Model", etc)
            // otherwise auto-assign column names
            firstRow = false;
            // True when the first line held names and must not be loaded as data.
            boolean consumedFirstRow = readColumnNames();

            if (validateSchema)
            {
               // Runs on the names just registered, before paged remapping.
               verifySchema();
            }

            // Must run before any field is stored, since it rewrites columnMap to the page
            // positions setColumnValue uses.
            if (pagedMode)
            {
               // Find column indexes by matching the page column names.
               mapColumnIndexes();
            }

            if (consumedFirstRow)
            {
               row = newRow();
               return;
            }

            // The first row holds data, so store its fields now.
            Vector first = row;
            // The buffered first-line fields are replayed through the maps that were just built.
            row = newRow();
            for (int i = 0; i < first.size(); i++)
            {
               String value = (String)first.get(i);
               storeField(value, i);
            }
         }
      }
      catch (RequestException e)
      {
         error = e;
         finished = true;
         pageWriter.cancel();
         return;
      }

      try
      {
         // We have the column names, now process the row data
         if (checkRowCount(options, columnCount, columnLength))
         {
            // all checks pass, so push the record to the cache
            pushedRows++;

            // pushedRows is already incremented, so rows@next and RowNumber are 1-based: the first
            // row gets 1.
            if (pagedMode)
            {
               applySpecialValues();
               // A row is added first, then every page position is set, including nulls for fields
               // the record lacked.
               pageOfRows.addRow();
               for (int i = 0; i < pageValues.length; i++)
               {
                  pageOfRows.set(i, pageValues[i]);
               }

               // A full page is pushed at once and replaced by a new one under the same thread
               // key. A partial page is handled in initialize.
               if (pageOfRows.isFull())
               {
                  // Return response header to requester
                  context.setResponseHeader(
                     "RowsPushed", TextUtil.toText(pageOfRows.rowCount()));

                  queryPageBuffer.push(pageOfRows);
                  pageOfRows = queryPageBuffer.newPage();
                  ThreadStore.put(requestId, "CSVPageOfRows", pageOfRows);
                  context.flush();
               }
            }
            else
            {
               DataNode rowData = context.getOutputRow();
               rowData.setValue(null);
               rowData.setNewRow(true);
               rowData.setColumnIndexes(columnIndexes);
               // Special values are written into row before it is handed to setValues.
               applySpecialValues();
               rowData.setValues(row);
               context.flush();
            }
         }
         else
         {
            // Row failed the field count check; log and skip it.
            eventLog.log(
               2, LogCategory.LOADER, "Skipped Incomplete Row on Line " + lineNumber + ".");
         }
      }
      catch (Exception e)
      {
         // Any failure ends parsing; close rethrows the error.
         error = e;
         finished = true;
         pageWriter.cancel();
         return;
      }

      // A new vector is allocated per row, since the previous one was passed to setValues. In
      // paged mode this clears pageValues, so missing fields stay null.
      row = newRow();
   }

   /** Allocates a vector of correct size; in paged mode, empties the page. */
   private Vector newRow()
   {
      if (pagedMode)
      {
         for (int i = 0; i < pageValues.length; i++)
         {
            pageValues[i] = null;
         }
         return null;
      }
      else
      {
         Vector row = new Vector(columnTotal);
         row.setSize(columnTotal);
         return row;
      }
   }

   /**
    * Applies the empty, null and value modifiers to a field value.
    */
   private String filterValue(String value, int index)
   {
      if (value == null)
      {
         return null;
      }

      // Checks run in order and the first match returns null. The decimal strip applies only to
      // values that survive.
      if (options.emptyAsNull && value.length() == 0)
      {
         return null;
      }

      if (options.nullTextAsNull && TextUtil.equalsIgnoreCase(value, "null"))
      {
         return null;
      }

      if (options.nullValues != null &&
          TextUtil.matchesAny(options.nullValues, value))
      {
         return null;
      }

      // Decimal fields: strip everything except digits, minus signs,
      // dots and commas.
      if (index < decimalFlags.length && decimalFlags[index])
      {
         // Group separators stay: "$1,234.50" becomes "1,234.50".
         return TextUtil.replaceAll(value, "[^\\d-.,]+", "");
      }

      return value;
   }

   /**
    * Private helper method that checks the record column count
    * against the requested column count.
    */
   private static boolean checkRowCount(
      RequestOptions options, int columnCount, int columnLength)
   {
      // With no expected count, every record passes.
      if (columnCount == -1 || options.strictness == CsvSettings.Strictness.FALSE)
      {
         // Lenient mode: pass all records through no matter what.
         return true;
      }
      else if (options.strictness == CsvSettings.Strictness.TRUE)
      {
         // Strict mode: pass only records with exactly the expected count.
         return (columnLength == columnCount);
      }
      else if (options.strictness == CsvSettings.Strictness.EXTRA)
      {
         // Pass only records with no more fields than expected.
         return (columnLength <= columnCount);
      }
      else if (options.strictness == CsvSettings.Strictness.MISSING)
      {
         // Pass only records with no fewer fields than expected.
         return (columnLength >= columnCount);
      }
      // An unrecognised strictness passes no record, so every row is logged as skipped.
      return false;
   }

   /**
    * Picks the column names out of the first line (either use its fields
    * or assign the auto-generated column names).
    */
   private boolean readColumnNames()
      throws RequestException
   {
      // get the column names from the tag attribute
      int colFieldNames = this.context.getValueCount("colname");
      // colname, datatype and internalname are read by the same index; only the colname count
      // bounds them.
      String[] columnNames = new String[colFieldNames];
      String[] columnTypes = new String[colFieldNames];
      String[] internalColumnNames = new String[colFieldNames];
      for (int i = 0; i < colFieldNames; i++)
      {
         columnNames[i] = this.context.getValue("colname", i);
         columnTypes[i] = this.context.getValue("datatype", i);
         internalColumnNames[i] = this.context.getValue("internalname", i);
      }

      // 1) use the column spec of the request options
      if (options.columnSpec != null)
      {
         // grab the column name list
         ArrayList columnsSpec = options.columnSpec.getColumns();
         int columnsSize = columnsSpec.size();
         if (columnsSize > 0)
         {
            columnCount = columnsSize;
            initColumns(columnCount);
            for (int i = 0; i < columnsSize; i++)
            {
               DataNode column = (DataNode)columnsSpec.get(i);
               String name = column.getAttribute("ColumnName");
               String dbType = column.getAttribute("DataTypeName");
               String typeName = null;
               if (i < colFieldNames)
               {
                  // The datatype value is passed as typeName; "decimal" there marks the field for
                  // stripping.
                  typeName = columnTypes[i];
               }
               registerColumn(name, dbType, typeName, i);
            }
            registerHeaders();
            // A spec with names on the first line always consumes that line; otherwise the spec
            // decides.
            if (options.firstRowHasNames == true)
            {
               return true;
            }
            return options.columnSpec.skipsFirstRow();
         }
      }

      // 2) the first row holds the column names
      if (options.firstRowHasNames == true && !options.mapByInternalName)
      {
         // One column per field of the first line.
         columnCount = row.size();
         initColumns(columnCount);
         HashMap uniqueNames = new HashMap();

         for (int i = 0; i < row.size(); i++)
         {
            String name = (String)row.get(i);
            if (TextUtil.isEmpty(name))
            {
               if (options.nameEmptyColumns)
               {
                  // An empty header in the third field becomes Col2.
                  name="Col"+i;
               }
               else
               {
                  // Keep the empty header as the column name.
                  name = "";
               }
            }
            if (options.sanitizeNames)
            {
               name = TextUtil.toSafeName(name);
            }

            // make column names unique (case-insensitive)
            int index = 0;
            String baseName = name;
            // Empty names are not made unique, so several empty headers share one column and the
            // last such field wins.
            while (!TextUtil.isEmpty(name) && uniqueNames.containsKey(TextUtil.toKey(name)))
            {
               // iterate to another name, starting at one.
               // name1, name2, etc.
               index++;
               // Suffixes are tried from 1 upward against all names so far: Id, id, ID become Id,
               // id1, ID2.
               name = baseName + index;
            }
            uniqueNames.put(TextUtil.toKey(name), true);

            String typeName = null;
            if (i < colFieldNames)
            {
               typeName = columnTypes[i];
            }

            registerColumn(name, null, typeName, i);
         }
         registerHeaders();
         return true;
      }

      // 3) fallback names Col0, Col1, Col2...
      String[] autoNames = new String[row.size()];
      // Fallback names cover the first line's width even when that line is data.
      for (int i = 0; i < row.size(); i++)
      {
         autoNames[i] = "Col" + i;
      }

      // 4) use the colname names if given, else the fallback names
      String[] allColumnNames;
      // Given colname values replace the fallback names entirely, whatever the first line's width.
      if (columnNames.length > 0)
      {
         allColumnNames = columnNames;
      }
      else
      {
         allColumnNames = autoNames;
      }

      // the connection may fix the expected column count
      String strTypeDetection = connection.getProperty("TypeDetectionScheme");
      // The connection can fix the expected count; 10 is passed as the fallback.
      if (TextUtil.equalsIgnoreCase(strTypeDetection, "ColumnCount"))
      {
         columnCount = connection.getIntProperty("ColumnCount",10);
      }

      // Still -1 here unless the connection set it, because the column spec path returns earlier.
      if (columnCount == -1)
      {
         // otherwise expect as many fields as there are column names
         columnCount = allColumnNames.length;
      }

      // The registered width follows the name list, but initColumns widens the maps to the first
      // line's field count.
      initColumns(allColumnNames.length);

      for (int i = 0; i < allColumnNames.length; i++)
      {
         int index = i;
         String name = allColumnNames[i];

         String typeName = null;
         String rawName = null;
         if (i < colFieldNames)
         {
            typeName = columnTypes[i];
            rawName = internalColumnNames[i];
         }

         // Maps the column to the field whose header or fallback name equals the internal name.
         // The result is -1 when none does, which leaves the column unfed.
         if (options.mapByInternalName && !TextUtil.isEmpty(rawName))
         {
            if (options.firstRowHasNames == true)
            {
               index = row.indexOf(rawName);
            }
            else
            {
               index = TextUtil.indexOf(autoNames, rawName);
            }
         }
         int column = registerColumn(name, null, typeName, index);
         // A handler-filled name found in the list reuses this column and lowers the expected
         // field count.
         checkSpecialColumn(name, column);
      }
      registerHeaders();
      return options.firstRowHasNames;
   }

   private void mapColumnIndexes()
   {
      // Maps each output column to its first page position, or -1 for columns not requested.
      int[] columnPosArray = new int[columnTotal];
      pageColumnTargets = new int[pageValues.length][];

      for (int i = 0; i < columnTotal; i++)
      {
         columnPosArray[i] = -1;
      }

      for (int i = 0; i < pageValues.length; i++)
      {
         // Find the column index by name: an exact match wins, otherwise
         // the last case-insensitive match is used.
         int columnIndex = -1;
         // An exact match stops the search. Case-insensitive matches keep updating, so the last
         // one seen wins.
         for (
            Enumeration en = TextUtil.keys(columnIndexes);
            en.hasMoreElements();)
         {
            String name = (String)en.nextElement();
            if (TextUtil.equalsExact(name, pageColumnNames[i]))
            {
               columnIndex = ((Integer)columnIndexes.get(name)).intValue();
               break;
            }
            else if (TextUtil.equalsIgnoreCase(name, pageColumnNames[i]))
            {
               columnIndex = ((Integer)columnIndexes.get(name)).intValue();
            }
         }

         if (columnIndex != -1)
         {
            // A second page column naming the same output column is recorded as a copy target of
            // the first.
            if (columnPosArray[columnIndex] != -1)
            {
               int origIndex = columnPosArray[columnIndex];
               int[] existingTargets = pageColumnTargets[origIndex];
               if (existingTargets == null)
               {
                  pageColumnTargets[origIndex] = new int[] { i };
               }
               else
               {
                  int[] v = new int[existingTargets.length + 1];
                  System.arraycopy(
                     existingTargets, 0, v, 0, existingTargets.length);
                  v[existingTargets.length] = i;
                  pageColumnTargets[origIndex] = v;
               }
            }
            else
            {
               columnPosArray[columnIndex] = i;
            }
         }
      }

      for (int i = 0; i < columnMap.length; i++)
      {
         int column = columnMap[i];
         // Output columns not requested become -1, so their fields are no longer loaded.
         columnMap[i] = (column == -1) ? -1 : columnPosArray[column];

         int[] extras = extraColumns[i];
         if (extras != null)
         {
            for (int j = 0; j < extras.length; j++)
            {
               extras[j] = columnPosArray[extras[j]];
            }
         }
      }

      // Special columns move to page positions too. Those not requested become -1 and are not
      // stored.
      remapIndexes(columnPosArray);
   }

   /** Sets up mappings between field positions and column names. */
   private void initColumns(int length)
   {
      // Never narrower than the buffered first line, so every field there has a slot. A 3-column
      // spec with a 5-field line gives 5 slots.
      length = Math.max(length, row.size());

      columnMap = new int[length];
      extraColumns = new int[length][];
      decimalFlags = new boolean[length];
      for (int i = 0; i < length; i++)
      {
         columnMap[i] = -1;
      }
   }

   /**
    * Registers a column name and maps the field position to it. A new
    * name gets the next column.
    */
   private int registerColumn(
      String columnName, String columnType, String typeName, int index)
   {
      int column = -1;
      // A repeated name reuses its column, so several fields can feed one column.
      if (columnIndexes.containsKey(columnName))
      {
         column = ((Integer)columnIndexes.get(columnName)).intValue();
      }
      if (column == -1)
      {
         column = columnTotal;
         columnTotal++;
      }
      columnIndexes.put(columnName, column);

      if (index != -1)
      {
         // A field that is already mapped gets the new column as an extra target.
         if (columnMap[index] != -1)
         {
            int[] extras = extraColumns[index];
            if (extras == null)
            {
               extraColumns[index] = new int[] { column };
            }
            else
            {
               int[] v = new int[extras.length + 1];
               System.arraycopy(extras, 0, v, 0, extras.length);
               v[extras.length] = column;
               extraColumns[index] = v;
            }
         }
         else
         {
            columnMap[index] = column;
         }

         // Either a "decimal" typeName or a "currency" columnType marks the field. Flags are kept
         // per field, not per column.
         if (TextUtil.equalsIgnoreCase(typeName, "decimal"))
         {
            decimalFlags[index] = true;
         }

         if (TextUtil.equalsIgnoreCase(columnType, "currency"))
         {
            decimalFlags[index] = true;
         }
      }
      return column;
   }

   private void checkSpecialColumn(String name, int column)
   {
      if (options.addNextRowColumn && TextUtil.equalsIgnoreCase("rows@next", name))
      {
         nextRowColumn = column;
         // The handler fills this column, so the file is expected to carry one field fewer. Names
         // A, B, RowNumber give a count of 2.
         columnCount--;
      }
      else if (options.addRowNumberColumn && TextUtil.equalsIgnoreCase("RowNumber", name))
      {
         rowNumberColumn = column;
         columnCount--;
      }
      else if (options.addResourceUriColumn && TextUtil.equalsIgnoreCase("_ResourceURI", name))
      {
         resourceUriColumn = column;
         columnCount--;
      }
   }

   private void registerHeaders()
      throws RequestException
   {
      // Special columns not named in the file are appended after the data columns.
      if (options.addNextRowColumn && nextRowColumn == -1)
      {
         nextRowColumn = columnTotal++;
         columnIndexes.put("rows@next", nextRowColumn);
      }

      if (options.addRowNumberColumn && rowNumberColumn == -1)
      {
         rowNumberColumn = columnTotal++;
         columnIndexes.put("RowNumber", rowNumberColumn);
      }

      if (options.addResourceUriColumn && resourceUriColumn == -1)
      {
         resourceUriColumn = columnTotal++;
         columnIndexes.put("_ResourceURI", resourceUriColumn);
      }

      int headerCount = context.getValueCount("pushresponseheader");
      if (headerCount <= 0)
      {
         return;
      }

      Hashtable headers = headerReader.getHeaders();
      headerColumns = new int[headerCount];
      headerValues = new String[headerCount];
      for (int i = 0; i < headerCount; i++)
      {
         // Header names are lower-cased for the lookup and for the "header:" column name. An
         // absent header gives a null value.
         String name = context.getValue("pushresponseheader", i).toLowerCase();
         String value = (String)headers.get(name);
         int column = columnTotal++;
         columnIndexes.put("header:" + name, column);
         headerColumns[i] = column;
         headerValues[i] = value;
      }
   }

   private void verifySchema()
      throws RequestException
   {
      int expectedColumns = 0;
      // Shadows the columnCount field; this is the number of colname values.
      int columnCount = context.getValueCount("colname");
      String columnNames[] = new String[columnCount];
      for (int i = 0; i < columnCount; i++)
      {
         String columnName = context.getValue("colname", i);
         columnNames[i] = columnName;
         // Every colname must be a registered column, compared with exact case.
         if (!columnIndexes.containsKey(columnName))
         {
            // The colname attribute lists the columns we're supposed to
            // be loading.
            throw Errors.wrap(new ErrorMessage("File does not match schema."));
         }
      }
      if (isColumnAbsent(columnNames, "rows@next", nextRowColumn))
      {
         expectedColumns++;
      }
      if (isColumnAbsent(columnNames, "RowNumber", rowNumberColumn))
      {
         expectedColumns++;
      }
      if (isColumnAbsent(columnNames, "_ResourceURI", resourceUriColumn))
      {
         expectedColumns++;
      }
      if (headerColumns != null)
      {
         expectedColumns += headerColumns.length;
      }

      // An empty column name is not counted in colname.
      if (columnIndexes.containsKey(""))
      {
         expectedColumns++;
      }

      // Handler-added columns are subtracted before comparing. Colname A, B with a RowNumber
      // column added gives 3 registered minus 1, which matches 2.
      if ((columnIndexes.size() - expectedColumns) != columnCount)
      {
         throw Errors.wrap(new ErrorMessage("File does not match schema."));
      }
   }

   private boolean isColumnAbsent(
      String columnNames[], String specialColumnName, int column)
   {
      // True when the special column is in use and colname does not list it, so colname did not
      // count it.
      return !TextUtil.contains(columnNames, specialColumnName, true) && column != -1;
   }

   private void remapIndexes(int[] columnPosArray)
   {
      if (nextRowColumn != -1)
      {
         nextRowColumn = columnPosArray[nextRowColumn];
      }
      if (resourceUriColumn != -1)
      {
         resourceUriColumn = columnPosArray[resourceUriColumn];
      }
      if (rowNumberColumn != -1)
      {
         rowNumberColumn = columnPosArray[rowNumberColumn];
      }
      if (headerColumns != null)
      {
         for (int i = 0; i < headerColumns.length; i++)
         {
            headerColumns[i] = columnPosArray[headerColumns[i]];
         }
      }
   }

   private void applySpecialValues()
   {
      if (options.addNextRowColumn && nextRowColumn != -1)
      {
         // rows@next and RowNumber both get the 1-based count of pushed rows.
         setColumnValue(nextRowColumn, TextUtil.toText(pushedRows));
      }
      if (options.addResourceUriColumn && resourceUriColumn != -1)
      {
         setColumnValue(resourceUriColumn, options.resourceUri);
      }
      if (options.addRowNumberColumn && rowNumberColumn != -1)
      {
         setColumnValue(rowNumberColumn, TextUtil.toText(pushedRows));
      }
      // Header values are fixed at registration and repeat on every row.
      if (headerColumns != null)
      {
         for (int i = 0; i < headerColumns.length; i++)
         {
            setColumnValue(headerColumns[i], headerValues[i]);
         }
      }
   }

}
