package CylaRix;

import java.util.List;

/**
 * Rule for criteria that contain NOT.
 */
final class CriteriaNotFilter extends CriteriaRule
{
  /** Constructor. */
  public CriteriaNotFilter(
    RuleContext a_strContext,
    List<Exception> a_VErrs)
  {
    super(RuleType.CriteriaWithNot, a_strContext, a_VErrs);
  }

  @Override
  public void apply(
    Expression a_VEContent,
    RuleHints a_VEHints)
  {
    ConditionTree wrtsbCond;

    wrtsbCond = new ConditionTree(a_VEContent);

    // Rewrite errors are collected in errors instead of thrown, so apply returns normally.
    try
    {
      new ConditionRewriter().rewrite(wrtsbCond);
    }
    catch(Exception ex)
    {
      errors.add(ex);
    }
  }

  @Override
  protected boolean matches(Expression a_VEContent)
  {
    if (isCandidate(a_VEContent))
    {
      return true;
    }
    return false;
  }
}
