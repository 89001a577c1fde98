package CylaRix;

import java.util.Arrays;
import java.util.List;

/**
 * Takes every NOT out of criteria by driving it down to the comparisons.
 */
class ConditionRewriter
{
   /** Operators in pairs of opposites. */
   private static final List<String> OPPOSITES =
      Arrays.asList("AND", "OR", "=", "<>", "<", ">=", ">", "<=");

   /** Rewrites the tree in place. */
   public void rewrite(ConditionTree tree)
      throws RequestException
   {
      pushDown(tree.root);
   }

   /** Replaces each NOT at or under the node with its negated operand. */
   private void pushDown(Expression node)
      throws RequestException
   {
      while ("NOT".equals(node.operator))
      {
         node.become(negate(node.operands.get(0)));
      }
      for (Expression operand : node.operands)
      {
         pushDown(operand);
      }
   }

   /** The negation of the node: NOT NOT a is a, AND and OR swap over negated operands, comparisons flip. */
   private Expression negate(Expression node)
      throws RequestException
   {
      if ("NOT".equals(node.operator))
      {
         return node.operands.get(0);
      }
      int index = OPPOSITES.indexOf(node.operator);
      if (index == -1)
      {
         throw new RequestException("Cannot remove NOT over " + node + ".");
      }
      Expression negated = new Expression(OPPOSITES.get(index ^ 1), new Expression[0]);
      for (Expression operand : node.operands)
      {
         negated.operands.add(index < 2 ? new Expression("NOT", operand) : operand);
      }
      return negated;
   }
}
