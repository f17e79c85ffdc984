/*
 * Bridges HTTP call callbacks, Rx disposal and plain result listeners into one DisposeCallback
 * continuation, so each outcome resumes it once as either a value or a FailureResult. onResponse
 * turns an unsuccessful status into an HttpStatusException. A null body on success is reported as
 * a NullPointerFailure naming the declaring class and method. onResult and onNext resume only
 * while the continuation is still active.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
import java.lang.reflect.Method;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseCallback implements ResultListener, HttpCallback, ResultObserver {

    public final DisposeCallback continuation;

    public ResponseCallback(DisposeCallback disposeCallback) {
        continuation = disposeCallback;
    }

    @Override
    public void onCancelled(Disposable disposable) {
        // Cancelling the continuation runs a handler built from this disposable.
        continuation.invokeOnCancellation(new CancellationHandler(disposable, 16));
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        continuation.resumeWith(new FailureResult(th));
    }

    @Override
    public void onResponse(ApiCall call, ByteSink response) {
        boolean successful = response.raw.isSuccessful();
        DisposeCallback callback = continuation;
        if (successful) {
            Object body = response.body;
            // A successful response with no body fails the continuation instead of resuming it
            // with null.
            if (body == null) {
                Request request = call.request();
                InvocationInfo invocation = InvocationInfo.class.cast(request.tags.get(InvocationInfo.class));
                String str = "Response from ";
                // Without an InvocationInfo tag the method name cannot be found, so the failure is
                // thrown here rather than passed to the continuation.
                if (invocation == null) {
                    NullPointerFailure failure = new NullPointerFailure();
                    Intrinsics.sanitizeStackTrace(failure, Intrinsics.class.getName());
                    throw failure;
                }
                Method method = invocation.method;
                Class<?> declaringClass = method.getDeclaringClass();
                String name = declaringClass.getName();
                String name2 = method.getName();
                StringBuilder sb = new StringBuilder(str);
                sb.append(name);
                sb.append(".");
                sb.append(name2);
                sb.append(" was null but response body type was declared as non-null");
                String msg = sb.toString();
                // The message reads "Response from <class>.<method> was null but response body
                // type was declared as non-null".
                callback.resumeWith(new FailureResult(new NullPointerFailure(msg)));
                return;
            }
            callback.resumeWith(body);
        } else {
            // Any status that isSuccessful rejects fails the continuation with an
            // HttpStatusException built from the response.
            HttpStatusException exception = new HttpStatusException(response);
            callback.resumeWith(new FailureResult(exception));
        }
    }

    @Override
    public void onResult(Object Object) {
        ConfigHolder config = (ConfigHolder) Object;
        DisposeCallback callback = continuation;
        // Results that arrive after the continuation is no longer active are dropped.
        if (callback.isActive()) {
            callback.resumeWith(config);
        }
    }

    @Override
    public void onError(Throwable th) {
        continuation.resumeWith(ResultsKt.createFailure(th));
    }

    @Override
    public void onSuccess(Object Object) {
        continuation.resumeWith(Object);
    }

    @Override
    public void onNext(Object Object) {
        ProviderData data = (ProviderData) Object;
        DisposeCallback callback = continuation;
        if (callback.isActive()) {
            // ProviderData is delivered wrapped in a FailureResult, not as a plain value.
            callback.resumeWith(new FailureResult(data));
        }
    }
}
