package CylaRix;

/**
 * The checked error of a request.
 */
class RequestException extends Exception
{
   /** Creates the error with its message. */
   public RequestException(String message)
   {
      super(message);
   }
}
