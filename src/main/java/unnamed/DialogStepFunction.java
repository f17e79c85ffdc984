package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * The steps of FriendDialogs.showPermissionDialog's "draw over other apps" dialog: 2 lets the
 * confirmed answer through, 3 pairs it with the activity and keeps the activity, 4 opens the
 * system's overlay permission page for this app (as DialogUtils.showDrawOverlayPermissionDialog).
 */
public final class DialogStepFunction implements Predicate, BiFunction, Consumer {
    public final int kind;

    public DialogStepFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object confirmed) {
        return Boolean.TRUE.equals(confirmed);
    }

    @Override
    public Object apply(Object confirmed, Object activity) {
        return activity;
    }

    @Override
    public void accept(Object value) {
        Activity activity = (Activity) value;
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no settings page for it on this device
        }
    }
}
