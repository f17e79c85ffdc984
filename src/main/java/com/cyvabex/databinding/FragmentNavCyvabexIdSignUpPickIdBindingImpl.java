/*
 * Turns the isNotRegister flag into the pick screen's title visibility, toolbar title, button text
 * and backgrounds. On a full invalidation it also wires the edit field's done action and sets the
 * kids-aware subtitle. setIsNotRegister, or setVariable through it, stores the flag, sets bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears
 * the bits, then uses higher bits within that pass to decide which theme attributes to resolve
 * through getAttrResId before applying the results to the views.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.BR;
import com.cyvabex.R;

/**
 * When isNotRegister is true, the title is hidden, the toolbar shows Pick_CyvaBex_ID, the button
 * reads Save and secondary backgrounds are used. When false, the title is visible, the toolbar
 * title is null, the button reads Continue and primary backgrounds are used.
 */
public class FragmentNavCyvabexIdSignUpPickIdBindingImpl extends FragmentNavCyvabexIdSignUpPickIdBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only pbLoading and tvIdState are found by id, in slots 6 and 7; slots 0 to 5 come from
        // binding tags.
        sViewsWithIds.put(R.id.pbLoading, 6);
        sViewsWithIds.put(R.id.tvIdState, 7);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public FragmentNavCyvabexIdSignUpPickIdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, five tagged views at 1 to 5, and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentNavCyvabexIdSignUpPickIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (JTProgressBar) bindings[6]
            , (Toolbar) bindings[1]
            , (ProgressLoadingButton) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.etCyvaBexId.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvContinue.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, dropping a pending 0x1; the flag-dependent views still update
                // because 0x2 also falls in the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isNotRegister == variableId) {
            // The cast unboxes, so variable must be a non-null Boolean; null throws
            // NullPointerException and any other type throws ClassCastException.
            setIsNotRegister((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNotRegister(boolean IsNotRegister) {
        this.mIsNotRegister = IsNotRegister;
        synchronized(this) {
            // Bit 0x1 sends the next pass through the flag-dependent block but not through the
            // once-only 0x2 block.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNotRegister);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every value derived below comes from the same flag.
        boolean isNotRegister = mIsNotRegister;
        int tvTitleVisibility = 0;
        String toolbarTitle = null;
        String continueText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                // mark which of the background attributes below have to be resolved
                if(isNotRegister) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
            tvTitleVisibility = isNotRegister ? View.GONE : View.VISIBLE;
            toolbarTitle = isNotRegister ? this.toolbar.getResources().getString(R.string.Pick_CyvaBex_ID) : null;
            continueText = this.tvContinue.getResources().getString(isNotRegister ? R.string.Save : R.string.Continue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            if ((dirtyFlags & 0x2L) != 0) {
                dirtyFlags |= ChannelHelper.isKids() ? 0x20L : 0x10L;
            }
        }
        // Example with isNotRegister false: bit 0x1000 is set, so this is bgEditTextPrimary, and
        // bit 0x4 resolves backgroundPrimary; the secondary values stay 0 and are not chosen
        // below.
        int editTextPrimaryAttr = (dirtyFlags & 0x1000L) != 0 ? R.attr.bgEditTextPrimary : 0;
        int secondaryBackground = 0;
        // Resolved only when its branch bit is set, so the theme lookup for the unused colour is
        // skipped.
        if ((dirtyFlags & 0x8L) != 0) {
            secondaryBackground = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        }
        int primaryBackground = 0;
        if ((dirtyFlags & 0x4L) != 0) {
            primaryBackground = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundPrimary);
        }
        int editTextSecondaryAttr = (dirtyFlags & 0x2000L) != 0 ? R.attr.bgEditTextSecondary : 0;
        int rootBackground = 0;
        int editTextBackground = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            rootBackground = isNotRegister ? secondaryBackground : primaryBackground;
            // The selected attr, not a resolved id, goes into getAttrResId here; with
            // isNotRegister true it is bgEditTextSecondary, enabled by bit 0x2000.
            editTextBackground = ExtendContextKt.getAttrResId(getRoot().getContext(), isNotRegister ? editTextSecondaryAttr : editTextPrimaryAttr);
        }
        // Runs on either bit, so toggling isNotRegister updates these five views without repeating
        // the once-only setup.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setBackgroundResource(this.etCyvaBexId, editTextBackground);
            BindingAdapters.setBackgroundResource(this.mboundView0, rootBackground);
            this.toolbar.setTitle(toolbarTitle);
            this.tvContinue.setText(continueText);
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The subtitle below reads ChannelHelper.isKids()
            // only during a full invalidation, so a later channel change shows up only after
            // invalidateAll.
            BindingAdapters.performActionClick(this.etCyvaBexId, EditorInfo.IME_ACTION_DONE, this.tvContinue);
            BindingAdapters.drawFillRoundView(this.tvContinue, this.getRoot().getContext());
            TextViewBindingAdapter.setText(this.tvSubTitle,
                    ChannelHelper.isKids()
                    ? this.tvSubTitle.getResources().getString(R.string.Sign_up_set_kids_CyvaBex_ID_summary,
                            this.tvSubTitle.getResources().getString(R.string.app_name))
                    : this.tvSubTitle.getResources().getString(R.string.Sign_up_set_CyvaBex_ID_summary,
                            this.tvSubTitle.getResources().getString(R.string.app_name)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
