/*
 * Mutable holder for width, height, rotation and aspect ratio.
 */
package unnamed;

import android.util.Rational;

public final class ResolutionInfo {
    public Rational aspectRatio;
    public int height;
    public int rotation;
    public int width;
}
