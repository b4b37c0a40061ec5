/*
 * Keeps the smallest non-missing body value across steps. The first flag is needed because the
 * Long.MIN_VALUE seed is never greater than any value, so without it no value would be taken.
 */
package app.formula;

class MinLongOverPathsState extends AggregateState {
  boolean first;
  final MinLongOverPaths owner;

  MinLongOverPathsState(MinLongOverPaths owner, EvalContext ctx, long longResult) {
    super(ctx, longResult);
    this.first = true;
    this.owner = owner;
  }

  @Override
  void step() {
    long i = owner.body.evaluate(ctx);
    // Long.MIN_VALUE marks a missing value
    if (i != Long.MIN_VALUE && (first || longResult > i)) {
      longResult = i;
      first = false;
    }
  }
}
