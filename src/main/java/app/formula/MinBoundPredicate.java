/*
 * Passes when the current record's double attribute is at least the bound. A value equal to the
 * bound passes; NaN fails.
 */
package app.formula;

import app.data.DoubleAttribute;

public class MinBoundPredicate
  extends Predicate
{
  double bound;
  DoubleAttribute value;

  public MinBoundPredicate(DoubleAttribute value, double bound)
  {
    this.value = value;
    this.bound = bound;
  }
  public boolean test(EvalContext ctx) {
    double d = this.value.get(ctx.current);
    return Double.isNaN(d) ? false : this.bound <= d;
  }
}
