package unnamed;

import android.view.View;

/**
 * ConfirmDialogFragment's buttons, told apart by kind: 0 positive answers true, 1 negative
 * answers false, 2 neutral answers neither; each then closes the dialog, whose dismissal ends the
 * answer stream.
 */
public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public final int kind;

    public ConfirmDialogClickListener(ConfirmDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DialogResult result = fragment.dismissListener;
        if (kind != 2 && result != null) {
            result.setResult(kind == 0);
        }
        fragment.dismiss();
    }
}
