/*
 * Writes an interpolated value into one View property chosen by the property code. Codes 0 to 8
 * select alpha, elevation, rotation, rotationX, rotationY, scaleX, scaleY, translationX and
 * translationY in that order. Any other code sets translationZ. apply returns the inherited
 * animating field as it stands after the interpolation call.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAnimation extends TimedViewProperty {
    public final int property;

    public ViewPropertyAnimation(int property) {
        super();
        this.property = property;
    }

    @Override
    public final boolean apply(float value, long elapsed, ObjectPool pool, View view) {
        // The default branch catches every code outside 0 to 8. For example, 9 or -1 both animate
        // translationZ.
        switch (this.property) {
            default:
                view.setTranslationZ(interpolate(value, elapsed, pool, view));
                break;
            case 8:
                view.setTranslationY(interpolate(value, elapsed, pool, view));
                break;
            case 7:
                view.setTranslationX(interpolate(value, elapsed, pool, view));
                break;
            case 6:
                view.setScaleY(interpolate(value, elapsed, pool, view));
                break;
            case 5:
                view.setScaleX(interpolate(value, elapsed, pool, view));
                break;
            case 4:
                view.setRotationY(interpolate(value, elapsed, pool, view));
                break;
            case 3:
                view.setRotationX(interpolate(value, elapsed, pool, view));
                break;
            case 2:
                view.setRotation(interpolate(value, elapsed, pool, view));
                break;
            case 1:
                view.setElevation(interpolate(value, elapsed, pool, view));
                break;
            case 0:
                view.setAlpha(interpolate(value, elapsed, pool, view));
        }
        return animating;
    }
}
