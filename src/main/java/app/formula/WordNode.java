/*
 * Ignores every argument and returns a fresh TodayNode as its long-valued form.
 */
package app.formula;

class WordNode extends Aggregate {
  final WordFactory factory;

  WordNode(WordFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new TodayNode();
  }
}
