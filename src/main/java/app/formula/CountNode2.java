/*
 * String form is a RandomStringNode fed by the first argument's double expression; any further
 * arguments are ignored.
 */
package app.formula;

class CountNode2 extends Aggregate {
  final CountFactory2 factory;

  CountNode2(CountFactory2 factory, int resultType, Node[] args) {
    super(resultType, args);
    this.factory = factory;
  }

  @Override
  public StringExpr toStringExpr() {
    return new RandomStringNode(this.arguments[0].toDoubleExpr());
  }
}
