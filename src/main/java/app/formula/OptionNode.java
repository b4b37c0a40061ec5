/*
 * Long form wraps the first argument's long expression in a NotExpr, matching LoopNode's behaviour
 * exactly.
 */
package app.formula;

class OptionNode extends Aggregate {
  final OptionFactory factory;

  OptionNode(OptionFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expr toLongExpr() {
    return new NotExpr(this.arguments[0].toLongExpr());
  }
}
