/*
 * Returns the h86 cached in an AtomicReference on the owner's lifecycle, creating it on first use;
 * under concurrent calls one instance is published and all callers receive it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LifecycleOwnerKt {
    public static final h86 getLifecycleScope(q86 owner) {
        owner.getClass();
        v76 lifecycle = owner.getLifecycle();
        lifecycle.getClass();
        rb7 scopeHolder = lifecycle.a;
        while (true) {
            h86 existing = (h86) ((AtomicReference) scopeHolder.b).get();
            if (existing != null) {
                return existing;
            }
            y2a job = o7d.a();
            f12 dispatchers = s92.a;
            fq1 context = vkd.d(job, wh6.a.f);
            h86 newScope = new h86(lifecycle, context);
            AtomicReference scopeRef = (AtomicReference) scopeHolder.b;
            // Publish the new scope only if no other thread set one first
            do {
                if (scopeRef.compareAndSet(null, newScope)) {
                    f12 launchDispatchers = s92.a;
                    // Only the thread whose compareAndSet succeeds makes this p3d.d call, so it
                    // runs once per published scope.
                    p3d.d(newScope, wh6.a.f, null, new ss(newScope, null), 2);
                    return newScope;
                }
            } while (scopeRef.get() == null);
        }
    }
}
