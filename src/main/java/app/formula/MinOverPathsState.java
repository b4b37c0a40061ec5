/*
 * Keeps the smallest finite body value across steps and skips NaN and infinities. The first flag
 * is needed because comparisons with the NaN seed are always false.
 */
package app.formula;

class MinOverPathsState extends AggregateState {
  boolean first;
  final MinOverPaths owner;

  MinOverPathsState(MinOverPaths owner, EvalContext ctx, double result) {
    super(ctx, result);
    this.first = true;
    this.owner = owner;
  }

  @Override
  void step() {
    double i = owner.body.evaluate(ctx);
    if (Double.isFinite(i) && (first || result > i)) {
      result = i;
      first = false;
    }
  }
}
