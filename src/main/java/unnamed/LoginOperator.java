package unnamed;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Last operator of the third-party login chain: items pass on, and a login error (already shown by
 * the step before it) ends the chain quietly, as PasswordActivity's provider login does with
 * onErrorResumeNext(empty), so the page's finally step still sets it idle.
 */
public final class LoginOperator implements ObservableOperator {
    public static final LoginOperator INSTANCE = new LoginOperator();

    @Override
    public Observer apply(Observer downstream) {
        return new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                downstream.onSubscribe(d);
            }

            @Override
            public void onNext(Object value) {
                downstream.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onComplete();
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        };
    }
}
