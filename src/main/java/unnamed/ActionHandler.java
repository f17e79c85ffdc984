/*
 * Contract for handlers that run an ActionRequest, taking a Kotlin Continuation as a suspend
 * function does, and report readiness.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ActionHandler {
    Object execute(ActionRequest request, Continuation continuation);

    boolean isReady();
}
