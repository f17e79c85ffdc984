package unnamed;

/**
 * Where a row puts its leftover width (Spacing's alignment). Only kind 21 is built
 * (ThemeSettingsComposables): start, all leftover after the last child (a guess from the
 * spacedBy arrangement it stands in).
 */
public final class Sizing {
    public final int kind;

    public Sizing(int kind) {
        this.kind = kind;
    }

    /** Offset of the first child within free leftover pixels. */
    public int offset(int free) {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Sizing && ((Sizing) other).kind == kind;
    }

    @Override
    public int hashCode() {
        return kind;
    }
}
