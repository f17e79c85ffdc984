/*
 * Holds the arguments of one LandscapeThemeLists call in final fields, and each invoke makes that
 * same call again with the composer it is handed, so the lists can be drawn again without the
 * caller.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.zenrimex.cyvabex.theme.ThemeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.LandscapeThemeLists: runs it again with the same arguments. */
public final class ListBlock implements Function2 {
    private final List cuteThemes;
    private final List classicThemes;
    private final ThemeBean scopeHandle;
    private final Function1 onSelect;
    /**
     * The caller's change flags, passed on with the lowest bit set: 4 becomes 5, while 5 stays 5.
     */
    private final int changed;

    public ListBlock(List cuteThemes, List classicThemes, ThemeBean scopeHandle, Function1 onSelect, int changed) {
        this.cuteThemes = cuteThemes;
        this.classicThemes = classicThemes;
        this.scopeHandle = scopeHandle;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The force argument is never read.
        ThemeSettingsComposables.LandscapeThemeLists(cuteThemes, classicThemes, scopeHandle, onSelect, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
