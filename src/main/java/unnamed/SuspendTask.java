/*
 * Single operation in Kotlin suspend-function form, taking a trailing Continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendTask {
    Object execute(SuspendAction3 suspendAction, Continuation continuation);
}
