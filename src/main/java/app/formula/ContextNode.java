/*
 * Remembers the sheet it was created with, and for its string form builds a RandomPasswordNode
 * from that sheet, the first argument as a double expression and the second as a long expression.
 */
package app.formula;

import app.data.Sheet;

class ContextNode extends Aggregate {
  final ContextFactory factory;
  private final Sheet context;

  ContextNode(ContextFactory factory, int resultType, Node[] args, Sheet sheet) {
    super(resultType, args);
    this.factory = factory;
    this.context = sheet;
  }

  @Override
  public StringExpr toStringExpr() {
    return new RandomPasswordNode(this.context, this.arguments[0].toDoubleExpr(), this.arguments[1].toLongExpr());
  }
}
