/*
 * Casts each accepted value to a JTPickUserResult and launches a chat screen from the stored
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.ui.pick.JTPickUserResult;

import io.reactivex.functions.Consumer;

/**
 * Kind 19: the "/newchat" link's pick (DeepLinkHandler) opens the chat with the person picked.
 */
public final class ActivityConsumer implements Consumer {
    public final Activity activity;
    public final int kind;

    public ActivityConsumer(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Any other kind throws, so an instance is only usable with kind 19.
        if (kind != 19) {
            throw new IllegalStateException("kind " + kind);
        }
        JTPickUserResult result = (JTPickUserResult) value;
        // Nothing opens for an empty pick or a finishing activity; with several people picked,
        // only the first gets a chat.
        if (!result.getPeople().isEmpty() && !activity.isFinishing()) {
            MessageActivity.launch(activity, result.getPeople().get(0));
        }
    }
}
