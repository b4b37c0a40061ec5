/*
 * Variance aggregate whose double form is a VarianceNode with flag false over the first argument's
 * solver and the second argument's double expression.
 */
package app.formula;

class VarianceAggregate
  extends Aggregate
{
  final VarianceFunction function;

  VarianceAggregate(VarianceFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    return new VarianceNode(this.arguments[0].toSolver(), this.arguments[1].toDoubleExpr(), false);
  }
}
