/*
 * Long form wraps the first argument's long expression in a ShiftExpr with 1; BackrefNode passes
 * 0.
 */
package app.formula;

class LookNode extends Aggregate {
  final LookFactory factory;

  LookNode(LookFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new ShiftExpr(this.arguments[0].toLongExpr(), 1);
  }
}
