/*
 * Double form passes the first argument's double expression to CelsiusToFahrenheit with the flag
 * false, otherwise like SeqNegNode.
 */
package app.formula;

class SeqNode extends Aggregate {
  final SeqFactory factory;

  SeqNode(SeqFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new CelsiusToFahrenheit(this.arguments[0].toDoubleExpr(), false);
  }
}
