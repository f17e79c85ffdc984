/*
 * Creates a SessionHandle from a context, a channel id and a conference settings store.
 */
package unnamed;

import android.content.Context;

public interface SessionFactory {

    SessionHandle createSession(Context context, String channelId, ConfSettingsStore config);
}
