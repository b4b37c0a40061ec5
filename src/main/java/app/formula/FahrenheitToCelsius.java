/*
 * Converts Fahrenheit to Celsius, adding 273.15 for Kelvin when toKelvin is set: 212 becomes 100,
 * or 373.15 with toKelvin.
 */
package app.formula;

class FahrenheitToCelsius
  extends Expression
{
  Expression inner;
  double offset;

  FahrenheitToCelsius(Expression inner, boolean toKelvin)
  {
    this.inner = inner;
    this.offset = (toKelvin ? 273.15D : 0.0D);
  }
  public double evaluate(EvalContext ctx) {
    double d = this.inner.evaluate(ctx);
    return (d - 32.D) * FAHRENHEIT_RATIO + this.offset;
  }
}
