/*
 * String form is a DateFormatNode built from the first argument's long expression, so at least one
 * argument must be present.
 */
package app.formula;

class CaptureNode extends Aggregate {
  final CaptureFactory factory;

  CaptureNode(CaptureFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new DateFormatNode(this.arguments[0].toLongExpr());
  }
}
