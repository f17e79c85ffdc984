/*
 * Dialog click listener bound to one EditImageActivity. Whichever button is pressed, it calls
 * finish on that activity's Z0 field.
 */
package unnamed;

import android.content.DialogInterface;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 返回关闭
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {

    public final EditImageActivity activity;

    public ExitConfirmListener(final EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.Z0.finish();
    }
}
