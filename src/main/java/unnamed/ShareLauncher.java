package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.invitation.InvitationUtils;
import com.zenrimex.cyvabex.snsshare.SnsShareConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareImageConfig;
import com.zenrimex.cyvabex.snsshare.SnsShareVideoConfig;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.kids.android.R;

import io.reactivex.internal.functions.Functions;

/**
 * Shares a ShareRequest through the system share sheet, as the app's other shares do
 * (InvitationUtils.onShare with an SnsShareConfig): an image by its path, a file as the shared
 * stream, else the text and its link. A failed share is told with a toast.
 */
public final class ShareLauncher {
    private ShareLauncher() {
    }

    public static void share(Context context, ShareRequest request) {
        ShareContent content = request.content;
        SnsShareConfig.Builder builder = new SnsShareConfig.Builder(request.type,
                new SnsShareContentConfig.Builder(content == null ? null : content.text, content == null ? null : content.source).build());
        if (request.imageData != null) {
            builder.setImageConfig(new SnsShareImageConfig.Builder().setBitmapPath(request.imageData.path).build());
        }
        if (request.fileData != null) {
            builder.setVideoConfig(new SnsShareVideoConfig.Builder().setVideoPath(request.fileData.path).build());
        }
        InvitationUtils.onShare(context, builder.build())
                .subscribe(Functions.emptyConsumer(), error -> ToastUtils.show(R.string.Share_failed));
    }
}
