/*
 * Supplies a value from a ProviderSource, cast to ProviderOne for kind 0 or to TimeRange for any
 * other kind, after a not-null check.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory2 implements Function0 {
    public final int kind;
    public final ProviderSource owner;

    public ProviderFactory2(ProviderSource source, int kind) {
        this.kind = kind;
        this.owner = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // The cast happens after ProviderUtils.checkNotNull, so a wrong type from provide
                // throws ClassCastException.
                return (ProviderOne) ProviderUtils.checkNotNull(owner.provide());
            }
            default: {
                return (TimeRange) ProviderUtils.checkNotNull(owner.provide());
            }
        }
    }
}
