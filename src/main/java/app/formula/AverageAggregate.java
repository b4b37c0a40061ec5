/*
 * Average aggregate: its double form is an AverageScaleFormula built from the first argument's
 * solver and the second argument's double expression, with flag true.
 */
package app.formula;

class AverageAggregate
  extends Aggregate
{
  final AverageFunction function;

  AverageAggregate(AverageFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    // Needs at least two arguments. SumAggregate builds the same formula class with false.
    return new AverageScaleFormula(this.arguments[0].toSolver(), this.arguments[1].toDoubleExpr(), true);
  }
}
