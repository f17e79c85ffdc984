/*
 * One-argument callback that also takes a Continuation, the JVM shape of a Kotlin suspend
 * function.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction3 {
    Object invoke(Object p0, Continuation p1);
}
