/*
 * Holds the pattern expressions its factory supplies; its long form passes that same array to a
 * new ContainsValueNode instead of reconverting the arguments.
 */
package app.formula;

class ListMatchNode extends Aggregate {
  final ListMatchFactory factory;
  private final Expression[] patterns;

  ListMatchNode(ListMatchFactory factory, int resultType, Node[] args, Expression[] patterns) {
    super(resultType, args);
    this.factory = factory;
    this.patterns = patterns;
  }

  @Override
  public Expr toLongExpr() {
    return new ContainsValueNode(this.patterns);
  }
}
