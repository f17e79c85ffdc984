package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog's button click (kind 2: the share sheet's close button): dismisses the dialog fragment.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            ((DialogFragment) target).dismiss();
        }
    }
}
