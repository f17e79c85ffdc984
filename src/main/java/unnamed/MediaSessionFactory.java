/*
 * MediaSessionBase subclass that hands session creation to PlatformSessions.create with the
 * context and string it is given.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

public final class MediaSessionFactory extends MediaSessionBase {
    public MediaSessionFactory(Context context, String str) {
        super(context, str);
    }

    @Override
    public final MediaSession createSession(Context context, String str) {
        return PlatformSessions.create(context, str);
    }
}
