/*
 * Adds nothing of its own; it passes the host and Android context straight to ChatViewBase's
 * constructor.
 */
package unnamed;

import android.content.Context;

public final class ContextAwareChatView extends ChatViewBase {

    public ContextAwareChatView(NativeAdLoader2 host, Context context) {
        super(host, context);
    }
}
