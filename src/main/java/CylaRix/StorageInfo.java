package CylaRix;

import java.util.Hashtable;

/**
 * What is stored with a resource: its name, content type and extra information.
 */
class StorageInfo
{
   /** The resource's name. */
   public final String objectName;
   /** The resource's content type. */
   public final String objectType;
   /** Extra information from the caller, or null. */
   public final Hashtable extraInfo;

   /** Creates the info. */
   public StorageInfo(String objectName, String objectType, Hashtable extraInfo)
   {
      this.objectName = objectName;
      this.objectType = objectType;
      this.extraInfo = extraInfo;
   }
}
