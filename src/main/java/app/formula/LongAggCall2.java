/*
 * Turns a two-argument call into a LastValueIndexNode, with argument 0 as the solver and argument
 * 1 as the long body.
 */
package app.formula;

class LongAggCall2 extends Aggregate {
  final LongAggFn2 def;

  LongAggCall2(LongAggFn2 def, int mode, Node[] args) {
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
