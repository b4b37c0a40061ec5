/*
 * Product aggregate whose double form is a PercentScale with flag false over the first argument's
 * solver and the second argument's double expression.
 */
package app.formula;

class ProductAggregate
  extends Aggregate
{
  final ProductFunction function;

  ProductAggregate(ProductFunction function, int kind, Node[] arguments)
  {
    super(kind, arguments);
    this.function = function;
  }
  public Expression toDoubleExpr() {
    return new PercentScale(this.arguments[0].toSolver(), this.arguments[1].toDoubleExpr(), false);
  }
}
