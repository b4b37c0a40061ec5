/*
 * Turns a two-argument call into a LastValueNode, with argument 0 as the solver and argument 1 as
 * the double body.
 */
package app.formula;

class DoubleRangeCall extends Aggregate {
  final DoubleRangeFn def;

  DoubleRangeCall(DoubleRangeFn def, int mode, Node[] args) {
    super(mode, args);
    this.def = def;
  }

  @Override
  public Expression toDoubleExpr() {
    return new LastValueNode(
        arguments[0].toSolver(),
        arguments[1].toDoubleExpr()
    );
  }
}
