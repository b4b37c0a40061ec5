package app.graphics;

/** Implements the linear easing curve. */
class LinearEasing extends Easing {

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public double apply(double t) {
    // Identity: t is returned unchanged, including values outside [0..1].
    return t;
  }

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public float apply(float t) {
    // Same identity behavior computed in float, with no widening.
    return t;
  }

}
