/*
 * A number filter bounded by two limits given in either order. For bounds 10 and 0 the range is 0
 * to 10, and a default of 15 is moved to 10.
 */
package app.settings;

public class RangeFilter extends NumberFilter {
  protected double min;
  protected double max;
  protected boolean clampOutOfRange;

  public RangeFilter(double value, double bound1, double bound2, boolean clampOutOfRange) {
    super(value);
    this.min = bound1 < bound2 ? bound1 : bound2;
    this.max = bound1 < bound2 ? bound2 : bound1;
    if (value < this.min) {
      this.value = this.min;
    }
    if (value > this.max) {
      this.value = this.max;
    }
    this.clampOutOfRange = clampOutOfRange;
  }

  // Non-finite candidates give the default; out-of-range ones are
  // clamped or, when not clamping, keep the current value.
  @Override
  public double convert(double candidate, double current) {
    if (Double.isInfinite(candidate) || Double.isNaN(candidate)) {
      return this.value;
    } else if (candidate < this.min) {
      // With range 0 to 10, a candidate of -3 gives 0 when clamping and the current value
      // otherwise.
      return this.clampOutOfRange ? this.min : current;
    } else if (candidate > this.max) {
      return this.clampOutOfRange ? this.max : current;
    } else {
      return candidate;
    }
  }
}
