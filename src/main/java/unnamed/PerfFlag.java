package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * Node property updates while emitting a layout node (compose's Updater.set, whose mangled name
 * Java cannot call): applies the setter when the node is new or the value changed.
 */
public final class PerfFlag {
    public static void set(Function2 setter, Composer composer, Object value) {
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /** Runs block on a node once, when it is created (compose's Updater.init). */
    public static void applyKeyHash(Composer composer, Function2 block) {
        if (composer.getInserting()) {
            composer.apply(kotlin.Unit.INSTANCE, block);
        }
    }
}
