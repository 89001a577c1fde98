package CylaRix;

/**
 * Holds the JCA object that a crypto provider created, and gives it back.
 */
class CryptoObject<T>
{
   /** The JCA object. */
   private final T object;

   /** Holds the object. */
   public CryptoObject(T object)
   {
      this.object = object;
   }

   /** Gives the object back. */
   public T get()
   {
      return object;
   }
}
