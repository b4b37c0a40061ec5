/*
 * String form wraps the first argument's string expression in a LookupStringNode; at least one
 * argument is needed.
 */
package app.formula;

class UnaryNode extends Aggregate {
  final UnaryFactory factory;

  UnaryNode(UnaryFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new LookupStringNode(this.arguments[0].toStringExpr());
  }
}
