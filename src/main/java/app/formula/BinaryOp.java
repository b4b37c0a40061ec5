package app.formula;

class BinaryOp extends BinaryNode {
  BinaryOp(Node left, Node right) {
    super(left, right);
  }

  /**
   * Simplification is handed to the inherited optimizer, which receives this node itself.
   */
  @Override
  public Node unwrap() {
    return this.optimizer.simplify(this);
  }

  @Override
  public Expression toDoubleExpr() {
    return new BinaryExpr(this.left.toDoubleExpr(), this.right.toDoubleExpr());
  }
}
