/*
 * Base of double-valued formula expressions. Subclasses must implement evaluate, while the long
 * and int forms default to their minimum values.
 */
package app.formula;

public abstract class Expression
{
  static final double ZERO_EPSILON = 1.0E-100D;
  static final double NEG_EPSILON = -1.0E-100D;
  static final double FAHRENHEIT_RATIO = 5.D/9.D;

  public abstract double evaluate(EvalContext ctx);

  /**
   * Every subclass that does not override these returns the same minimum, so CompareAllCondition's
   * tie-break treats such operands as equal.
   */
  long evaluateLong(EvalContext ctx)
  {
    return Long.MIN_VALUE;
  }

  int evaluateInt(EvalContext ctx) {
    return -2147483648;
  }
}
