/*
 * Double expression that runs its solver over a MinOverPathsState seeded with NaN and returns that
 * state's double result.
 */
package app.formula;

class MinOverPaths extends Expression {
  FunctionRegistry solver;
  Expression body;

  MinOverPaths(FunctionRegistry solver, Expression body) {
    this.solver = solver;
    this.body = body;
  }

  @Override
  public double evaluate(EvalContext context) {
    return solver.transform(new MinOverPathsState(this, context, Double.NaN)).result;
  }
}
