/*
 * Keeps its creation sheet and builds a DateFormatNode from it, the first argument's long
 * expression, the unwrapped second argument's long expression, and null where NamedPairNode passes
 * a third.
 */
package app.formula;

import app.data.Sheet;

class NamedNode extends Aggregate {
  final NamedFactory factory;
  private final Sheet context;

  NamedNode(NamedFactory factory, int resultType, Node[] args, Sheet sheet) {
    super(resultType, args);
    this.factory = factory;
    this.context = sheet;
  }

  @Override
  public StringExpr toStringExpr() {
    return new DateFormatNode(this.context, this.arguments[0].toLongExpr(), this.arguments[1].unwrap().toLongExpr(), null);
  }
}
