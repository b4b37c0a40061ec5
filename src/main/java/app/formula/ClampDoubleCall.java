/*
 * Turns a call of at least three arguments into a DoubleBranchExpr: argument 0 becomes the solver,
 * and arguments 1 and 2 become double expressions.
 */
package app.formula;

class ClampDoubleCall extends Aggregate {
  final ClampDoubleFn def;

  ClampDoubleCall(ClampDoubleFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new DoubleBranchExpr(
        arguments[0].toSolver(),
        arguments[1].toDoubleExpr(),
        arguments[2].toDoubleExpr()
    );
  }
}
