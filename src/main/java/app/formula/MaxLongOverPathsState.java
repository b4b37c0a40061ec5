/*
 * Keeps the largest non-missing body value across solver steps. For example, values 3, missing and
 * 7 give 7. If there are no values, the result stays at the Long.MIN_VALUE seed.
 */
package app.formula;

class MaxLongOverPathsState extends AggregateState {
  boolean first;
  final MaxLongOverPaths owner;

  MaxLongOverPathsState(MaxLongOverPaths owner, EvalContext ctx, long longResult) {
    super(ctx, longResult);
    this.first = true;
    this.owner = owner;
  }

  @Override
  void step() {
    long i = owner.body.evaluate(ctx);
    // Long.MIN_VALUE marks a missing value
    if (i != Long.MIN_VALUE && (first || longResult < i)) {
      longResult = i;
      first = false;
    }
  }
}
