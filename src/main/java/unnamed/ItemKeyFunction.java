package unnamed;

import com.zenrimex.cyvabex.theme.ThemeBean;

import kotlin.jvm.functions.Function1;

/**
 * A list row's stable key from its item; kind 2: a theme's id (the theme list of the theme
 * settings).
 */
public final class ItemKeyFunction implements Function1 {
    public final int kind;

    public ItemKeyFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object item) {
        return ((ThemeBean) item).id;
    }
}
