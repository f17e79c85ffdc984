package unnamed;

/**
 * Scroll state of one theme row (ThemeSettingsComposables.ThemeRow): the index of the first
 * visible item, moved to the selected theme when the selection changes.
 */
public final class MutableCell {
    public int firstVisibleIndex;
}
