/*
 * Holds the eight arguments of one ThemeSettings call, set once in the constructor, and replays
 * them on each invoke with the composer that invoke receives. Nothing is recomputed between calls.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.zenrimex.cyvabex.theme.ThemeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.ThemeSettings: runs it again with the same arguments. */
public final class SectionBlock implements Function2 {
    private final int titleRes;
    private final int actionTextRes;
    private final List cuteThemes;
    private final List classicThemes;
    private final ThemeBean scopeHandle;
    private final Function1 onSelect;
    private final Supplier onAction;
    /**
     * The caller's change flags, kept unmodified; invoke only ever passes them on with the lowest
     * bit set.
     */
    private final int changed;

    public SectionBlock(int titleRes, int actionTextRes, List cuteThemes, List classicThemes, ThemeBean scopeHandle, Function1 onSelect, Supplier onAction, int changed) {
        this.titleRes = titleRes;
        this.actionTextRes = actionTextRes;
        this.cuteThemes = cuteThemes;
        this.classicThemes = classicThemes;
        this.scopeHandle = scopeHandle;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // The force argument is not read. The lowest bit of the flags is always set here, so
        // changed 6 is passed as 7 and 7 stays 7.
        ThemeSettingsComposables.ThemeSettings(titleRes, actionTextRes, cuteThemes, classicThemes, scopeHandle, onSelect, onAction, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
