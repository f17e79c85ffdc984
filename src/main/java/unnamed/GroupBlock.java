/*
 * Holds the arguments of one ThemeSettingsComposables.ThemeRow call so that Compose can run that
 * call again as its restart block. invoke receives the Composer and replays the row with the saved
 * title, themes, scope handle, cell and selection callback.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.zenrimex.cyvabex.theme.ThemeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.ThemeRow: runs it again with the same arguments. */
public final class GroupBlock implements Function2 {
    private final Integer title;
    private final List themes;
    private final ThemeBean scopeHandle;
    private final MutableCell cell;
    private final Function1 onSelect;
    private final int changed;

    public GroupBlock(Integer title, List themes, ThemeBean scopeHandle, MutableCell cell, Function1 onSelect, int changed) {
        this.title = title;
        this.themes = themes;
        this.scopeHandle = scopeHandle;
        this.cell = cell;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The second argument is ignored. changed | 1 sets the lowest bit of the saved flags,
        // which Compose reads as a forced recomposition.
        ThemeSettingsComposables.ThemeRow(title, themes, scopeHandle, cell, onSelect, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
