/*
 * Yields the cosine of the inner expression, taken in radians.
 */
package app.formula;

class CosExpression
  extends Expression
{
  Expression inner;

  CosExpression(Expression inner)
  {
    this.inner = inner;
  }
  public double evaluate(EvalContext ctx) {
    return Math.cos(this.inner.evaluate(ctx));
  }
}
