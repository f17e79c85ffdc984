/*
 * Creates an AdSession for the given request options, from either a plain Context or an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AdLoaderFactory {
    AdSession create(Context context, AdRequestOptions options);

    AdSession createForActivity(Activity activity, AdRequestOptions options);
}
