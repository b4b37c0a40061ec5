/*
 * Double form passes the first argument's double expression to FahrenheitToCelsius with the flag
 * false; ChoiceNegNode is identical except for true.
 */
package app.formula;

class ChoiceNode extends Aggregate {
  final ChoiceFactory factory;

  ChoiceNode(ChoiceFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new FahrenheitToCelsius(this.arguments[0].toDoubleExpr(), false);
  }
}
