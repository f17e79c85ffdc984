package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.model.RatingManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The rate-us link's coroutine body (DeepLinkHandler, launched on the activity's lifecycle scope):
 * opens the app's store page for rating; fromLink names the link as the source.
 */
public final class RateUsTask implements Function2 {
    public final boolean fromLink;
    public final FragmentActivity activity;

    public RateUsTask(boolean fromLink, FragmentActivity activity, Object continuation) {
        this.fromLink = fromLink;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        RatingManager.goRateAFive(activity, fromLink ? "deepLink" : "app");
        return Unit.INSTANCE;
    }
}
