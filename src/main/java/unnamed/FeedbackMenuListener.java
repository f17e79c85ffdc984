package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment;

/**
 * The feedback page's "add media" menu: Album opens the app's media pick, Camera the app's camera; what they
 * return goes to the page's launchers (MediaResultCallback), which attach it. A dismissal leaves the page as it is.
 */
public final class FeedbackMenuListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
        androidx.appcompat.widget.PopupMenu.OnDismissListener {

    private final FeedbackNavFragment fragment;

    public FeedbackMenuListener(FeedbackNavFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Context context = fragment.requireContext();
        if (item.getItemId() == R.id.feedback_media_camera) {
            fragment.getCameraLauncher().launch(new Intent(context, JTCameraActivity.class));
        } else {
            fragment.getMediaPickerLauncher().launch(MediaPickActivity.getLaunchIntent(context, 3, false, false, true, false, null, 1, true));
        }
        return true;
    }

    @Override
    public void onDismiss(androidx.appcompat.widget.PopupMenu menu) {
    }
}
