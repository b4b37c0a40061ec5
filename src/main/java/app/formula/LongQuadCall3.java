/*
 * Turns a four-argument call into a ThresholdLongPair: arguments 0, 2 and 3 become long
 * expressions, and argument 1 becomes the solver.
 */
package app.formula;

class LongQuadCall3 extends Aggregate {
  final LongQuadFn3 def;

  LongQuadCall3(LongQuadFn3 def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expr toLongExpr() {
    return new ThresholdLongPair(
        arguments[0].toLongExpr(),
        arguments[1].toSolver(),
        arguments[2].toLongExpr(),
        arguments[3].toLongExpr()
    );
  }
}
