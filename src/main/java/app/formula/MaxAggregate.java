/*
 * Max aggregate whose double form is a MaxOverPaths over the first argument's solver and the
 * second argument's double expression.
 */
package app.formula;

class MaxAggregate
  extends Aggregate
{
  final MaxFunction function;

  MaxAggregate(MaxFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    return new MaxOverPaths(this.arguments[0].toSolver(), this.arguments[1].toDoubleExpr());
  }
}
