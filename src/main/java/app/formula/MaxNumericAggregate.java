/*
 * Long-valued Max aggregate: it converts the second argument with toLongExpr and wraps it, with
 * the first argument's solver, in MaxLongOverPaths.
 */
package app.formula;

class MaxNumericAggregate
  extends Aggregate
{
  final MaxNumericFunction function;

  MaxNumericAggregate(MaxNumericFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expr toLongExpr() {
    return new MaxLongOverPaths(this.arguments[0].toSolver(), this.arguments[1].toLongExpr());
  }
}
