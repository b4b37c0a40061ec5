package app.formula;

class MaxOverPathsState extends AggregateState {
  boolean first;
  final MaxOverPaths owner;

  MaxOverPathsState(MaxOverPaths owner, EvalContext context, double doubleValue) {
    super(context, doubleValue);
    this.first = true;
    this.owner = owner;
  }

  @Override
  void step() {
    double i = owner.body.evaluate(context);
    // NaN and infinities are skipped, and the first finite value replaces the NaN seed.
    if (Double.isFinite(i) && (first || doubleValue < i)) {
      doubleValue = i;
      // After this, only a strictly larger value replaces the current maximum.
      first = false;
    }
  }
}
