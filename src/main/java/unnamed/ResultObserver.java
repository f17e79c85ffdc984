/*
 * An observer contract with the reactive-streams hooks: subscription, values, completion and
 * error.
 */
package unnamed;

public interface ResultObserver {

    public abstract void onNext(Object value);

    public abstract void onSubscribe(org.reactivestreams.Subscription subscription);

    public abstract void onComplete();

    public abstract void onError(Throwable error);
}
