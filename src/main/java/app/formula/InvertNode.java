/*
 * String form is a DecimalFormatNode built from the first argument's double expression, using the
 * single-argument constructor.
 */
package app.formula;

class InvertNode extends Aggregate {
  final InvertFactory factory;

  InvertNode(InvertFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new DecimalFormatNode(this.arguments[0].toDoubleExpr());
  }
}
