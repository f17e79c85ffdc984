/*
 * Base bottom sheet for share-style dialogs, made of a title, a close button, subclass content and
 * a column of action rows built from the arguments. onViewCreated fills in the title, lets the
 * subclass add its view through addContentView, and then inflates one row for each JTAction in the
 * "actions" argument. setResultAction publishes a chosen action id as a fragment result to the
 * parent fragment manager and closes the sheet. onStart configures the hosting dialog's sheet
 * behavior each time the fragment starts.
 */
package com.zenrimex.cyvabex.dialog;

import androidx.core.os.BundleCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;

import unnamed.ActionClickListener3;
import unnamed.BaseBottomSheetFragment;
import com.cyvabex.databinding.DialogFragmentShareBinding;
import unnamed.DialogHost;
import com.cyvabex.databinding.ItemShareActionBinding;
import kotlin.reflect.KProperty;
import unnamed.FragmentViewBindingDelegate;
import unnamed.SdkUtils;
import unnamed.ThemeUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import androidx.databinding.DataBindingUtil;
import unnamed.ViewClickListener;
import androidx.core.view.ViewCompat;
import unnamed.WindowInsetsListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.jvm.internal.PropertyReference1Impl;
import androidx.core.os.BundleKt;

public abstract class JTShareDialogFragment extends BaseBottomSheetFragment {
    /**
     * Property reference for the binding, passed together with the fragment to bindingDelegate in
     * getBinding.
     */
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(JTShareDialogFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/DialogFragmentShareBinding;", 0)};
    public final FragmentViewBindingDelegate bindingDelegate = new FragmentViewBindingDelegate();
    public static final ActionDialogArgs companion = new ActionDialogArgs();

    @NonNull
    @Override
    public String getTrackFrom() {
        return "";
    }

    @Override
    public final boolean isEmbedded() {
        return true;
    }

    /**
     * Each access goes through bindingDelegate. This class calls it only from onViewCreated, after
     * the view exists.
     */
    public final DialogFragmentShareBinding getBinding() {
        return (DialogFragmentShareBinding) this.bindingDelegate.getValue(this, bindingProperties[0]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_share;
    }

    /**
     * The result lands on the parent fragment manager under the key
     * "JTShareDialogFragment.result", holding a single int "actionId". A listener must be
     * registered there under that key to receive it. The sheet then closes, with state loss
     * allowed.
     */
    public void setResultAction(int actionId) {
        FragmentManager childFragmentManager = getParentFragmentManager();
        Bundle bundle = BundleKt.bundleOf(new Pair("actionId", actionId));
        childFragmentManager.setFragmentResult("JTShareDialogFragment.result", bundle);
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The dialog must implement DialogHost, and any other dialog type fails this cast.
        BottomSheetBehavior bottomSheetBehavior = ((DialogHost) dialog).getBehavior();
        // Caps the sheet at 728dp, converted with the system density and rounded. At density 2.0
        // this gives 1456.5, truncated to 1456 pixels; at 3.0 it gives 2184.
        bottomSheetBehavior.setMaxWidth((int) (728.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f));
        // Not hideable, so dragging the sheet cannot hide it.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Dispatches the insets again, so the insets listener set on the view in onViewCreated
        // runs once more.
        ViewCompat.requestApplyInsets(requireView());
    }

    /**
     * Subclasses put their own view into the content container. It is called once per view
     * creation, before the action rows are added.
     */
    public abstract void addContentView(FrameLayout container);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBinding().titleText.setText(requireArguments().getString("title"));
        getBinding().closeButton.setOnClickListener(new ViewClickListener(this, 2));
        Context context = requireContext();
        // In day mode, the close icon is tinted with the theme's themeColor attribute; in night
        // mode, no tint is set here.
        if (!ThemeUtils.isNightMode(context)) {
            ImageView imageView = getBinding().closeButton;
            imageView.setImageTintList(ColorStateList.valueOf(ExtendContextKt.getAttrColor(requireContext(), R.attr.themeColor)));
        }
        FrameLayout frameLayout = getBinding().contentContainer;
        addContentView(frameLayout);
        // BundleCompat reads the typed list across API levels. A missing list adds no rows.
        ArrayList<JTAction> actions = BundleCompat.getParcelableArrayList(requireArguments(), "actions", JTAction.class);
        if (actions != null) {
            for (JTAction action : actions) {
                LayoutInflater layoutInflater = getLayoutInflater();
                LinearLayout linearLayout = getBinding().actionContainer;
                // Inflated against the container with attachToRoot set to false, so the row gets
                // the container's layout params, and then added explicitly below.
                ItemShareActionBinding viewBinding = (ItemShareActionBinding) DataBindingUtil.inflate(
                        layoutInflater, R.layout.item_share_action, linearLayout, false);
                View row = viewBinding.getRoot();
                AppCompatImageView left = viewBinding.leadingIcon;
                AppCompatImageView right = viewBinding.trailingIcon;
                TextView label = viewBinding.labelText;
                label.setText(action.title);
                right.setImageDrawable(SdkUtils.loadDrawable(requireContext(), action.iconResId));
                // A badgeResId of 0 means no badge: the leading icon is hidden and no image is set
                // on it.
                left.setVisibility(action.badgeResId != 0 ? View.VISIBLE : View.GONE);
                if (action.badgeResId != 0) {
                    left.setImageResource(action.badgeResId);
                }
                if (!ThemeUtils.isNightMode(requireContext())) {
                    // In day mode, the trailing icon is tinted with the color of the attribute
                    // that this id refers to.
                    right.setImageTintList(ColorStateList.valueOf(ExtendContextKt.getAttrColor(requireContext(), 16842806)));
                }
                // Each row gets its own click handler, built from this fragment and that row's
                // action.
                row.setOnClickListener(new ActionClickListener3(9, this, action));
                getBinding().actionContainer.addView(row);
            }
        }
        // The insets listener is attached to the root view, and onStart asks for insets to be
        // applied again.
        WindowInsetsListener insetsListener = new WindowInsetsListener(this, 4);
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
    }

    /**
     * Parcelable description of one action row: an id, a label, a trailing icon resource and an
     * optional badge resource, where 0 means none.
     */
    public static final class JTAction implements Parcelable {
        public static final Creator<JTAction> CREATOR = new JTActionCreator();

        /** Reads the fields in writeToParcel's order: id, title, icon, badge. */
        private static final class JTActionCreator implements Creator<JTAction> {
            @Override
            public JTAction createFromParcel(Parcel in) {
                int actionId = in.readInt();
                // The title is read with the CharSequence creator, so styled text written by
                // TextUtils.writeToParcel comes back with its spans.
                CharSequence title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
                int iconResId = in.readInt();
                int badgeResId = in.readInt();
                // The constructor takes its arguments as id, icon, badge, title, which differs
                // from the order they are read from the parcel.
                return new JTAction(actionId, iconResId, badgeResId, title);
            }

            @Override
            public JTAction[] newArray(int size) {
                return new JTAction[size];
            }
        }
        public final int actionId;
        public final CharSequence title;
        public final int iconResId;
        public final int badgeResId;

        public JTAction(int actionId, int iconResId, int badgeResId, CharSequence title) {
            this.actionId = actionId;
            this.title = title;
            this.iconResId = iconResId;
            this.badgeResId = badgeResId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object other) {
            // Two actions are equal when all four fields match. The title comparison is null-safe.
            if (this != other) {
                if (!(other instanceof JTAction)) {
                    return false;
                } else {
                    JTAction action = (JTAction) other;
                    if (this.actionId != action.actionId) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.title, action.title)) {
                        return false;
                    } else if (this.iconResId != action.iconResId) {
                        return false;
                    } else {
                        return this.badgeResId == action.badgeResId;
                    }
                }
            } else {
                return true;
            }
        }

        public int hashCode() {
            // Combines id, title, icon and badge with the usual 31 multiplier. For id 1, a title
            // hashing to 10, icon 2 and badge 0, the result is 31*(31*(31+10)+2)+0 = 31*1273 =
            // 39463.
            int result = this.actionId * 31;
            return 31 * (31 * (result + this.title.hashCode()) + this.iconResId) + this.badgeResId;
        }

        public String toString() {
            int i = this.actionId;
            CharSequence charSequence = this.title;
            return "JTAction(id=" + i + ", title=" + ((Object) charSequence) + ", iconResId=" + this.iconResId + ", badgeResId=" + this.badgeResId + ")";
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // This field order must match the reads in JTActionCreator. TextUtils.writeToParcel
            // keeps the title's spans.
            dest.writeInt(this.actionId);
            TextUtils.writeToParcel(this.title, dest, flags);
            dest.writeInt(this.iconResId);
            dest.writeInt(this.badgeResId);
        }
    }
}
