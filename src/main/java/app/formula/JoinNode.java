/*
 * String form is a DecimalFormatNode fed by the first argument's double expression and by the
 * second argument, which is unwrapped before its double conversion.
 */
package app.formula;

class JoinNode extends Aggregate {
  final JoinFactory factory;

  JoinNode(JoinFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new DecimalFormatNode(this.arguments[0].toDoubleExpr(), this.arguments[1].unwrap().toDoubleExpr());
  }
}
