/*
 * Turns a two-argument call into a FirstMatchCount, with argument 0 as the solver, argument 1 as
 * the long body, and the constant 1L.
 */
package app.formula;

class LongCountCall extends Aggregate {
  final LongCountFn def;

  LongCountCall(LongCountFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expr toLongExpr() {
    return new FirstMatchCount(
        arguments[0].toSolver(),
        arguments[1].toLongExpr(),
        1L
    );
  }
}
