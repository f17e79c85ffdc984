/*
 * Static helpers that create a WindowInsets.Builder seeded from existing insets and set its
 * stable, system gesture, mandatory system gesture and tappable element insets. Each setter
 * changes the given builder in place, so the insets are built only after all the needed setters
 * have run.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/**
 * Container for static utilities around {@link WindowInsets.Builder}.
 */
public abstract class WindowInsetsBuilders {

    public static WindowInsets.Builder builderFrom(WindowInsets windowInsets) {
        // The new builder starts with all of the given insets' values, so only the types set
        // afterwards differ from them.
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder,
            Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder,
            Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder,
            Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
