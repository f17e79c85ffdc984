package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** A lazy list's key by index: the item's key function applied to items[index]. */
public final class ItemKeyAdapter implements Function1 {
    public final int kind;
    public final Function1 keyFunction;
    public final List items;

    public ItemKeyAdapter(int kind, Function1 keyFunction, List items) {
        this.kind = kind;
        this.keyFunction = keyFunction;
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        return keyFunction.invoke(items.get((Integer) index));
    }
}
