package CylaRix;

/**
 * The error of a crypto factory for an algorithm that its engine does not offer.
 */
class AlgorithmException extends Exception
{
   /** Creates the error with its message and cause. */
   public AlgorithmException(String message, Throwable cause)
   {
      super(message, cause);
   }
}
