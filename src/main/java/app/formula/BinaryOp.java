/*
 * Double form adds the two operands: each side is converted to a double expression, left before
 * right, and both are combined in an AddExpression.
 */
package app.formula;

class BinaryOp extends BinaryNode {
  BinaryOp(Node left, Node right) {
    super(left, right);
  }

  @Override
  public Node unwrap() {
    return super.unwrap();
  }

  @Override
  public Expression toDoubleExpr() {
    return new AddExpression(this.left.toDoubleExpr(), this.right.toDoubleExpr());
  }
}
