/*
 * Pairs an owner with a provider and builds a BoundValue from them lazily. Kotlin's synchronized
 * lazy runs the initializer at most once.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LazyBinding {

    public final BindingOwner owner;
    public final ValueProvider provider;
    // Computed on first access through getLazyValue().
    public final Lazy lazyValue;

    public LazyBinding(BindingOwner owner, ValueProvider provider) {
        this.owner = owner;
        this.provider = provider;
        lazyValue = LazyKt.lazy(new SessionFactory3(this, 10));
    }

    public final BoundValue getLazyValue() {
        return (BoundValue) lazyValue.getValue();
    }
}
