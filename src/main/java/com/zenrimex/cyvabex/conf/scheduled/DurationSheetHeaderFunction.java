/*
 * Builds the header of the meeting-duration single-choice sheet: a headline-styled TextView
 * showing the duration title, padded and stretched to the sheet's width.
 */
package com.zenrimex.cyvabex.conf.scheduled;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.cyvabex.kids.android.R;

import unnamed.DensityUtils;

/**
 * This supplies the title header for the duration choice sheet.
 */
class DurationSheetHeaderFunction extends SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction {
    public final ConfScheduledSupportFragment fragment;

    public DurationSheetHeaderFunction(ConfScheduledSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View createHeaderView(SingleChoiceBottomSheetDialogFragment dialog) {
        // Only the fragment's context is used, so the fragment must be attached when the header is
        // built; requireContext throws IllegalStateException otherwise.
        TextView headerView = new TextView(this.fragment.requireContext());
        headerView.setTextAppearance(R.style.TextAppearance_Design_Headline5);
        headerView.setText(R.string.conf_scheduled_duration);
        // The padding is 20dp vertically and 14dp horizontally, converted to pixels for the
        // current density.
        int paddingVertical = DensityUtils.dpToPx(20);
        int paddingHorizontal = DensityUtils.dpToPx(14);
        headerView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        // The MATCH_PARENT width lets the padded title span the sheet, and the height wraps the
        // text plus its padding.
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }
}
