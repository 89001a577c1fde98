/*
 * Tests the rule that removes NOT from criteria trees: each case builds an expression, applies the
 * rule and compares the criteria's text with the expected rewrite. The rule and the tests share
 * one error list, which must stay empty when a rewrite works and gain one entry when NOT covers a
 * bare column.
 */
package CylaRix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

/**
 * Rewrites criteria that contain NOT.
 */
class CriteriaNotFilterTest
{
   /** The errors the rule collects. */
   private final ArrayList<Exception> errors = new ArrayList<>();
   /** The rule. */
   private final CriteriaNotFilter rule = new CriteriaNotFilter(new RuleContext(), errors);

   /** A comparison of a column with a value. */
   private static Expression compare(String column, String operator, String value)
   {
      return new Expression(operator, new Expression(column), new Expression(value));
   }

   /** Applies the rule and gives the criteria as text. */
   private String apply(Expression criteria)
   {
      rule.apply(criteria, new RuleHints());
      // The text is read from the same object after the rule runs, so the test expects the rule to
      // rewrite the criteria in place.
      return criteria.toString();
   }

   @Test
   void drivesNotIntoTheCallersCriteria()
   {
      Expression criteria = new Expression("NOT",
         new Expression("AND", compare("Age", ">", "30"), compare("Name", "=", "'Ann'")));
      assertTrue(rule.matches(criteria));
      // NOT (Age > 30 AND Name = 'Ann') becomes each comparison negated, joined by OR.
      assertEquals("Age <= 30 OR Name <> 'Ann'", apply(criteria));
      // No NOT remains after the rewrite, so the rule no longer matches.
      assertFalse(rule.matches(criteria));
      assertTrue(errors.isEmpty());
   }

   @Test
   void rewritesEachKindOfNot()
   {
      assertEquals("Age = 1", apply(new Expression("NOT", new Expression("NOT", compare("Age", "=", "1")))));
      // The expected parentheses keep the negated inner AND, now an OR, grouped under the outer
      // AND.
      assertEquals("A >= 1 AND (B < 2 OR C <> 3)", apply(new Expression("NOT", new Expression("OR",
         compare("A", "<", "1"), new Expression("AND", compare("B", ">=", "2"), compare("C", "=", "3"))))));
      assertEquals("X = 1 AND Y > 2", apply(new Expression("AND",
         new Expression("NOT", compare("X", "<>", "1")), new Expression("NOT", compare("Y", "<=", "2")))));
      assertTrue(errors.isEmpty());
   }

   @Test
   void collectsErrorForNotOverBareColumn()
   {
      rule.apply(new Expression("NOT", new Expression("Active")), new RuleHints());
      assertEquals(1, errors.size());
   }
}
