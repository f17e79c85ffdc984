/*
 * When a bottom-sheet dialog appears, wires its outside-touch area to the fragment and installs a
 * JTFixViewPage2BottomSheetBehavior on the sheet. The dialog host must already contain the
 * design_bottom_sheet and touch_outside views when onShow runs.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenrimex.cyvabex.dialog.JTFixViewPage2BottomSheetBehavior;
import com.cyvabex.kids.android.R;

import java.util.Objects;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    public final BaseBottomSheetFragment page;
    public final DialogHost dialogHost;

    public BottomSheetShowListener(
            BaseBottomSheetFragment page,
            DialogHost dialogHost
    ) {
        this.page = page;
        this.dialogHost = dialogHost;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        View bottomSheetView = dialogHost.findViewById(R.id.design_bottom_sheet);
        // Fails fast with NullPointerException if the dialog layout has no bottom sheet view.
        Objects.requireNonNull(bottomSheetView);

        View backgroundView = dialogHost.findViewById(R.id.touch_outside);
        Objects.requireNonNull(backgroundView);
        androidx.fragment.app.DialogFragment fragment = page;
        // Touches on the dimmed background are routed to an OutsideTouchListener for this
        // fragment, mode 0.
        backgroundView.setOnTouchListener(new OutsideTouchListener(fragment, 0));
        // The cast requires the sheet's layout params to be CoordinatorLayout's.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheetView.getLayoutParams();
        // The sheet's draggability comes from the fragment when the dialog is shown, not when the
        // listener is created.
        layoutParams.setBehavior(new JTFixViewPage2BottomSheetBehavior<>(
                dialogHost, page.isSheetDraggable()));
        // Setting the params again makes the view take the new behavior and request a layout.
        bottomSheetView.setLayoutParams(layoutParams);
    }
}
