/*
 * String form wraps the first argument's long expression in a ToStringNode, turning a long value
 * into text.
 */
package app.formula;

class NotNode extends Aggregate {
  final NotFactory factory;

  NotNode(NotFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new ToStringNode(this.arguments[0].toLongExpr());
  }
}
