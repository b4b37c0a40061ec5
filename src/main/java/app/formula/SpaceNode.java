/*
 * Ignores every argument and returns a fresh YesterdayNode as its long-valued form.
 */
package app.formula;

class SpaceNode extends Aggregate {
  final SpaceFactory factory;

  SpaceNode(SpaceFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new YesterdayNode();
  }
}
