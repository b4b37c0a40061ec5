package app.graphics;

/** Implements the quad-out easing curve. */
class OutQuadEasing extends Easing {

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public double apply(double t) {
    // Equals 1 - (1 - t)^2, so it starts fast; t = 0.5 gives 0.75.
    return (2 - t) * t;
  }

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public float apply(float t) {
    return (2.0f - t) * t;
  }

}
