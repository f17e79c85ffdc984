package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.utils.ToastUtils;

/**
 * Starts another app's activity for an intent without failing when no app handles it.
 */
public final class ChooserLauncher {

    private ChooserLauncher() {
    }

    /**
     * With newTask the intent gets its own task; with toastOnFail a missing handler is told to the
     * user. Returns whether an activity was started.
     */
    public static boolean startActivitySafely(Context context, Intent intent, boolean newTask, boolean toastOnFail) {
        if (context == null) {
            return false;
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            if (toastOnFail) {
                ToastUtils.show(R.string.No_application_found_to_handle_this_action);
            }
            return false;
        }
    }
}
