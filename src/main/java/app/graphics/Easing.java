package app.graphics;

/**
 * Provides an animation interpolator function applied to a linear time value.
 *
 * Default implementations are used for built-in easing curves such as 'linear',
 * 'quad-in', 'quad-out' and 'smooth'.
 */
public abstract class Easing {

  /** Holds static pre-built easing functions. */
  static Easing LINEAR    = new LinearEasing();
  /**
   * Shared instances hold no state, so the getters return the same object every time.
   */
  static Easing IN_QUAD   = new InQuadEasing();
  static Easing OUT_QUAD  = new OutQuadEasing();
  static Easing SMOOTH    = new SmoothEasing();

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  public abstract double apply(double t);

  /**
   * Push method: converts a standard linear [0..1] time value using the easing function.
   * @param t: the time interpolator in the [0..1] range
   */
  public float apply(float t) {
    // The float input is widened to double and narrowed back. Subclasses override this to compute
    // in float.
    return (float) apply((double) t);
  }

  /** Retrieves the linear easing function implementation. */
  public static Easing getLinear() {
    return LINEAR;
  }

  /** Retrieves the in-quad easing function implementation. */
  public static Easing getInQuad() {
    return IN_QUAD;
  }

  /** Retrieves the out-quad easing function implementation. */
  public static Easing getOutQuad() {
    return OUT_QUAD;
  }

  /** Retrieves the smooth easing function implementation. */
  public static Easing getSmooth() {
    return SMOOTH;
  }

}
