/*
 * Double expression that runs its solver over a MaxOverPathsState seeded with NaN and returns that
 * state's double result.
 */
package app.formula;

class MaxOverPaths extends Expression {
  FunctionRegistry solver;
  Expression body;

  MaxOverPaths(FunctionRegistry solver, Expression body) {
    this.solver = solver;
    this.body = body;
  }

  @Override
  public double evaluate(EvalContext context) {
    return solver.transform(new MaxOverPathsState(this, context, Double.NaN)).result;
  }
}
