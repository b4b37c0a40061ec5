/*
 * Works like ContextNode, but passes null where ContextNode passes its second argument, so the
 * string form reads only the first argument, as a double expression.
 */
package app.formula;

import app.data.Sheet;

class ContextNullNode extends Aggregate {
  final ContextNullFactory factory;
  private final Sheet context;

  ContextNullNode(ContextNullFactory factory, int resultType, Node[] args, Sheet sheet) {
    super(resultType, args);
    this.factory = factory;
    this.context = sheet;
  }

  @Override
  public StringExpr toStringExpr() {
    return new RandomPasswordNode(this.context, this.arguments[0].toDoubleExpr(), null);
  }
}
