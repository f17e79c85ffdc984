/*
 * Abstract media item that exposes a title, a description, a Uri and a duration in milliseconds. A
 * static helper attaches a recorder session to a cancellable continuation of a download coroutine.
 */
package unnamed;

import android.net.Uri;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class MediaItemSource {
    public static final Object batchBegin(RecorderSession recorderSession, LifecycleState lifecycleState, boolean z, Dispatcher recordJobItem, ResultSink resultSink, DownloadCoroutine downloadCoroutine) {
        DisposeCallback disposeCallback = new DisposeCallback(1, CoroutineSupport.intercepted(downloadCoroutine));
        disposeCallback.start();
        AwaitContinuation awaitContinuation = new AwaitContinuation(lifecycleState, recorderSession, disposeCallback, resultSink, 1);
        // Attach through the dispatcher when requested, otherwise attach directly.
        if (z) {
            recordJobItem.dispatch(EmptyCoroutineContext.INSTANCE, new CancelAction(17, recorderSession, awaitContinuation));
        } else {
            recorderSession.attach(awaitContinuation);
        }
        // The cancel handler is installed after attaching and holds the same dispatcher, session
        // and continuation.
        disposeCallback.invokeOnCancel(new CancelListener(recordJobItem, recorderSession, awaitContinuation));
        Object result = disposeCallback.getResult();
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        return result;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract Uri getUri();

    public abstract long getDurationMs();
}
