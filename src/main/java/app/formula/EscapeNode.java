/*
 * Double form wraps the first argument's double expression in a TanNode; at least one argument is
 * needed.
 */
package app.formula;

class EscapeNode extends Aggregate {
  final EscapeFactory factory;

  EscapeNode(EscapeFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new TanNode(this.arguments[0].toDoubleExpr());
  }
}
