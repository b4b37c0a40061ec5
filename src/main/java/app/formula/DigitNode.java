/*
 * Ignores every argument and returns a fresh TomorrowNode as its long-valued form.
 */
package app.formula;

class DigitNode extends Aggregate {
  final DigitFactory factory;

  DigitNode(DigitFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new TomorrowNode();
  }
}
