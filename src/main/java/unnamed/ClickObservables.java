package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;

/**
 * A view's clicks as a stream of the clicked view, so that a step on the way knows what was
 * tapped.
 */
public final class ClickObservables {

    private ClickObservables() {
    }

    public static Observable<View> clicks(View view) {
        return RxView.clicks(view).map(click -> view);
    }
}
