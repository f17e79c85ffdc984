package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.camera.core.CameraSelector;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine block of a tap on a media grid cell (MediaPickActivity.onItemClick): the camera
 * cell (no media id) opens the camera for request 1, whose "output_file" onActivityResult reads;
 * otherwise pick mode 1 without preview, and a video in pick mode 3, return the file at once, and
 * every other case opens the preview at the tapped file.
 */
public final class ItemClickAction implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaPickActivity activity;
    public final ROMediaFile file;
    public final int position;
    public final View view;

    public ItemClickAction(MediaPickActivity activity, ROMediaFile file, int position, View view, Continuation<? super Unit> continuation) {
        this.activity = activity;
        this.file = file;
        this.position = position;
        this.view = view;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        if (file.isInvalidId()) {
            // Media types: bit 1 photos (a tap captures), bit 2 videos (a long press records).
            int types = activity.getMediaTypes();
            int flags = ((types & 1) != 0 ? JTCameraActivity.FLAG_CLICK : 0) | ((types & 2) != 0 ? JTCameraActivity.FLAG_LONG_CLICK : 0);
            boolean front = (Boolean) activity.frontCameraLazy.getValue();
            Intent intent = new Intent(activity, JTCameraActivity.class)
                    .putExtra(JTCameraActivity.EXTRA_FLAGS, flags == 0 ? JTCameraActivity.FLAG_CLICK : flags)
                    .putExtra("done_button", true)
                    .putExtra(JTCameraActivity.EXTRA_LENS_FACING, front ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK);
            activity.startActivityForResult(intent, 1);
        } else if ((activity.getPickMode() == 1 && !activity.isPreviewEnabled()) || (activity.getPickMode() == 3 && file.isVideo())) {
            // Pick mode 3 (the chat's album) picks photos by their index buttons and has none on a video, whose tap
            // returns it alone: its preview there lists photos only (MediaPickActivity.openPreview).
            activity.finishWithMedia(file);
        } else {
            // The preview of the folder's media at the tapped file (false): the picks' preview (true) is the
            // preview button's, and is empty where nothing was picked.
            activity.openPreview(file, false);
        }
        return Unit.INSTANCE;
    }
}
