/*
 * Yields the absolute value of the inner expression, so negative infinity becomes positive
 * infinity.
 */
package app.formula;

class AbsExpression
  extends Expression
{
  Expression inner;

  AbsExpression(Expression inner)
  {
    this.inner = inner;
  }
  public double evaluate(EvalContext ctx) {
    return Math.abs(this.inner.evaluate(ctx));
  }
}
