package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * One look of a conversation card in the kids' chat tab (tab/JTKidsTabCuteChatsAdapter), entry i
 * of the theme's conversation arrays: the card background (an image, or a Lottie animation when
 * the theme animates them), the avatar border, the voice, video and sticky icons, and its type
 * ("parent" for the parents' cards). A resource id of 0 gives no drawable.
 */
public final class ChatTypeConfig {
    public final int backgroundRes;
    public final int foregroundRes;
    public final String type;
    public final Drawable voiceDrawable;
    public final Drawable videoDrawable;
    public final Drawable stickyDrawable;

    public ChatTypeConfig(Context context, int backgroundRes, int foregroundRes, int voiceRes, int videoRes, int stickyRes,
                          String type) {
        this.backgroundRes = backgroundRes;
        this.foregroundRes = foregroundRes;
        this.type = type;
        this.voiceDrawable = drawable(context, voiceRes);
        this.videoDrawable = drawable(context, videoRes);
        this.stickyDrawable = drawable(context, stickyRes);
    }

    private static Drawable drawable(Context context, int resId) {
        return resId != 0 ? AppCompatResources.getDrawable(context, resId) : null;
    }
}
