package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element that also exposes its key through getKey.
 */
public interface KeyedContextElement extends CoroutineContext.Element {
    CoroutineContext.Key getKey();
}
