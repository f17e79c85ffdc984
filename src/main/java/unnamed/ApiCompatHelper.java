/*
 * Wraps single newer Android framework calls on ActivityOptions, EditText, SearchBar,
 * BroadcastOptions and Context as static helpers, each taking the target object as its first
 * argument.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

public abstract class ApiCompatHelper {
    public static android.app.ActivityOptions allowBackgroundActivityStart(ActivityOptions activityOptions) {
        // 1 is ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED; the same options object is
        // returned so calls can be chained.
        return activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void setHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }

    public static void setHandwritingBoundsOffsets(SearchBar searchBar, float offsetLeft, float offsetRight) {
        // The top and bottom offsets stay zero, so only the left and right edges of the
        // handwriting bounds are widened.
        searchBar.setHandwritingBoundsOffsets(offsetLeft, 0.0f, offsetRight, 0.0f);
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle options) {
        // A null receiver permission means receivers need no permission to get this broadcast.
        context.sendBroadcast(intent, null, options);
    }
}
