/*
 * Returns the first expression's value unless it is NaN or infinite. Only in that case is the
 * fallback evaluated.
 */
package app.formula;

class CoalesceExpression
  extends Expression
{
  Expression first;
  Expression fallback;

  CoalesceExpression(Expression first, Expression fallback)
  {
    this.first = first;
    this.fallback = fallback;
  }
  public double evaluate(EvalContext ctx) {
    double d = this.first.evaluate(ctx);
    return Double.isFinite(d) ? d : this.fallback.evaluate(ctx);
  }
}
