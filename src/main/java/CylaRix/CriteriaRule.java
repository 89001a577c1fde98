package CylaRix;

import java.util.List;

/**
 * Base of the rules that rewrite criteria.
 */
abstract class CriteriaRule
{
   /** The rule's type. */
   protected final RuleType type;
   /** The rule's context. */
   protected final RuleContext context;
   /** Where the rule collects its errors. */
   protected final List<Exception> errors;

   /** Creates the rule. */
   protected CriteriaRule(RuleType type, RuleContext context, List<Exception> errors)
   {
      this.type = type;
      this.context = context;
      this.errors = errors;
   }

   /** Rewrites the criteria in place. */
   public abstract void apply(Expression expression, RuleHints hints);

   /** Whether the rule applies to the criteria. */
   protected abstract boolean matches(Expression expression);

   /** True when the criteria hold the operator that the rule's type names. */
   protected boolean isCandidate(Expression expression)
   {
      return expression.holds(type.operator);
   }
}
