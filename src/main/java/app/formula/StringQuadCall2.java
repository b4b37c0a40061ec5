/*
 * Turns a four-argument call into a ThresholdStringPair: arguments 0 and 2 become long
 * expressions, argument 1 the solver, and argument 3 a string.
 */
package app.formula;

class StringQuadCall2 extends Aggregate {
  final StringQuadFn2 def;

  StringQuadCall2(StringQuadFn2 def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ThresholdStringPair(
        arguments[0].toLongExpr(),
        arguments[1].toSolver(),
        arguments[2].toLongExpr(),
        arguments[3].toStringExpr()
    );
  }
}
