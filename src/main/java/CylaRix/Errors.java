package CylaRix;

/**
 * Turns error messages into request errors.
 */
final class Errors
{
   /** Gives the request error that carries the message's text. */
   public static RequestException wrap(ErrorMessage message)
   {
      return new RequestException(message.text);
   }
}
