package app.graphics;

/** Implements the smooth easing curve 3t^2 - 2t^3. */
class SmoothEasing extends Easing {

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public double apply(double t) {
    double t2 = t * t;
    double t2t = t2 - (t2 * t);

    // t2 + 2(t2 - t2t) equals 3t² - 2t³. t = 0.5 gives 0.5, and the slope is zero at 0 and at 1.
    return t2 + t2t + t2t;
  }

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public float apply(float t) {
    float t2 = t * t;
    float t2t = t2 - (t2 * t);

    return t2 + t2t + t2t;
  }

}
