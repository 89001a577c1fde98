/*
 * Checks the SPACE function, which returns n spaces for one argument. A number given as a string
 * is read as a number, zero or a negative count gives an empty string, and null gives null. A
 * wrong argument count throws an error naming SPACE.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * SPACE(n).
 */
class SpaceFunctionTest
{
   /** Evaluates SPACE on the arguments. */
   private static Object space(Object... args)
      throws Exception
   {
      // Each call uses a new function and context, so no state carries over between calls.
      return new SpaceFunction().evaluate(new EvalContext(), args);
   }

   @Test
   void givesSpacesAndRejectsWrongArgumentCounts()
      throws Exception
   {
      assertEquals("   ", space(3));
      // The string "2" is read as the number 2.
      assertEquals("  ", space("2"));
      assertEquals("", space(0));
      // A negative count gives an empty string instead of an error.
      assertEquals("", space(-4));
      // The cast passes one null argument rather than a null array.
      assertNull(space((Object)null));
      assertTrue(assertThrows(Exception.class, () -> space()).getMessage().contains("SPACE"));
      // Both too few and too many arguments fail with a message naming SPACE.
      assertTrue(assertThrows(Exception.class, () -> space(1, 2)).getMessage().contains("SPACE"));
   }
}
