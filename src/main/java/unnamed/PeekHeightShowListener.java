package unnamed;

import android.content.DialogInterface;
import android.view.View;

/**
 * When a non-dismissible bottom sheet shows, its peek height becomes the sheet's full height, so
 * it opens whole and cannot be dragged to a collapsed state.
 */
public final class PeekHeightShowListener implements DialogInterface.OnShowListener {
    public final DialogHost dialog;

    public PeekHeightShowListener(DialogHost dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        View sheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            dialog.getBehavior().setPeekHeight(sheet.getHeight());
        }
    }
}
