/*
 * Turns a three-argument call into a ResultConcatenator, with argument 0 as the solver, argument 1
 * as a string, and argument 2 as a long.
 */
package app.formula;

class StringIfCall extends Aggregate {
  final StringIfFn def;

  StringIfCall(StringIfFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ResultConcatenator(
        arguments[0].toSolver(),
        arguments[1].toStringExpr(),
        arguments[2].toLongExpr()
    );
  }
}
