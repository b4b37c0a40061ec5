/*
 * Deviation aggregate: its double form is a VarianceNode with flag true over the first argument's
 * solver and the second argument's double expression.
 */
package app.formula;

class DeviationAggregate
  extends Aggregate
{
  final DeviationFunction function;

  DeviationAggregate(DeviationFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    // Needs at least two arguments. VarianceAggregate builds the same node with false.
    return new VarianceNode(this.arguments[0].toSolver(), this.arguments[1].toDoubleExpr(), true);
  }
}
