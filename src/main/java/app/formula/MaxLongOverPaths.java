/*
 * Long expression that runs its solver over a MaxLongOverPathsState seeded with Long.MIN_VALUE and
 * returns that state's longResult.
 */
package app.formula;

class MaxLongOverPaths extends Expr {
  FunctionRegistry solver;
  Expr body;

  MaxLongOverPaths(FunctionRegistry solver, Expr body) {
    this.solver = solver;
    this.body = body;
  }

  @Override
  public long evaluate(EvalContext context) {
    return solver.transform(new MaxLongOverPathsState(this, context, Long.MIN_VALUE)).longResult;
  }
}
