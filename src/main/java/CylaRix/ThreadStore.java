package CylaRix;

import java.util.HashMap;
import java.util.List;

/**
 * Values kept per calling thread, so that several calls on one thread share them.
 */
final class ThreadStore
{
   /** The values by thread key and name. */
   private static final HashMap<List<Object>, Object> values = new HashMap<>();

   /** The key of the calling thread. */
   public static ThreadKey keyFor(RequestContext context)
   {
      return new ThreadKey(Thread.currentThread().getId());
   }

   /** The value kept under the key and name, or null. */
   public static synchronized Object get(ThreadKey key, String name)
   {
      return values.get(List.of(key, name));
   }

   /** Keeps a value under the key and name. */
   public static synchronized void put(ThreadKey key, String name, Object value)
   {
      values.put(List.of(key, name), value);
   }

   /** Drops the value under the key and name. */
   public static synchronized void remove(ThreadKey key, String name)
   {
      values.remove(List.of(key, name));
   }
}
