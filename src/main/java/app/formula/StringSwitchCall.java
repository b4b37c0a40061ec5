/*
 * Turns a three-argument call into CollectStrings. Argument 0 becomes the solver, argument 1 the
 * string body, and argument 2 the double key that orders the pieces.
 */
package app.formula;

class StringSwitchCall extends Aggregate {
  final StringSwitchFn def;

  StringSwitchCall(StringSwitchFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public StringExpr toStringExpr() {
    return new CollectStrings(
        arguments[0].toSolver(),
        arguments[1].toStringExpr(),
        arguments[2].toDoubleExpr()
    );
  }
}
