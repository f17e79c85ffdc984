package unnamed;

/**
 * A row's horizontal arrangement (ThemeSettingsComposables.ThemePreview, StateSpec): children
 * side by side with space dp between them, the leftover width placed by alignment. START is the
 * plain start arrangement (no space, no alignment).
 */
public final class Spacing {
    public static final Spacing START = new Spacing(0.0f, null);

    public final float space;
    public final Sizing alignment;

    public Spacing(float space, Sizing alignment) {
        this.space = space;
        this.alignment = alignment;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Spacing && ((Spacing) other).space == space && java.util.Objects.equals(((Spacing) other).alignment, alignment);
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(space) * 31 + java.util.Objects.hashCode(alignment);
    }
}
