package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Touches on a sheet dialog's outside area (BottomSheetShowListener, kind 0): a tap that ends there
 * cancels the dialog when the fragment is cancelable; the touch is consumed either way.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final DialogFragment fragment;
    public final int kind;

    public OutsideTouchListener(DialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && fragment.isCancelable()
                        && fragment.getDialog() != null) {
                    fragment.getDialog().cancel();
                }
                return true;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
