/*
 * Declares a result that can be awaited through a Continuation, read once completed, or used in a
 * select clause.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface DeferredResult extends AwaitableBase {

    Object await(Continuation continuation);

    Object getCompleted();

    AwaitSelectClause getOnAwait();

    Throwable getCompletionExceptionOrNull();
}
