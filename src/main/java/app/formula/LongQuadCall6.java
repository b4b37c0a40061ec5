/*
 * Turns a four-argument call into a ChooseLongFormula: arguments 0 and 2 become double
 * expressions, argument 1 the solver, and argument 3 a long.
 */
package app.formula;

class LongQuadCall6 extends Aggregate {
  final LongQuadFn6 def;

  LongQuadCall6(LongQuadFn6 def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expr toLongExpr() {
    return new ChooseLongFormula(
        arguments[0].toDoubleExpr(),
        arguments[1].toSolver(),
        arguments[2].toDoubleExpr(),
        arguments[3].toLongExpr()
    );
  }
}
