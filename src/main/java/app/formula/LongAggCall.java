/*
 * Turns a two-argument call into a LastValueIndexNode, with argument 0 as the solver and argument
 * 1 as the long body.
 */
package app.formula;

class LongAggCall extends Aggregate {
  final LongAggFn def;

  LongAggCall(LongAggFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expr toLongExpr() {
    return new LastValueIndexNode(
        arguments[0].toSolver(),
        arguments[1].toLongExpr()
    );
  }
}
