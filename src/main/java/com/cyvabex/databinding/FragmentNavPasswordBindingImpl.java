/*
 * Binds the password layout to its views and keeps the continue button's enabled state in step
 * with the two password fields. The constructor maps the inflated tree into a 14-slot array, then
 * calls invalidateAll to mark a full rebind. On each edit, the text watchers installed on that
 * first pass set a dirty bit under the object lock and request a rebind. executeBindings takes and
 * clears the bits, runs one-time setup only for the full-rebind bit, and recomputes the button for
 * any of the three low bits.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import kotlin.text.StringsKt;
import com.cyvabex.R;

public class FragmentNavPasswordBindingImpl extends FragmentNavPasswordBinding  {

    // Views included in a <merge> tag. Don't create.
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    // Included layouts and associated views are set with binding inflaters.
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id here maps to a slot in the array that mapBindings fills. The numbers must match
        // the indices the constructor casts; for example, slot 8 is read back as the Toolbar.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tvTitle, 9);
        sViewsWithIds.put(R.id.tilPasswordContainer, 10);
        sViewsWithIds.put(R.id.llCondition, 11);
        sViewsWithIds.put(R.id.tvConditionTitle, 12);
        sViewsWithIds.put(R.id.tilConfirmPasswordContainer, 13);
    }

    @NonNull
    public final FrameLayout mboundView0;

    /**
     * Sets bit 0x1 when the confirmation text changes. The lock guards mDirtyFlags, which
     * executeBindings reads and clears under the same lock.
     */
    public InverseBindingListener etConfirmPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentNavPasswordBindingImpl.this) {
                mDirtyFlags |= 1L;
            }
            requestRebind();
        }
    };
    /**
     * Same as above with bit 0x2 for the password field; either bit alone makes executeBindings
     * recheck the continue button.
     */
    public InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            synchronized (FragmentNavPasswordBindingImpl.this) {
                mDirtyFlags |= 2L;
            }
            requestRebind();
        }
    };
    // 变量更改的标记。
    public long mDirtyFlags = -1L;

    public FragmentNavPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, one slot for each index 0 through 13 that the other constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentNavPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (EditText) bindings[1]
            , (LinearLayout) bindings[11]
            , (TextInputLayout) bindings[13]
            , (TextInputLayout) bindings[10]
            , (Toolbar) bindings[8]
            , (VectorCompatTextView) bindings[2]
            , (VectorCompatTextView) bindings[4]
            , (VectorCompatTextView) bindings[5]
            , (TextView) bindings[12]
            , (VectorCompatTextView) bindings[3]
            , (ProgressLoadingButton) bindings[7]
            , (TextView) bindings[9]
            );
        this.etConfirmPassword.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConditionLength.setTag(null);
        this.tvConditionLowerCaseLetter.setTag(null);
        this.tvConditionNumber.setTag(null);
        this.tvConditionUpperCaseLetter.setTag(null);
        this.tvContinue.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run the one-time setup, which only bit 0x4 triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x4 lies inside the 0x7 mask, so a full rebind
                // already covers the work of the text bits.
                mDirtyFlags = 0x4L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so an edit during this pass sets fresh
            // bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean etPasswordGetTextIsBlankboolean0 = false;
        boolean etPasswordGetTextIsBlankboolean1 = false;

        if ((dirtyFlags & 0x4L) != 0) {
            dirtyFlags |= ChannelHelper.isCnPro() ? 0x10L : 0x8L;
        }
        // Any text bit or a full rebind leads to rechecking whether the password holds non-blank
        // text.
        if ((dirtyFlags & 0x7L) != 0) {

            etPasswordGetTextIsBlankboolean0 = !StringsKt.isBlank(etPassword.getText());
            if((dirtyFlags & 0x7L) != 0) {
                // The result is kept as local bit 0x40 (non-blank) or 0x20 (blank); only 0x40
                // leads to reading the confirmation field.
                if(etPasswordGetTextIsBlankboolean0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // The confirmation text is only read when the password is not blank.
        if ((dirtyFlags & 0x40L) != 0) {
            etPasswordGetTextIsBlankboolean1 = !StringsKt.isBlank(etConfirmPassword.getText());
        }
        // Forces false when the password is blank. For example, password "abc" with confirmation "
        // " yields false and disables the button, while "abc" with "abd" enables it, since only
        // blankness is checked.
        if ((dirtyFlags & 0x7L) == 0 || !etPasswordGetTextIsBlankboolean0) {
            etPasswordGetTextIsBlankboolean1 = false;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // This block runs only on a full rebind. Both fields are capped at 16 characters.
            TextViewBindingAdapter.setMaxLength(this.etConfirmPassword, 16);
            // Hands action id 6 and the continue button to BindingAdapters.performActionClick for
            // the confirmation field.
            BindingAdapters.performActionClick(this.etConfirmPassword, 6, tvContinue);
            // Only the inverse listener is given, so each text change ends in bit 0x1 being set.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etConfirmPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etConfirmPasswordandroidTextAttrChanged);
            TextViewBindingAdapter.setMaxLength(this.etPassword, 16);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);

                // The shown minimum length comes from PasswordNavFragmentKt.PASSWORD_MIN_LENGTH
                // through the format string.
                TextViewBindingAdapter.setText(this.tvConditionLength, this.tvConditionLength.getResources().getString(R.string.Eight_or_more_characters_format, Integer.valueOf(PasswordNavFragmentKt.PASSWORD_MIN_LENGTH)));

            // The three character rule rows are VISIBLE when ChannelHelper.isCnPro() is true and
            // GONE, taking no space, otherwise.
            int tvConditionLowerCaseLetterVISIBLEVISIBLEGONE = ChannelHelper.isCnPro() ? android.view.View.VISIBLE : android.view.View.GONE;
            int getIsCnProStringIsCnPro1 = ChannelHelper.isCnPro() ? android.view.View.VISIBLE : android.view.View.GONE;
            int tvConditionUpperCaseLetterVISIBLEVISIBLEGONE = ChannelHelper.isCnPro() ? android.view.View.VISIBLE : android.view.View.GONE;

            this.tvConditionLowerCaseLetter.setVisibility(tvConditionLowerCaseLetterVISIBLEVISIBLEGONE);
            this.tvConditionNumber.setVisibility(getIsCnProStringIsCnPro1);
            this.tvConditionUpperCaseLetter.setVisibility(tvConditionUpperCaseLetterVISIBLEVISIBLEGONE);
            BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Enabled only when both fields hold non-blank text.
            this.tvContinue.setEnabled(etPasswordGetTextIsBlankboolean1);
        }
    }
}
