package unnamed;

public abstract class PaddingUtils {

    public static final o03 horizontalOrientation = new o03(o82.Horizontal);
    public static final o03 verticalOrientation = new o03(o82.Vertical);
    public static final o03 bothOrientation = new o03(o82.Both);

    /**
     * Same value on all four sides, added to the given modifier; the two helpers below return a
     * new modifier instead.
     */
    public static final ey6 applyPadding(ey6 modifier, float padding) {
        return modifier.a(
                new cp9(padding, padding, padding, padding));
    }

    public static final ey6 paddingHorizontal(float padding) {
        return new cp9(padding, 0.f, padding, 0.f, 10);
    }

    public static final ey6 paddingVertical(float padding) {
        return new cp9(0.f, padding, 0.f, padding, 5);
    }
}
