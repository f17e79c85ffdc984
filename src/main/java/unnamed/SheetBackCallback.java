package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back on a dismissible bottom sheet cancels its dialog.
 */
public final class SheetBackCallback extends OnBackPressedCallback {
    public final DialogHost dialog;
    public final int kind;

    public SheetBackCallback(DialogHost dialog, int kind) {
        super(true);
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        dialog.cancel();
    }
}
