package CylaRix;

/**
 * The text of an error before it is raised.
 */
class ErrorMessage
{
   /** The message text. */
   public final String text;

   /** Creates the message. */
   public ErrorMessage(String text)
   {
      this.text = text;
   }
}
