/*
 * Sum aggregate: an AverageScaleFormula with flag false over the first argument's solver and the
 * second argument's double expression. AverageAggregate uses the same formula with true.
 */
package app.formula;

class SumAggregate
  extends Aggregate
{
  final SumFunction function;

  SumAggregate(SumFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    return new AverageScaleFormula(this.arguments[0].toSolver(), this.arguments[1].toDoubleExpr(), false);
  }
}
