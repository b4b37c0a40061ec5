package app.graphics;

/** Implements the quad-in easing curve.*/
class InQuadEasing extends Easing {

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public double apply(double t) {
    // Starts slowly: t = 0.5 gives 0.25, and the endpoints 0 and 1 are kept.
    return t * t;
  }

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  @Override
  public float apply(float t) {
    return t * t;
  }

}
