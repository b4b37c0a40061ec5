/*
 * Returns a fixed double whatever the evaluation context.
 */
package app.formula;

class ConstantExpression
  extends Expression
{
  double value;

  ConstantExpression(double value)
  {
    this.value = value;
  }
  public double evaluate(EvalContext ctx) {
    return this.value;
  }
}
