/*
 * Builds the dialog shell shared by the layout-driven dialogs in this package. A subclass supplies
 * a layout id and can opt into a bottom sheet. The base then creates either a BottomSheetDialog or
 * a plain AppCompatDialog and inflates the layout as its content. Once the activity exists, it
 * adjusts the window width and clears the sheet background. It also reads a source path from the
 * arguments in onCreate and adds it to every Intent this fragment starts, so the opened screen
 * receives where it came from.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.fix.FixDialogFragment;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;
import com.zenrimex.cyvabex.utils.ViewUtils;

public abstract class BaseDialogFragment extends FixDialogFragment implements PagePathTracker {
    /**
     * Filled in onCreate, so it is still null if getTrackFromPath or startActivity runs before
     * then.
     */
    public String trackFromPath;

    @Override
    public String getTrackFromPath() {
        return trackFromPath;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public boolean isBottomSheetDialog() {
        return false;
    }

    public boolean isBottomSheetDialogCollapsable() {
        return false;
    }

    /**
     * Peek height used when {@link #isBottomSheetDialogCollapsable()} is true.
     * Values less than or equal to 0 keep the default peek height.
     */
    public int bottomSheetPeekHeight() {
        return -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Derived from the fragment's arguments together with this fragment, before any view or
        // dialog exists.
        trackFromPath = TrackerUtilsKt.getTrackFromPath(getArguments(), this);
    }

    /** Whether a tap outside the (non-sheet) dialog cancels it; off unless a dialog says so. */
    public boolean isCancelableOutside() {
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (isBottomSheetDialog()) {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), getTheme());
            bottomSheetDialog.setDismissWithAnimation(true);
            BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog.getBehavior();
            // A non-collapsable sheet skips the collapsed state and opens fully expanded, so a
            // downward drag closes it instead of stopping at a peek height.
            if (!isBottomSheetDialogCollapsable()) {
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                int peekHeight = bottomSheetPeekHeight();
                // Example: the default -1 or a value of 0 leaves the behavior's own peek height,
                // while 300 sets a peek of 300 px.
                if (peekHeight > 0) {
                    behavior.setPeekHeight(peekHeight);
                }
            }
            return bottomSheetDialog;
        } else {
            AppCompatDialog dialog = new AppCompatDialog(requireContext(), getTheme());
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent ARGB, so only the inflated layout's own background
                // is drawn behind the content.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // Applies only to the non-sheet dialog; bottom sheets keep their default outside-touch
            // handling.
            dialog.setCanceledOnTouchOutside(isCancelableOutside());
            return dialog;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view into the
        // dialog itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, because it needs requireView.
        ViewUtils.setDialogWindowWidth(requireView());
        if (getDialog() instanceof BottomSheetDialog) {
            // This is the Material sheet container around the layout; making it transparent lets
            // the layout's own shape and background show.
            View bottomSheet = requireDialog().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent));
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Modifies the caller's Intent in place, adding the path under "arg_from_path";
        // startActivityForResult below does the same.
        super.startActivity(intent.putExtra("arg_from_path", getTrackFromPath()));
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent.putExtra("arg_from_path", getTrackFromPath()), requestCode);
    }
}
