/*
 * Holds the three arguments captured at construction and passes them back on each invoke, ignoring
 * the second argument and always returning Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose block of ThemeSettingsComposables.ActionButton: runs it again with the same arguments. */
public final class ActionRowBlock implements Function2 {
    private final int textRes;
    private final Supplier onAction;
    private final int changed;

    public ActionRowBlock(int textRes, Supplier onAction, int changed) {
        this.textRes = textRes;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object force) {
        // changed | 1 sets the lowest bit of the flags passed on: 0 goes as 1, 6 as 7, and an odd
        // value goes unchanged.
        ThemeSettingsComposables.ActionButton(textRes, onAction, (Composer) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
