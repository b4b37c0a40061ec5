/*
 * Turns a three-argument call into a MeanDiffNode, with argument 0 as the solver and arguments 1
 * and 2 as double expressions.
 */
package app.formula;

class IfDoubleCall extends Aggregate {
  final IfDoubleFn def;

  IfDoubleCall(IfDoubleFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new MeanDiffNode(
        arguments[0].toSolver(),
        arguments[1].toDoubleExpr(),
        arguments[2].toDoubleExpr()
    );
  }
}
