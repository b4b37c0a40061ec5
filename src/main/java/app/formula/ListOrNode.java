/*
 * Holds the pattern expressions its factory supplies and hands that same array to a new MaxNode
 * for the double form; ListAndNode uses MinNode.
 */
package app.formula;

class ListOrNode extends Aggregate {
  final ListOrFactory factory;
  private final Expression[] patterns;

  ListOrNode(ListOrFactory factory, int resultType, Node[] args, Expression[] patterns) {
    super(resultType, args);
    this.factory = factory;
    this.patterns = patterns;
  }

  @Override
  public Expression toDoubleExpr() {
    return new MaxNode(this.patterns);
  }
}
