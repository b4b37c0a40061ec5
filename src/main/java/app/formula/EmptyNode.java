/*
 * Double form is a new RandomNode on every call, regardless of how many arguments were parsed.
 */
package app.formula;

class EmptyNode extends Aggregate {
  final EmptyFactory factory;

  EmptyNode(EmptyFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new RandomNode();
  }
}
