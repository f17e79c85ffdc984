/*
 * Kind 0 casts its argument to LifecycleEvent, which throws ClassCastException for any other
 * non-null type, and returns the value captured at construction. Every other kind throws
 * IllegalStateException naming the kind.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;

import kotlin.jvm.functions.Function1;

public final class ReturningFunction implements Function1 {
    public final int kind;
    public final Object value;

    public ReturningFunction(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                LifecycleEvent event = (LifecycleEvent) obj;
                return this.value;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

}
