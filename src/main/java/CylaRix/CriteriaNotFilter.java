/*
 * A rule that wraps the given expression in a condition tree and rewrites it. Any rewrite failure
 * is added to the shared errors list instead of being thrown, and matching depends only on
 * isCandidate.
 */
package CylaRix;

import java.util.List;

/**
 * Rule for criteria that contain NOT.
 */
final class CriteriaNotFilter extends CriteriaRule
{
  /** Constructor. */
  public CriteriaNotFilter(
    RuleContext context,
    List<Exception> errors)
  {
    super(RuleType.CriteriaWithNot, context, errors);
  }

  @Override
  public void apply(
    Expression expression,
    RuleHints hints)
  {
    ConditionTree condition;

    condition = new ConditionTree(expression);

    try
    {
      new ConditionRewriter().rewrite(condition);
    }
    catch(Exception ex)
    {
      // The failure is recorded and apply returns normally, so the caller must inspect the errors
      // list to learn that the rewrite failed.
      errors.add(ex);
    }
  }

  @Override
  protected boolean matches(Expression expression)
  {
    if (isCandidate(expression))
    {
      return true;
    }
    return false;
  }
}
