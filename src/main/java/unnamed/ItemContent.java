package unnamed;

import androidx.compose.runtime.Composer;

import com.zenrimex.cyvabex.theme.ThemeBean;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * One lazy list row (scope, index, composer, changed); kind 1: the theme at index as a ThemeCard,
 * selected when it is the selected theme, clicks handed to onClick.
 */
public final class ItemContent implements Function4 {
    public final List items;
    public final Object selected;
    public final Function1 onClick;
    public final int kind;

    public ItemContent(List items, Object selected, Function1 onClick, int kind) {
        this.items = items;
        this.selected = selected;
        this.onClick = onClick;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        ThemeBean theme = (ThemeBean) items.get((Integer) index);
        // Modifier left at its default (bit 8 of defaults).
        ThemeSettingsComposables.ThemeCard(theme, Intrinsics.areEqual(theme, selected), onClick, null, (Composer) composer, 0, 8);
        return Unit.INSTANCE;
    }
}
