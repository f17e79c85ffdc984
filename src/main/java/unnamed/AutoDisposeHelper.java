/*
 * Builds a converter for Observable.to that passes items through until the given view is detached
 * from its window. The first detach emits the view and completes the signal, and takeUntil then
 * ends the upstream.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

/** Ends a subscription when a view leaves its window. */
public final class AutoDisposeHelper {

    private AutoDisposeHelper() {
    }

    public static <T> ObservableConverter<T, Observable<T>> scope(View view) {
        Observable<Object> detached = Observable.create(emitter -> {
            View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    emitter.onNext(v);
                    emitter.onComplete();
                }
            };
            view.addOnAttachStateChangeListener(listener);
            // Removing the listener on cancel means a stream that ends or is disposed first leaves
            // no listener behind on the view.
            emitter.setCancellable(() -> view.removeOnAttachStateChangeListener(listener));
        });
        return upstream -> upstream.takeUntil(detached);
    }
}
