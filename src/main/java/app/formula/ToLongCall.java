/*
 * Turns a two-argument call into a NonZeroFormula, with argument 0 as the solver and argument 1 as
 * the long body.
 */
package app.formula;

class ToLongCall extends Aggregate {
  final ToLongFn def;

  ToLongCall(ToLongFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expr toLongExpr() {
    return new NonZeroFormula(
        arguments[0].toSolver(),
        arguments[1].toLongExpr()
    );
  }
}
