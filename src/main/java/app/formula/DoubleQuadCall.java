/*
 * Turns a four-argument call into a ChooseFormula: arguments 0, 2 and 3 become double expressions,
 * and argument 1 becomes the solver.
 */
package app.formula;

class DoubleQuadCall extends Aggregate {
  final DoubleQuadFn def;

  DoubleQuadCall(DoubleQuadFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new ChooseFormula(
        arguments[0].toDoubleExpr(),
        arguments[1].toSolver(),
        arguments[2].toDoubleExpr(),
        arguments[3].toDoubleExpr()
    );
  }
}
