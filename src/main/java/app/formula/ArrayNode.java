/*
 * Keeps the long expressions that ArrayFactory prepared and hands that same array to a new
 * ContainsExpr whenever its long form is requested.
 */
package app.formula;

class ArrayNode extends Aggregate {
  final ArrayFactory factory;
  private final Expr[] matchers;

  ArrayNode(ArrayFactory factory, int resultType, Node[] args, Expr[] matchers) {
    super(resultType, args);
    this.factory = factory;
    this.matchers = matchers;
  }

  @Override
  public Expr toLongExpr() {
    return new ContainsExpr(this.matchers);
  }
}
