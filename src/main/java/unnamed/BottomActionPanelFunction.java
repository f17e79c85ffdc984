/*
 * RxJava mapping function whose kind selects one step of a BottomActionPanel's click chain. The
 * default kind takes a clicked View and runs it through kind 0, the chat fragment's click handler.
 * It then filters and zips with the view, flat-maps through kind 1, zips again and fires a
 * side-effect handler. Kind 1 takes a Boolean: true routes through a permission request on the
 * chat host, filtered and observed by a handler, while false continues at once with true.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.im.BottomActionPanel;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class BottomActionPanelFunction implements io.reactivex.functions.Function {
    public final int kind;
    public final BottomActionPanel panel;

    public BottomActionPanelFunction(BottomActionPanel bottomActionPanel, int kind) {
        this.kind = kind;
        panel = bottomActionPanel;
    }

    @Override
    public final Object apply(Object obj) {

        int i = this.kind;
        // These empty callbacks fill the error, complete and after-terminate slots of
        // ObservableDoOnEach, so only the onNext handler does anything.
        Action computationScheduler = Functions.EMPTY_ACTION;
        Consumer noOpAction = Functions.emptyConsumer();
        BottomActionPanel bottomActionPanel = panel;
        switch (i) {
            case 0:
                return bottomActionPanel.chatFragment.handleClick((View) obj);
            case 1:
                Boolean bool = (Boolean) obj;
                int i2 = BottomActionPanel.DEFAULT_FLAGS;
                if (bool) return new ObservableDoOnEach(new ObservableFilter(PermissionChecker.helper.request(bottomActionPanel.chatHost), new DispatchingCallback(5)), new BottomActionPanelHandler(bottomActionPanel, 3), noOpAction, computationScheduler, computationScheduler);
                // False skips the permission request and emits a single true, so the flatMap in
                // the default kind still proceeds.
                return Observable.just(Boolean.TRUE);
            default:
                View view = (View) obj;
                int i3 = BottomActionPanel.DEFAULT_FLAGS;
                Observable mapped = Observable.just(view).map(new BottomActionPanelFunction(bottomActionPanel, 0));
                BottomActionPanelHandler handler = new BottomActionPanelHandler(bottomActionPanel, 1);
                // Each Observable.just(view) emits once, so each zip yields at most one item, and
                // nothing at all when handler 1 filters the click out. DispatchingCallback 3 pairs
                // the handled result with the view before ActionMapper 7 and kind 1 run.
                // DispatchingCallback 4 pairs the outcome with the view again.
                Observable zipped = Observable.zip(Observable.zip(new ObservableFilter(mapped, handler), Observable.just(view), new DispatchingCallback(3)).map(new ActionMapper(7)).flatMap(new BottomActionPanelFunction(bottomActionPanel, 1)), Observable.just(view), new DispatchingCallback(4));
                BottomActionPanelHandler handler2 = new BottomActionPanelHandler(bottomActionPanel, 2);
                return new ObservableDoOnEach(zipped, handler2, noOpAction, computationScheduler, computationScheduler);
        }
    }
}
