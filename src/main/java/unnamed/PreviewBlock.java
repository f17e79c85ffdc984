/*
 * Holds the arguments of one ThemePreview call and replays that call with whatever composer it is
 * given; the second argument of invoke is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.zenrimex.cyvabex.theme.ThemeBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.ThemePreview: runs it again with the same arguments. */
public final class PreviewBlock implements Function2 {
    private final ThemeBean scopeHandle;
    private final int previewRes;
    private final int changed;
    private final int defaults;

    public PreviewBlock(ThemeBean scopeHandle, int previewRes, int changed, int defaults) {
        this.scopeHandle = scopeHandle;
        this.previewRes = previewRes;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // changed | 1 sets bit 0 of the changed mask, so a mask of 6 is passed as 7; defaults pass
        // through unchanged.
        ThemeSettingsComposables.ThemePreview(scopeHandle, previewRes, (Composer) composer, changed | 1, defaults);
        return Unit.INSTANCE;
    }
}
