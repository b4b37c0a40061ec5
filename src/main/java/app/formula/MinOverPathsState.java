package app.formula;

class MinOverPathsState extends AggregateState {
  boolean first;
  final MinOverPaths owner;

  MinOverPathsState(MinOverPaths owner, EvalContext context, double doubleValue) {
    super(context, doubleValue);
    this.first = true;
    this.owner = owner;
  }

  @Override
  void step() {
    double i = owner.body.evaluate(context);
    // NaN and infinities are skipped, and the first finite value replaces the NaN seed.
    if (Double.isFinite(i) && (first || doubleValue > i)) {
      doubleValue = i;
      // After this, only a strictly smaller value replaces the current minimum.
      first = false;
    }
  }
}
