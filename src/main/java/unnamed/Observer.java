/*
 * Receives a stream's subscription handle, its items, and its completion or error.
 */
package unnamed;


import io.reactivex.disposables.Disposable;
public interface Observer {
    public void onSubscribe(Disposable disposableObj);

    public void onNext(Object nextItem);

    public void onComplete();

    public void onError(Throwable exception);
}
