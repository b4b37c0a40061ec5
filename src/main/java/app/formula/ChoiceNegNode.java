/*
 * Double form passes the first argument's double expression to FahrenheitToCelsius with the flag
 * true; ChoiceNode differs only by passing false.
 */
package app.formula;

class ChoiceNegNode extends Aggregate {
  final ChoiceNegFactory factory;

  ChoiceNegNode(ChoiceNegFactory factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public Expression toDoubleExpr() {
    return new FahrenheitToCelsius(this.arguments[0].toDoubleExpr(), true);
  }
}
