/*
 * Double form passes the first argument's double expression to CelsiusToFahrenheit with the flag
 * true; SeqNode passes false.
 */
package app.formula;

class SeqNegNode extends Aggregate {
  final SeqNegFactory factory;

  SeqNegNode(SeqNegFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new CelsiusToFahrenheit(this.arguments[0].toDoubleExpr(), true);
  }
}
