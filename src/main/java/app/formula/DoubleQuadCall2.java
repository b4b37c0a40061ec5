/*
 * Turns a four-argument call into a FuzzyNumberPair: arguments 0 and 2 become long expressions,
 * argument 1 the solver, and argument 3 a double.
 */
package app.formula;

class DoubleQuadCall2 extends Aggregate {
  final DoubleQuadFn2 def;

  DoubleQuadCall2(DoubleQuadFn2 def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new FuzzyNumberPair(
        arguments[0].toLongExpr(),
        arguments[1].toSolver(),
        arguments[2].toLongExpr(),
        arguments[3].toDoubleExpr()
    );
  }
}
