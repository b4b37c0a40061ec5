/*
 * Like NamedNode, but fills the last DateFormatNode slot with the unwrapped third argument's long
 * expression instead of null, so three arguments are required, with the second and third
 * unwrapped.
 */
package app.formula;

import app.data.Sheet;

class NamedPairNode extends Aggregate {
  final NamedPairFactory factory;
  private final Sheet context;

  NamedPairNode(NamedPairFactory factory, int resultType, Node[] args, Sheet sheet) {
    super(resultType, args);
    this.factory = factory;
    this.context = sheet;
  }

  @Override
  public StringExpr toStringExpr() {
    return new DateFormatNode(this.context, this.arguments[0].toLongExpr(), this.arguments[1].unwrap().toLongExpr(), this.arguments[2].unwrap().toLongExpr());
  }
}
