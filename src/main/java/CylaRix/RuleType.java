package CylaRix;

/**
 * The kinds of criteria rules, each with the operator it looks for.
 */
enum RuleType
{
   /** Criteria that contain NOT. */
   CriteriaWithNot("NOT");

   /** The operator that the rule's criteria hold. */
   final String operator;

   /** Creates the type. */
   RuleType(String operator)
   {
      this.operator = operator;
   }
}
