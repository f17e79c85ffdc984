/*
 * Interface for a curve that exposes an amplitude, a float-to-float interpolation and a reversed
 * flag.
 */
package unnamed;

public interface ProgressCurve {
    float getAmplitude();

    float getInterpolation(float input);

    boolean isReversed();
}
