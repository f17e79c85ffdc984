/*
 * Callback for a source that ends with a success value, a completion or an error.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface SingleObserver {

    void onSubscribe(Disposable disposable);

    void onComplete();

    void onError(Throwable throwable);

    void onSuccess(Object value);
}
