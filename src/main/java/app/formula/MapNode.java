/*
 * Long form compares the first two arguments' string expressions in a TextEqualsNode, so two
 * arguments are required.
 */
package app.formula;

class MapNode extends Aggregate {
  final MapFactory factory;

  MapNode(MapFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new TextEqualsNode(this.arguments[0].toStringExpr(), this.arguments[1].toStringExpr());
  }
}
