package CylaRix;

/**
 * The toolkit's unchecked error, carrying a numeric code.
 */
class ToolkitException extends RuntimeException
{
   /** The error code. */
   private final int code;

   /** Creates an error with its code and message. */
   public ToolkitException(int code, String message)
   {
      this(null, code, message);
   }

   /** Creates an error with its cause, code and message. */
   public ToolkitException(Throwable cause, int code, String message)
   {
      super(message, cause);
      this.code = code;
   }

   /** Returns the error code. */
   public int getCode()
   {
      return code;
   }

   /** Describes an error for a message: its own message, else its class name. */
   public static String describe(Throwable e)
   {
      return (e.getMessage() != null) ? e.getMessage() : e.getClass().getName();
   }
}
