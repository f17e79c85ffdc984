package unnamed;

/**
 * A result that completes later and exposes its value or failure.
 */
public interface DeferredResult extends AwaitableBase {

    Object await(Continuation2 continuation);

    Object getCompleted();

    AwaitSelectClause getOnAwait();

    Throwable getCompletionExceptionOrNull();
}
