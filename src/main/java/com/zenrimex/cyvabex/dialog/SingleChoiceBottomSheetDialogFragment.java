/*
 * Shows a bottom sheet of single-choice rows and reports the user's choice to an
 * OnSingleChoiceListener. In onViewCreated the rows come from the "extra_data_list" parcelable
 * list and are shown by SingleChoiceAdapter; without that list, a parcelled
 * SingleChoiceAdapterFunction must supply the adapter. In either case an optional
 * SingleChoiceHeaderFunction can add a header view. A choice, whether a tap or a select call,
 * notifies the listener if one is set and then dismisses the sheet, and cancelling calls onCancel.
 * While the activity is in picture-in-picture mode the dialog is hidden; it is shown again once
 * that mode ends, if the fragment is still attached and at least started.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.BundleCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.databinding.FragmentBottomSheetDialogSingleChoiceBinding;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Objects;


import unnamed.BaseBottomSheetFragment;
import unnamed.WindowInsetsListener;
import androidx.core.view.ViewCompat;
import unnamed.SdkUtils;
import unnamed.ViewRemover;

public final class SingleChoiceBottomSheetDialogFragment extends BaseBottomSheetFragment {
    /** The binding of this fragment's view (bound on first use). */
    public final FragmentBottomSheetDialogSingleChoiceBinding getBinding() { return DataBindingUtil.bind(requireView()); }
    /**
     * getBinding binds through requireView, so it can only be called while the view exists, as in
     * onViewCreated and before super.onDestroyView.
     */
    @Override public final int getLayoutId() { return R.layout.fragment_bottom_sheet_dialog_single_choice; }
    @Override public final boolean isEmbedded() { return true; }

    /**
     * Receives the choice: a row tap gives the row's itemId (final choice), a tap on a row's
     * trailing icon its trailingClickable value; cancelling gives onCancel. RxSingleChoiceBottomSheetDialog
     * sets it after showing the sheet and clears it when disposed.
     */
    public interface OnSingleChoiceListener {
        void onItemClick(int position);

        void onItemChildClick(int position);

        void onCancel();
    }

    /**
     * Null until a caller sets it; every callback checks it first, so choices and cancels made
     * with no listener are not reported.
     */
    @Nullable
    public OnSingleChoiceListener listener;
    @Override public final String getTrackFrom() { return "basicSingleSelect"; }

    /**
     * Set only when updateVisibility hid the dialog for picture-in-picture, so leaving that mode
     * re-shows only a dialog this code hid; onDismiss clears it so that a dismissed sheet is never
     * shown again.
     */
    public boolean hiddenForPip;
    /**
     * Uses hide rather than dismiss, so the fragment and its listener stay alive while
     * picture-in-picture lasts.
     */
    public final void updateVisibility(boolean inPictureInPictureMode) {
        if (inPictureInPictureMode) {
            hiddenForPip = true;
            final Dialog dialog = getDialog();
            if (dialog != null) dialog.hide();
        } else {
            if (hiddenForPip) {
                hiddenForPip = false;
                final Dialog dialog = getDialog();
                // hiddenForPip is already cleared, so this is the only point that re-shows the
                // dialog: it is shown only if the fragment is still added, not being removed, and
                // its lifecycle is at least STARTED.
                if (dialog != null && isAdded() && !isRemoving()) {
                    final LifecycleRegistry lifecycle = (LifecycleRegistry) getLifecycle();
                    final Lifecycle.State currentState = lifecycle.getCurrentState();
                    if (currentState.isAtLeast(Lifecycle.State.STARTED)) dialog.show();
                }
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        updateVisibility(isInPictureInPictureMode);
    }

    @Override
    public void onStart() {
        // isInPictureInPictureMode exists from API 26 (O); below that, picture-in-picture is
        // treated as off. Checking on each start hides the dialog when the sheet starts while the
        // activity is already in that mode.
        super.onStart();
        boolean inPIPMode = false;
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            final Activity activity = getActivity();
            inPIPMode = activity != null && activity.isInPictureInPictureMode();
        }
        updateVisibility(inPIPMode);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling completes the result stream; with no listener, nothing is signalled.
        if (listener != null) listener.onCancel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when recreated from saved state: the listener does not survive recreation, so
        // the restored sheet is dismissed (as BasicConfirmDialogFragment does).
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before the view is torn down; getBinding still works here because
        // the view exists until super.onDestroyView runs.
        getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the flag stops a later end of picture-in-picture from re-showing a dismissed
        // dialog.
        hiddenForPip = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewCompat.setOnApplyWindowInsetsListener(view, new WindowInsetsListener(view, 25));

        ViewRemover.remove(getBinding().recyclerView);
        final Bundle arguments = requireArguments();
        // A null list means the caller chose the adapter-function path instead of built-in rows.
        final ArrayList<BaseQuickSingleChoiceData> list = BundleCompat.getParcelableArrayList(arguments, "extra_data_list", BaseQuickSingleChoiceData.class);
        @NonNull final BaseQuickAdapter adapter;
        if (list != null) {
            adapter = new SingleChoiceAdapter(R.layout.row_item_single_choice, list);
            // The same listener type handles row taps and child clicks; the child is the trailing
            // icon registered in SingleChoiceAdapter.
            // A row tap is the final choice (its itemId); a trailing-icon tap gives the row's
            // trailingClickable value. Either way the sheet is dismissed; a position outside the
            // data does nothing.
            adapter.setOnItemClickListener((quickAdapter, clicked, position) -> {
                final BaseQuickSingleChoiceData item = (BaseQuickSingleChoiceData) quickAdapter.getItem(position);
                if (item == null) return;
                if (listener != null) listener.onItemClick(item.itemId);
                dismissAllowingStateLoss();
            });
            adapter.setOnItemChildClickListener((quickAdapter, clicked, position) -> {
                final BaseQuickSingleChoiceData item = (BaseQuickSingleChoiceData) quickAdapter.getItem(position);
                if (item == null) return;
                if (listener != null) listener.onItemChildClick(item.trailingClickable);
                dismissAllowingStateLoss();
            });
            adapter.bindToRecyclerView(getBinding().recyclerView);
        } else {
            // Without a row list, the adapter function is required: a missing function, or a
            // createAdapter that returns null, fails at once with NullPointerException.
            final SingleChoiceAdapterFunction function = BundleCompat.getParcelable(arguments, "extra_get_adapter_function", SingleChoiceAdapterFunction.class);
            Objects.requireNonNull(function);
            adapter = Objects.requireNonNull(function.createAdapter(this));
            // With a custom adapter a SingleChoiceData row's choice is its choiceIndex (the kids
            // edition's verify sheet: the way's ordinal), any other row's its position.
            adapter.setOnItemClickListener((quickAdapter, clicked, position) -> {
                Object item = quickAdapter.getItem(position);
                if (listener != null) listener.onItemClick(item instanceof SingleChoiceData ? ((SingleChoiceData) item).choiceIndex : position);
                dismissAllowingStateLoss();
            });
            adapter.bindToRecyclerView(getBinding().recyclerView);
        }

        // The header is optional on both paths; a missing function or a null view leaves the list
        // without a header. It is added to the adapter that is already bound to the list.
        final SingleChoiceHeaderFunction headerFunction = BundleCompat.getParcelable(arguments, "extra_get_header_view_function", SingleChoiceHeaderFunction.class);
        if (headerFunction != null) {
            final View headerView = headerFunction.createHeaderView(this);
            if (headerView != null) {
                adapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * The choice of a custom adapter's row made outside the built-in click handling: the listener
     * gets the position, then the sheet is dismissed, as for a tapped row.
     */
    public void select(int position) {
        if (listener != null) listener.onItemClick(position);
        dismissAllowingStateLoss();
    }

    /**
     * One row of the built-in list, parcelled in the "extra_data_list" argument. A row tap reports
     * itemId. trailingClickable is both the switch that makes the trailing icon clickable and the
     * value that a tap on it reports, so 0 means no trailing click.
     */
    public static final class BaseQuickSingleChoiceData implements Parcelable {
        public final int itemId;
        public final String title;
        @ColorInt
        public final int textColor;
        @DrawableRes
        public final int startDrawableRes;
        @DrawableRes
        public final int endIconRes;
        public final int trailingClickable;
        public final boolean enabled;

        /**
         * For textColor, startDrawableRes and endIconRes, zero means the adapter's default: the
         * theme text colour, the fixed start drawable, or no trailing icon.
         */
        public BaseQuickSingleChoiceData(int itemId,
                                         String title,
                                         @ColorInt int textColor,
                                         @DrawableRes int startDrawableRes,
                                         @DrawableRes int endIconRes,
                                         int trailingClickable,
                                         boolean enabled) {
            this.itemId = itemId;
            this.title = title;
            this.textColor = textColor;
            this.startDrawableRes = startDrawableRes;
            this.endIconRes = endIconRes;
            this.trailingClickable = trailingClickable;
            this.enabled = enabled;
        }

        // Each set bit of defaultsMask replaces the matching argument with its default value.
        public BaseQuickSingleChoiceData(int itemId,
                                         @ColorInt int textColor,
                                         @DrawableRes int startDrawableRes,
                                         @DrawableRes int endIconRes,
                                         int trailingClickable,
                                         int defaultsMask,
                                         String title,
                                         boolean enabled) {
            // For example, defaultsMask 0x14 (4 | 0x10) gives textColor 0 and endIconRes 0 and
            // keeps the other values as passed, and bit 0x40 forces enabled to true. Only bits 4
            // through 0x40 are tested, so itemId and title are always used as passed.
            this(itemId,
                    title,
                    (defaultsMask & 4) != 0 ? 0 : textColor,
                    (defaultsMask & 8) != 0 ? 0 : startDrawableRes,
                    (defaultsMask & 0x10) != 0 ? 0 : endIconRes,
                    (defaultsMask & 0x20) != 0 ? 0 : trailingClickable,
                    (defaultsMask & 0x40) != 0 ? true : enabled);
        }

        /**
         * An enabled row with a custom text colour, no icons and no trailing click.
         */
        public BaseQuickSingleChoiceData(int itemId,
                                         String title,
                                         @ColorInt int textColor) {
            this(itemId,
                    title,
                    textColor,
                    0,
                    0,
                    0,
                    true);
        }

        /**
         * A plain enabled row: theme text colour, no icons and no trailing click.
         */
        public BaseQuickSingleChoiceData(int itemId,
                                         String title) {
            this(itemId,
                    title,
                    0,
                    0,
                    0,
                    0,
                    true);
        }

        public static final Creator<BaseQuickSingleChoiceData> CREATOR = new BaseQuickSingleChoiceDataCreator();

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // Fields are written in constructor order, and the creator must read them back in that
            // same order; the boolean is stored as the int 1 or 0.
            dest.writeInt(itemId);
            dest.writeString(title);
            dest.writeInt(textColor);
            dest.writeInt(startDrawableRes);
            dest.writeInt(endIconRes);
            dest.writeInt(trailingClickable);
            dest.writeInt(enabled ? 1 : 0);
        }
    }

    /**
     * A row item that a custom adapter can use: tapping a SingleChoiceData item reports its
     * choiceIndex instead of the row position.
     */
    public static class SingleChoiceData implements Parcelable {
        public final int choiceIndex;
        public SingleChoiceData(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        public static final Creator<SingleChoiceData> CREATOR = new SingleChoiceDataCreator();

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(choiceIndex);
        }
    }

    /**
     * Parcelled under "extra_get_adapter_function" to supply the adapter when no row list is
     * given; the base createAdapter returns null, which onViewCreated rejects.
     */
    public static class SingleChoiceAdapterFunction implements Parcelable {
        public BaseQuickAdapter createAdapter(SingleChoiceBottomSheetDialogFragment fragment) {
            return null;
        }

        public static final Creator<SingleChoiceAdapterFunction> CREATOR = new SingleChoiceAdapterFunctionCreator();

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // Only a constant int is written, so no state of the instance goes into the parcel.
            dest.writeInt(1);
        }
    }

    /**
     * Parcelled under "extra_get_header_view_function"; a null result from createHeaderView, as
     * the base class returns, means no header.
     */
    public static class SingleChoiceHeaderFunction implements Parcelable {
        public View createHeaderView(SingleChoiceBottomSheetDialogFragment fragment) {
            return null;
        }

        public static final Creator<SingleChoiceHeaderFunction> CREATOR = new SingleChoiceHeaderFunctionCreator();

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(@NonNull Parcel dest, int flags) {
            // As with the adapter function, only a constant int is written;
            // SingleChoiceHeaderFunctionCreator reads it back.
            dest.writeInt(1);
        }
    }
}
