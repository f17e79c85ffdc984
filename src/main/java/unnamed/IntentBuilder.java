package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrimex.cyvabex.utils.ChannelHelper;

/**
 * The app's page in the store it was installed from (Amazon's or Google Play).
 */
public final class IntentBuilder {

    private IntentBuilder() {
    }

    public static Intent buildIntent(Context context) {
        String uri = ChannelHelper.isAmazon()
                ? "amzn://apps/android?p=" + context.getPackageName()
                : "market://details?id=" + context.getPackageName();
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
