/*
 * Float property named "interpolation" that reads and writes field k of a FocusRingDrawable. Each
 * write invalidates the drawable so the new value is redrawn.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class InterpolationProperty extends FloatProperty {

    public InterpolationProperty() {
        super("interpolation");
    }

    @Override
    public final Object get(Object obj) {
        return ((FocusRingDrawable) obj).k;
    }

    public final void setValue(Object object, float f) {
        FocusRingDrawable focusRingDrawable = (FocusRingDrawable) object;
        focusRingDrawable.k = f;
        focusRingDrawable.invalidateSelf();
    }
}
