package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.zenrimex.cyvabex.utils.ExtendNavigationKt;

/**
 * Opens the TalkiePods screen (the list of paired pods) from anywhere, as the home tab's pods
 * button and the kids guide do.
 */
public final class TalkiePodsLauncher {

    private TalkiePodsLauncher() {
    }

    public static void launch(Context context, Bundle args) {
        ExtendNavigationKt.secondaryNavToSupportFragment(context, TalkiePodsListSupportFragment.class, args);
    }
}
