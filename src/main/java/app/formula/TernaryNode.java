/*
 * String form passes the first three arguments' string expressions, in order, to a ConcatExpr, so
 * three arguments are needed.
 */
package app.formula;

class TernaryNode extends Aggregate {
  final TernaryFactory factory;

  TernaryNode(TernaryFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ConcatExpr(this.arguments[0].toStringExpr(), this.arguments[1].toStringExpr(), this.arguments[2].toStringExpr());
  }
}
