/*
 * Ignores its arguments and returns a new LookupNode as its long-valued form.
 */
package app.formula;

class RepeatNode extends Aggregate {
  final RepeatFactory factory;

  RepeatNode(RepeatFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new LookupNode();
  }
}
