package unnamed;

import io.reactivex.functions.Consumer;

/**
 * The theme preview's day/night buttons: kind 5 (the light button) picks day mode 1, kind 0 (the
 * dark button) picks night mode 2, as the buttons' selected states read them.
 */
public final class ThemeSelectAction implements Consumer<Object> {
    public final ThemePreviewFragment fragment;
    public final int kind;

    public ThemeSelectAction(ThemePreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object click) {
        switch (kind) {
            case 5:
                fragment.setDayNightMode(1);
                return;
            case 0:
                fragment.setDayNightMode(2);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
