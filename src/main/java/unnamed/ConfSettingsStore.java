/*
 * Looks up integer state and level values for a setting key.
 */
package unnamed;

import android.content.Context;

public interface ConfSettingsStore {

    int queryState(Context context, String key, boolean isSponsor);

    int queryLevel(Context context, String key);
}
