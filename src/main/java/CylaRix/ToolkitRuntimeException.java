package CylaRix;

/**
 * Carries a ToolkitException out of methods that declare no errors.
 */
public class ToolkitRuntimeException extends RuntimeException
{
   /** Wraps the toolkit error, keeping its message. */
   ToolkitRuntimeException(ToolkitException cause)
   {
      super(cause.getMessage(), cause);
   }
}
