/*
 * Holds the six arguments of one ThemeSettingsComposables.ThemeGroup2 call and, each time Compose
 * invokes it with a composer, makes that same call again and returns Unit; the force argument is
 * never read.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.ThemeGroup2: runs it again with the same arguments. */
public final class TitleTextBlock implements Function2 {
    private final int textRes;
    private final int styleRes;
    private final boolean bold;
    private final Modifier modifier;
    private final int changed;
    private final int defaults;

    public TitleTextBlock(int textRes, int styleRes, boolean bold, Modifier modifier, int changed, int defaults) {
        this.textRes = textRes;
        this.styleRes = styleRes;
        this.bold = bold;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // ORs 1 into the stored change mask, so every replay passes the same flags whatever force
        // is.
        ThemeSettingsComposables.ThemeGroup2(textRes, styleRes, bold, modifier, (Composer) composer, changed | 1, defaults);
        return Unit.INSTANCE;
    }
}
