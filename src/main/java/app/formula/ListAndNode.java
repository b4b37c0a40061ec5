/*
 * Holds the pattern expressions its factory supplies and hands that same array to a new MinNode
 * for the double form, so the arguments are not reconverted.
 */
package app.formula;

class ListAndNode extends Aggregate {
  final ListAndFactory factory;
  private final Expression[] patterns;

  ListAndNode(ListAndFactory factory, int resultType, Node[] args, Expression[] patterns) {
    super(resultType, args);
    this.factory = factory;
    this.patterns = patterns;
  }

  @Override
  public Expression toDoubleExpr() {
    return new MinNode(this.patterns);
  }
}
