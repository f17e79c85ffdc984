package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.avatar.MediaPickActivity;

/** Chooses between the app's own media picker (avatar/MediaPickActivity) and the system picker. */
public final class MediaPickerSupport {
    private MediaPickerSupport() {
    }

    /** The app's own picker can be opened: its activity resolves in this package. */
    public static boolean isInAppPickerAvailable(Context context) {
        return new Intent(context, MediaPickActivity.class).resolveActivity(context.getPackageManager()) != null;
    }
}
