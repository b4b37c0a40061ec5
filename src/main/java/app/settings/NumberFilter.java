package app.settings;

// A default value and a conversion applied to new values; this base
// one accepts every value as it is.
public class NumberFilter {
  protected double value;

  public NumberFilter() {
    this(0.0d);
  }

  public NumberFilter(double value) {
    this.value = value;
  }

  public double getValue() {
    return this.value;
  }

  /**
   * The candidate is returned as it is. RangeFilter returns current to keep the old value.
   */
  public double convert(double candidate, double current) {
    return candidate;
  }
}
