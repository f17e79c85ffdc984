/*
 * Holds the arguments of one ThemeSettingsComposables.ThemeCard call so that the composer can run
 * that call again with the same values when its scope is invalidated; the second argument of
 * invoke is ignored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.zenrimex.cyvabex.theme.ThemeBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.ThemeCard: runs it again with the same arguments. */
public final class ClickableCardBlock implements Function2 {
    private final ThemeBean scopeHandle;
    private final boolean selected;
    private final Function1 onSelect;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    public ClickableCardBlock(ThemeBean scopeHandle, boolean selected, Function1 onSelect, Modifier modifier, int changed, int defaults) {
        this.scopeHandle = scopeHandle;
        this.selected = selected;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // Setting the lowest bit of the changed flags marks this as a forced recomposition, so
        // ThemeCard does not skip; defaults are passed on as captured.
        ThemeSettingsComposables.ThemeCard(scopeHandle, selected, onSelect, modifier, (Composer) composer, changed | 1, defaults);
        return Unit.INSTANCE;
    }
}
