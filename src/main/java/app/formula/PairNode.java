/*
 * String form is a ReplaceNode over the first three arguments, each converted to a string
 * expression in order, so three arguments are required.
 */
package app.formula;

class PairNode extends Aggregate {
  final PairFactory factory;

  PairNode(PairFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ReplaceNode(this.arguments[0].toStringExpr(), this.arguments[1].toStringExpr(), this.arguments[2].toStringExpr());
  }
}
