/*
 * String form joins the first two arguments' string expressions in a ConcatExpr, left first;
 * TernaryNode uses three.
 */
package app.formula;

class SliceNode extends Aggregate {
  final SliceFactory factory;

  SliceNode(SliceFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ConcatExpr(this.arguments[0].toStringExpr(), this.arguments[1].toStringExpr());
  }
}
