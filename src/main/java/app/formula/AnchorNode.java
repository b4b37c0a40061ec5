/*
 * Ignores its arguments and returns a new RowCountExpr each time its long form is requested.
 */
package app.formula;

class AnchorNode extends Aggregate {
  final AnchorFactory factory;

  AnchorNode(AnchorFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new RowCountExpr();
  }
}
