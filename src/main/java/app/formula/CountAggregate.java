/*
 * Count aggregate whose double form is a CountIfNode built only from its first argument's solver.
 */
package app.formula;

class CountAggregate
  extends Aggregate
{
  final CountFunction function;

  CountAggregate(CountFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    return new CountIfNode(this.arguments[0].toSolver());
  }
}
