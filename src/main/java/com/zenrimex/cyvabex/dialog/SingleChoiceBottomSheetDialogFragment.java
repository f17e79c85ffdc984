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
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.databinding.FragmentBottomSheetDialogSingleChoiceBinding;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import unnamed.BundleUtils;
import unnamed.DialogFragmentHost;
import unnamed.FragmentViewBindingProperty;
import unnamed.InsetsListener;
import unnamed.ItemClickListener;
import unnamed.ListenerReleaser;
import unnamed.SdkUtils;
import unnamed.SingleChoiceClickListener;
import unnamed.ViewRemover;
import unnamed.ViewUtils;

/**
 * Bottom sheet of single-choice rows. Rows come from a parcelled data list or, when there is no
 * list, from a parcelled adapter function; a parcelled header function is optional.
 */
public final class SingleChoiceBottomSheetDialogFragment extends DialogFragmentHost {
    // Property reference passed to the binding delegate.
    public static final KProperty[] bindingProperties;

    static {
        PropertyReference1Impl bindingProperty = new PropertyReference1Impl(SingleChoiceBottomSheetDialogFragment.class, "binding",
                "getBinding()Lcom/cyvabex/databinding/FragmentBottomSheetDialogSingleChoiceBinding;", 0);
        bindingProperties = new KProperty[]{bindingProperty};
    }

    public final FragmentViewBindingProperty bindingDelegate = new FragmentViewBindingProperty(3);
    public final FragmentBottomSheetDialogSingleChoiceBinding getBinding() { return (FragmentBottomSheetDialogSingleChoiceBinding) bindingDelegate.getValue(this, bindingProperties[0]); }
    @Override public final int getLayoutId() { return R.layout.fragment_bottom_sheet_dialog_single_choice; }
    @Override public final boolean isEmbedded() { return true; }

    public ListenerReleaser emitter;
    @Override public final String getTrackFrom() { return "basicSingleSelect"; }

    public boolean hiddenForPip;
    /**
     * Hides the dialog on entering picture-in-picture. On exit it reshows only a dialog this
     * method hid, so one that was hidden or dismissed for another reason stays hidden.
     */
    public final void updateVisibility(boolean inPictureInPictureMode) {
        if (inPictureInPictureMode) {
            hiddenForPip = true;
            final Dialog dialog = getDialog();
            if (dialog != null) dialog.hide();
        } else {
            // Without this flag, every non-PiP call, including each onStart, would show the
            // dialog.
            if (hiddenForPip) {
                hiddenForPip = false;
                final Dialog dialog = getDialog();
                // Reshow only while attached, not being removed, and at least STARTED.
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
        super.onStart();
        // Activity.isInPictureInPictureMode exists from API 26 (O); older releases are treated as
        // never in PiP.
        boolean inPIPMode = false;
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.O)) {
            final Activity activity = getActivity();
            inPIPMode = activity != null && activity.isInPictureInPictureMode();
        }
        // Runs on every start, so the dialog matches the activity's current PiP state.
        updateVisibility(inPIPMode);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling completes the result stream unless the emitter was already released. With no
        // emitter, nothing is signalled.
        if (emitter != null && !((AtomicBoolean) emitter.released).get()) emitter.observer.onComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when recreated from saved state.
        if (savedInstanceState != null) savedLayoutParams();
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter unlinks it from this view's RecyclerView before the view is
        // destroyed.
        getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Cleared so a later non-PiP onStart cannot reshow a dismissed dialog.
        hiddenForPip = false;
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.setInsetsListener(view, new InsetsListener(view, 25));

        ViewRemover.remove(getBinding().recyclerView);
        final Bundle arguments = requireArguments();
        // A data list takes precedence. Without one, the adapter function must be present and
        // return a non-null adapter, or a NullPointerException is thrown.
        final ArrayList<BaseQuickSingleChoiceData> list = BundleUtils.getParcelableList(arguments, "extra_data_list", BaseQuickSingleChoiceData.class);
        @NonNull final BaseQuickAdapter adapter;
        if (list != null) {
            adapter = new SingleChoiceAdapter(R.layout.row_item_single_choice, list);
            // The same listener type handles row taps and child clicks; the child is the trailing
            // icon registered in SingleChoiceAdapter.
            adapter.setOnItemClickListener(new SingleChoiceClickListener((SingleChoiceAdapter) adapter, this));
            adapter.setOnItemChildClickListener(new SingleChoiceClickListener((SingleChoiceAdapter) adapter, this));
            adapter.bindToRecyclerView(getBinding().recyclerView);
        } else {
            final SingleChoiceAdapterFunction function = (SingleChoiceAdapterFunction) BundleUtils.getParcelable(arguments, "extra_get_adapter_function", SingleChoiceAdapterFunction.class);
            Objects.requireNonNull(function);
            adapter = Objects.requireNonNull(function.createAdapter(this));
            adapter.setOnItemClickListener(new ItemClickListener(12, adapter, this));
            adapter.bindToRecyclerView(getBinding().recyclerView);
        }

        // No header is added if the function is missing or returns null.
        final SingleChoiceHeaderFunction headerFunction = (SingleChoiceHeaderFunction) BundleUtils.getParcelable(arguments, "extra_get_header_view_function", SingleChoiceHeaderFunction.class);
        if (headerFunction != null) {
            final View headerView = headerFunction.createHeaderView(this);
            if (headerView != null) {
                adapter.addHeaderView(headerView);
            }
        }
    }

    /**
     * Parcelable row model. The field order in writeToParcel must match what CREATOR reads back.
     */
    public static final class BaseQuickSingleChoiceData implements Parcelable {
        public final int itemId;
        public final String title;
        /**
         * 0 means the theme's textColorPrimary is used, and only for enabled rows.
         */
        @ColorInt
        public final int textColor;
        @DrawableRes
        public final int startDrawableRes;
        @DrawableRes
        public final int endIconRes;
        public final int trailingClickable;
        public final boolean enabled;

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
            // Bits 0x4, 0x8, 0x10, 0x20 and 0x40 map to textColor, startDrawableRes, endIconRes,
            // trailingClickable and enabled. For example, mask 0x0C zeroes textColor and
            // startDrawableRes and keeps the rest. Bits 0x1 and 0x2 have no effect.
            this(itemId,
                    title,
                    (defaultsMask & 4) != 0 ? 0 : textColor,
                    (defaultsMask & 8) != 0 ? 0 : startDrawableRes,
                    (defaultsMask & 0x10) != 0 ? 0 : endIconRes,
                    (defaultsMask & 0x20) != 0 ? 0 : trailingClickable,
                    (defaultsMask & 0x40) != 0 ? true : enabled);
        }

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
            dest.writeInt(itemId);
            dest.writeString(title);
            dest.writeInt(textColor);
            dest.writeInt(startDrawableRes);
            dest.writeInt(endIconRes);
            dest.writeInt(trailingClickable);
            // The boolean is written as int 1 or 0.
            dest.writeInt(enabled ? 1 : 0);
        }
    }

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
     * The base createAdapter returns null. Since onViewCreated rejects a null adapter, a subclass
     * must override it.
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
            // Writes only a marker int; no instance state is parcelled.
            dest.writeInt(1);
        }
    }

    /**
     * The base implementation returns null, so no header is added.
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
            dest.writeInt(1);
        }
    }
}
