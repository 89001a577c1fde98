package CylaRix;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A criteria tree: an operator over operands, or a leaf holding a column or a value.
 */
class Expression
{
   /** The operator, or null for a leaf. */
   public String operator;
   /** The leaf's column or value. */
   public String text;
   /** The operands of the operator. */
   public ArrayList<Expression> operands = new ArrayList<>();

   /** Creates a leaf. */
   public Expression(String text)
   {
      this.text = text;
   }

   /** Creates an operator over operands. */
   public Expression(String operator, Expression... operands)
   {
      this.operator = operator;
      this.operands.addAll(Arrays.asList(operands));
   }

   /** True when the operator appears anywhere in the tree. */
   public boolean holds(String name)
   {
      if (name.equals(operator))
      {
         return true;
      }
      for (Expression operand : operands)
      {
         if (operand.holds(name))
         {
            return true;
         }
      }
      return false;
   }

   /** Makes this node a copy of the other, so that holders of this node see the change. */
   public void become(Expression other)
   {
      operator = other.operator;
      text = other.text;
      operands = other.operands;
   }

   /** The criteria as text; AND and OR operands of another operator are bracketed. */
   @Override
   public String toString()
   {
      if (operator == null)
      {
         return text;
      }
      ArrayList<String> parts = new ArrayList<>();
      for (Expression operand : operands)
      {
         boolean group = "AND".equals(operand.operator) || "OR".equals(operand.operator);
         parts.add(group ? "(" + operand + ")" : operand.toString());
      }
      if (parts.size() == 1)
      {
         return operator + " " + parts.get(0);
      }
      return String.join(" " + operator + " ", parts);
   }
}
