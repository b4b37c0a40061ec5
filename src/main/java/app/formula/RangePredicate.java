/*
 * Passes when the current record's double attribute lies between low and high, both ends included;
 * NaN fails. With low 1 and high 5, both 1 and 5 pass.
 */
package app.formula;

import app.data.DoubleAttribute;

public class RangePredicate
  extends Predicate
{
  double low;
  double high;
  DoubleAttribute value;

  public RangePredicate(DoubleAttribute value, double low, double high)
  {
    this.value = value;
    this.low = low;
    this.high = high;
  }
  public boolean test(EvalContext ctx) {
    double d = this.value.get(ctx.current);
    return Double.isNaN(d) ? false : (this.low <= d) && (d <= this.high);
  }
}
