/*
 * Turns a four-argument call into a ThresholdNumberPair: arguments 0 and 2 become long
 * expressions, argument 1 the solver, and argument 3 a double.
 */
package app.formula;

class DoubleQuadCall4 extends Aggregate {
  final DoubleQuadFn4 def;

  DoubleQuadCall4(DoubleQuadFn4 def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new ThresholdNumberPair(
        arguments[0].toLongExpr(),
        arguments[1].toSolver(),
        arguments[2].toLongExpr(),
        arguments[3].toDoubleExpr()
    );
  }
}
