/*
 * Tests whether a date variable's value on the current record lies in the half-open range from low
 * up to, but not including, high.
 */
package app.formula;

import app.data.DateVariable;

public class LongRangePredicate
  extends Predicate
{
  long low;
  long high;
  DateVariable value;

  public LongRangePredicate(DateVariable value, long low, long high)
  {
    this.value = value;
    this.low = low;
    this.high = high;
  }
  public boolean test(EvalContext ctx) {
    // With low 10 and high 20, 10 passes and 20 fails. A missing value always fails.
    double d = this.value.getValue(ctx.current);
    // Long.MIN_VALUE marks a missing value
    return d == -9.223372036854776E18 ? false : (this.low <= d) && (d < this.high);
  }
}
