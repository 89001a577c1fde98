package CylaRix;

/**
 * The criteria tree that a rewriter walks.
 */
class ConditionTree
{
   /** The root of the criteria. */
   public final Expression root;

   /** Creates the tree over the criteria. */
   public ConditionTree(Expression root)
   {
      this.root = root;
   }
}
