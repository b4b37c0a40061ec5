/*
 * Double expression that runs its solver over a CovarianceAccumulator built from itself and the
 * context, and returns that state's double result.
 */
package app.formula;

class DoubleBranchExpr extends Expression {
  FunctionRegistry solver;
  Expression left;
  Expression right;

  DoubleBranchExpr(FunctionRegistry solver, Expression left, Expression right) {
    this.solver = solver;
    this.left = left;
    this.right = right;
  }

  @Override
  public double evaluate(EvalContext context) {
    return solver.transform(new CovarianceAccumulator(this, context)).result;
  }
}
