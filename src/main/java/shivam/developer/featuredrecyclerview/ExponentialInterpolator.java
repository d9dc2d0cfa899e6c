package shivam.developer.featuredrecyclerview;

import android.view.animation.Interpolator;

/**
 *
 * Interpolator that applies an exponentional interpolation curve.
 *
 */
public class ExponentialInterpolator implements Interpolator {

  private final float scale;
  private final float normalization;
  private final float offset;

  /**
   * @param scale How quickly the curve of the interpolator ramps. This needs
   * to be greater than zero.
   */
  public ExponentialInterpolator(float scale) {
    this.scale = scale;

    // Scale must be above zero. At zero, computeCurve(1) is 0 and normalization becomes infinite.
    // With scale 1, computeCurve(1) is about 0.3679 and normalization about 2.718.
    normalization = 1 / computeCurve(1f);
    // normalization times computeCurve(1) is 1, so offset only absorbs float rounding at t = 1.
    offset = 1f - normalization * computeCurve(1f);
  }

  private float computeCurve(float input) {
    final float rawValue = input * scale;

    if (rawValue < 1f) {
      return rawValue - (1f - (float) Math.exp(-rawValue));
    } else {
      final float inverseRawValue = (1f - (float) Math.exp(1f - rawValue));
      return inverseRawValue * 0.63212055f + 0.36787945f;
    }
  }

  @Override public float getInterpolation(float t) {
    final float curve = normalization * computeCurve(t);
    return curve > 0 ? curve + offset : curve;
  }
}
