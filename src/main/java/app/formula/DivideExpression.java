/*
 * Divides two expressions, evaluating the divisor first.
 */
package app.formula;

class DivideExpression
  extends Expression
{
  Expression dividend;
  Expression divisor;

  DivideExpression(Expression dividend, Expression divisor)
  {
    this.dividend = dividend;
    this.divisor = divisor;
  }
  public double evaluate(EvalContext ctx) {
    double d1 = this.divisor.evaluate(ctx);
    // A NaN, infinite or near-zero divisor (magnitude at most 1e-100) gives NaN and skips the
    // dividend. For example, a divisor of 1e-101 yields NaN.
    return (Double.isFinite(d1)) && ((1.0E-100D < d1) || (d1 < -1.0E-100D)) ? this.dividend.evaluate(ctx) / d1 : Double.NaN;
  }
}
