package unnamed;

import com.zenrimex.cyvabex.MainSupportActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * The main screen's steps for a MainBusEvent (the log-out): kind 1 hands the event on while the
 * activity is alive (flatMap), kind 2 then leaves the main screen for the onboarding (doOnNext).
 */
public final class MainEventHandler implements io.reactivex.functions.Function<MainBusEvent, ObservableSource<MainBusEvent>>, io.reactivex.functions.Consumer<MainBusEvent> {
    public final MainSupportActivity activity;
    public final int kind;

    public MainEventHandler(MainSupportActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public ObservableSource<MainBusEvent> apply(MainBusEvent event) {
        return activity.isFinishing() ? Observable.<MainBusEvent>empty() : Observable.just(event);
    }

    @Override
    public void accept(MainBusEvent event) {
        activity.startLaunchActivity("logout");
    }
}
