/*
 * Turns a four-argument call into a ThresholdString: arguments 0 and 2 become double expressions,
 * argument 1 the solver, and argument 3 a string.
 */
package app.formula;

class StringQuadCall extends Aggregate {
  final StringQuadFn def;

  StringQuadCall(StringQuadFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ThresholdString(
        arguments[0].toDoubleExpr(),
        arguments[1].toSolver(),
        arguments[2].toDoubleExpr(),
        arguments[3].toStringExpr()
    );
  }
}
