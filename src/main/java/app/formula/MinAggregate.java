/*
 * Min aggregate whose long form is a MinLongOverPaths over the first argument's solver and the
 * second argument's long expression.
 */
package app.formula;

class MinAggregate
  extends Aggregate
{
  final MinFunction function;

  MinAggregate(MinFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expr toLongExpr() {
    return new MinLongOverPaths(this.arguments[0].toSolver(), this.arguments[1].toLongExpr());
  }
}
