/*
 * Adds two expressions, evaluating the right side only when the left one is finite.
 */
package app.formula;

class AddExpression
  extends Expression
{
  Expression left;
  Expression right;

  AddExpression(Expression left, Expression right)
  {
    this.left = left;
    this.right = right;
  }

  public double evaluate(EvalContext ctx) {
    // A NaN or infinite left value gives NaN without evaluating the right. The right value is not
    // checked, so an infinite right value passes into the sum.
    double d = this.left.evaluate(ctx);
    return Double.isFinite(d) ? d + this.right.evaluate(ctx) : Double.NaN;
  }
}
