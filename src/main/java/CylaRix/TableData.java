/*
 * Holder pairing a table name with its rows, each row an array of strings.
 */
package CylaRix;

import java.util.ArrayList;

public class TableData 
{
   public String name;
   public ArrayList<String[]> rows;
   
   TableData(String inName, ArrayList<String[]> inRows)
   {
      name = inName;
      rows = inRows;
   }
}
