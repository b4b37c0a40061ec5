/*
 * Converts Celsius to Fahrenheit, or Kelvin when fromKelvin subtracts 273.15 first: 100 C and
 * 373.15 K both become 212.
 */
package app.formula;

class CelsiusToFahrenheit
  extends Expression
{
  Expression inner;
  double offset;

  CelsiusToFahrenheit(Expression inner, boolean fromKelvin)
  {
    this.inner = inner;
    this.offset = (fromKelvin ? 273.15D : 0.0D);
  }
  public double evaluate(EvalContext ctx) {
    double d = this.inner.evaluate(ctx);
    return (d - this.offset) * 1.8D + 32.D;
  }
}
