package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The theme preview screen's Compose content (ThemePreviewFragment.onViewCreatedSupport, kind 18):
 * the preview of the checked theme, with the default preview image of the current day/night mode.
 */
public final class ContentLambda implements Function2<Composer, Integer, Unit> {
    public final ThemePreviewFragment fragment;
    public final int kind;

    public ContentLambda(ThemePreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Composer composer, Integer changed) {
        switch (kind) {
            case 18:
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Reading the checked theme's state here recomposes the preview when it changes.
                    ThemeSettingsComposables.ThemePreview(fragment.getCheckedTheme(), 0, composer, 0, 2);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
