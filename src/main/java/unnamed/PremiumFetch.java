package unnamed;

import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;

/**
 * The premium account check chain (bound account, Google account lookup, e-mail lookup), moved
 * here unchanged out of StreamUtils, whose stream helpers the app uses; nothing calls it, and it
 * still names minified RxJava members (gk7, q, w) and missing pieces, so it stays out of the build.
 */
public abstract class PremiumFetch {

    public static gk7 fetchPremium(PremiumInfo info, boolean shouldDownload) {
        Observable userFetch = Observable.just(new FriendResult(info, shouldDownload))
                .q(new PremiumRxFunction(0));
        Observable mapped = new ObservableDoOnEach(userFetch, new DispatchFunction(3), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .q(new PremiumRxFunction(2))
                .q(new PremiumRxFunction(3));
        ObservableDoOnEach checked = new ObservableDoOnEach(mapped, new DispatchFunction(4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        return new ObservableDoOnEach(checked, new DispatchFunction(5), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .w(new PremiumRxFunction(4));
    }
}
