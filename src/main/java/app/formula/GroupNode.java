/*
 * Double form reads the first argument as a string expression and wraps it in a LengthNode2,
 * turning text into a number.
 */
package app.formula;

class GroupNode extends Aggregate {
  final GroupFactory factory;

  GroupNode(GroupFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new LengthNode2(this.arguments[0].toStringExpr());
  }
}
