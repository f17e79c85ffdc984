package unnamed;

import androidx.compose.ui.Modifier;

public abstract class PaddingUtils {

    public static final o03 horizontalOrientation = new o03(o82.Horizontal);
    public static final o03 verticalOrientation = new o03(o82.Vertical);
    public static final o03 bothOrientation = new o03(o82.Both);

    /**
     * Same value on all four sides, added to the given modifier; the two helpers below return a
     * new modifier instead.
     */
    public static final Modifier applyPadding(Modifier modifier, float padding) {
        return modifier.then(
                new cp9(padding, padding, padding, padding));
    }

    public static final Modifier paddingHorizontal(float padding) {
        return new cp9(padding, 0.f, padding, 0.f, 10);
    }

    public static final Modifier paddingVertical(float padding) {
        return new cp9(0.f, padding, 0.f, padding, 5);
    }
}
