/*
 * Double form wraps the first argument's double expression in a CosExpression; at least one
 * argument is needed.
 */
package app.formula;

class LiteralNode extends Aggregate {
  final LiteralFactory factory;

  LiteralNode(LiteralFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new CosExpression(this.arguments[0].toDoubleExpr());
  }
}
