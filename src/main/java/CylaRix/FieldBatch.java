package CylaRix;

import java.util.Vector;

/**
 * A batch of log entries with an offset and a label.
 */
class FieldBatch
{
   /**
    * Fields are public and mutable; rows starts as null, not empty.
    */
   public Vector<LogEntry> rows = null;
   public long offset = 0;
   public String label = "";
}
