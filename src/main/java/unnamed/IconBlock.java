/*
 * Keeps PreviewPane's arguments so that Compose can call this block to recompose the pane with the
 * same inputs. The block ignores the force argument.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenrimex.cyvabex.theme.ThemeBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.PreviewPane: runs it again with the same arguments. */
public final class IconBlock implements Function2 {
    private final ThemeBean scopeHandle;
    private final ThemePreviewScreen themeStyle2;
    private final Modifier modifier;
    private final int previewRes;
    /**
     * The caller's change mask from the original PreviewPane call.
     */
    private final int changed;

    public IconBlock(ThemeBean scopeHandle, ThemePreviewScreen themeStyle2, Modifier modifier, int previewRes, int changed) {
        this.scopeHandle = scopeHandle;
        this.themeStyle2 = themeStyle2;
        this.modifier = modifier;
        this.previewRes = previewRes;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // OR-ing in 1 sets the mask's lowest bit, which Compose reads as an order to recompose
        // this call.
        ThemeSettingsComposables.PreviewPane(scopeHandle, themeStyle2, modifier, previewRes, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
