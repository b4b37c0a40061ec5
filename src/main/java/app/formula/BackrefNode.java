/*
 * Long form wraps the first argument's long expression in a ShiftExpr with 0 as its second value;
 * LookNode passes 1 instead.
 */
package app.formula;

class BackrefNode extends Aggregate {
  final BackrefFactory factory;

  BackrefNode(BackrefFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new ShiftExpr(this.arguments[0].toLongExpr(), 0);
  }
}
