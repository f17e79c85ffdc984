package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.JTLongVideoLimitDialogFragment;
import com.zenrimex.cyvabex.vip.VipUtilsKt;

/**
 * The long-video limit: without membership a video may last at most 300 seconds (the same limit
 * the message forwarding check applies). A longer one is refused and the limit dialog is shown.
 */
public final class VideoLengthDialog {
    public static final long MAX_DURATION_MS = 300_000L;

    private VideoLengthDialog() {
    }

    /**
     * Returns true when the video is too long for this user; the limit dialog is then shown.
     */
    public static boolean showIfTooLong(long durationMs, FragmentManager fragmentManager) {
        if (durationMs <= MAX_DURATION_MS || VipUtilsKt.isMembership()) {
            return false;
        }
        JTLongVideoLimitDialogFragment.Companion.show(fragmentManager).subscribe();
        return true;
    }

    public static boolean showIfExceeded(Context context, long durationMs, FragmentManager fragmentManager) {
        return showIfTooLong(durationMs, fragmentManager);
    }
}
