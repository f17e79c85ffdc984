/*
 * Keeps the SMS-code verification screen in step with two plain variables, state and
 * isSecondaryPage, and with the text typed into etSmsCode. mDirtyFlags holds 0x1 for state, 0x2
 * for isSecondaryPage, 0x4 for a text change and 0x8 for a full pass. The setters and the text
 * watcher set bits and request a rebind; executeBindings takes and clears the bits under the lock
 * and updates only the affected views. The watcher and the IME action are attached only on a full
 * pass, so bit 0x4 can arrive only after the first executeBindings.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.BR;

import kotlin.text.StringsKt;
import com.cyvabex.R;

public class FragmentNavVerifySmsCodeBindingImpl extends FragmentNavVerifySmsCodeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no expression; slots 8 and 9 follow the bound views in slots 0 to 7 of
     * the 10-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvSubTitle, 8);
        sViewsWithIds.put(R.id.tvPhoneNumber, 9);
    }
    /**
     * Root FrameLayout from slot 0, whose background follows isSecondaryPage.
     */
    public final FrameLayout mboundView0;
    // Text changes in etSmsCode re-evaluate the verify button state
    public InverseBindingListener etSmsCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Locks the outer binding, the same monitor executeBindings uses to read and clear
            // mDirtyFlags, and sets only 0x4, which reaches just the groups under mask 0xd that
            // decide the verify button.
            synchronized(FragmentNavVerifySmsCodeBindingImpl.this) {
                FragmentNavVerifySmsCodeBindingImpl.this.mDirtyFlags |= 0x4L;
            }
            FragmentNavVerifySmsCodeBindingImpl.this.requestRebind();
        }
    };
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavVerifySmsCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the views under root into 10 slots, 0 to 9, before the main constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FragmentNavVerifySmsCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable objects are registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (EditText) bindings[4]
            , (Toolbar) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (ProgressLoadingButton) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (ProgressLoadingButton) bindings[6]
            );
        // Clears the tags used to find the bound views; tvSubTitle and tvPhoneNumber are left as
        // they are.
        this.clSmsCode.setTag(null);
        this.etSmsCode.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.tvNotReceive.setTag(null);
        this.tvResend.setTag(null);
        this.tvTitle.setTag(null);
        this.tvVerify.setTag(null);
        setRootTag(root);
        // The first full pass is only scheduled here; the text watcher is not attached until it
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass, since every group mask (0xd, 0xa, 0x9, 0x8)
                // contains it.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // state arrives boxed as Integer and isSecondaryPage as Boolean, so a null value fails
        // with NullPointerException when unboxed. Unknown ids return false.
        boolean variableSet = true;
        if (BR.state == variableId) {
            setState((Integer) variable);
        }
        else if (BR.isSecondaryPage == variableId) {
            setIsSecondaryPage((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(int State) {
        // Each setter stores the value, marks its bit and notifies property listeners; the views
        // change only when executeBindings runs later.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setIsSecondaryPage(boolean IsSecondaryPage) {
        this.mIsSecondaryPage = IsSecondaryPage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSecondaryPage);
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
            // Bits set by the watcher or a setter while this pass runs stay in mDirtyFlags for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = mState;
        boolean isSecondaryPage = mIsSecondaryPage;
        String toolbarTitle = null;
        int tvTitleVisibility = 0;
        int clSmsCodeAttrBgEditTextPrimary = 0;
        boolean stateNotOne = false;
        int rootLayoutBackgroundColorSecondary = 0;
        boolean smsCodeNotBlank = false;
        int rootLayoutBackgroundPrimary = 0;
        int clSmsCodeAttrBgEditTextSecondary = 0;
        int clSmsCodeBackground = 0;
        int rootLayoutBackground = 0;

        // State 1 is the only value that blocks input: it makes stateNotOne false and marks 0x10,
        // while any other value marks 0x20 so the code text is read below. Recomputed on a state
        // change, a text change or a full pass.
        if ((dirtyFlags & 0xdL) != 0) {

                stateNotOne = state != 1;
                if(stateNotOne) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }
        // Marks which branch the background inputs take, 0x80 and 0x200 for secondary, 0x40 and
        // 0x100 for primary, so only the chosen attributes are looked up below.
        if ((dirtyFlags & 0xaL) != 0) {
                    if(isSecondaryPage) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
            if(isSecondaryPage) {
                    // The secondary page
                    // hides the large title and shows the toolbar title instead.
                    tvTitleVisibility = View.GONE;
            }
            else {
                    tvTitleVisibility = View.VISIBLE;
            }
            // toolbarTitle stays null on the primary page, and setTitle(null) later clears the
            // toolbar title.
            if(isSecondaryPage) {
                    toolbarTitle = toolbar.getResources().getString(R.string.Enter_verification_code);
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // Only the attribute id is kept here; it is resolved against the theme once the
                // page choice is applied below.
                clSmsCodeAttrBgEditTextPrimary = R.attr.bgEditTextPrimary;
        }
        if ((dirtyFlags & 0x80L) != 0) {
                rootLayoutBackgroundColorSecondary = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundColorSecondary);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // StringsKt.isBlank treats whitespace-only text as empty: "  " keeps verify
                // disabled, while "123" enables it.
                smsCodeNotBlank = !StringsKt.isBlank(etSmsCode.getText());
        }
        if ((dirtyFlags & 0x40L) != 0) {
                rootLayoutBackgroundPrimary = ExtendContextKt.getAttrResId(getRoot().getContext(), R.attr.backgroundPrimary);
        }
        if ((dirtyFlags & 0x200L) != 0) {
                clSmsCodeAttrBgEditTextSecondary = R.attr.bgEditTextSecondary;
        }
        // Verify is enabled only when input is allowed and a code was entered
        if ((dirtyFlags & 0xdL) == 0 || !stateNotOne) {
                // Example: state 1 with "123" typed ends false here, because the text was never
                // read (0x20 unset).
                smsCodeNotBlank = false;
        }
        // On the secondary page the root uses the backgroundColorSecondary value resolved under
        // 0x80 and the code box resolves bgEditTextSecondary; the primary page uses the two
        // Primary attributes instead.
        if ((dirtyFlags & 0xaL) != 0) {
                if(isSecondaryPage) {
                        rootLayoutBackground = rootLayoutBackgroundColorSecondary;
                }
                else {
                        rootLayoutBackground = rootLayoutBackgroundPrimary;
                }
                clSmsCodeBackground = ExtendContextKt.getAttrResId(getRoot().getContext(),
                        isSecondaryPage ? clSmsCodeAttrBgEditTextSecondary : clSmsCodeAttrBgEditTextPrimary);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // Backgrounds, toolbar title and large-title visibility are rewritten whenever
            // isSecondaryPage changes or a full pass runs.
            BindingAdapters.setBackgroundResource(this.clSmsCode, clSmsCodeBackground);
            BindingAdapters.setBackgroundResource(this.mboundView0, rootLayoutBackground);
            this.toolbar.setTitle(toolbarTitle);
            this.tvTitle.setVisibility(tvTitleVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                    // The code field and both secondary actions follow state alone, not the text,
                    // since mask 0x9 lacks 0x4: state 1 disables all three.
                    this.etSmsCode.setEnabled(stateNotOne);
                    this.tvNotReceive.setEnabled(stateNotOne);
                    this.tvResend.setEnabled(stateNotOne);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                    // These run only on a full rebind, so the watcher is attached once rather than
                    // on every pass.
                    BindingAdapters.performActionClick(this.etSmsCode, EditorInfo.IME_ACTION_DONE, this.tvVerify);
                    TextViewBindingAdapter.setTextWatcher(this.etSmsCode, null, null, null, etSmsCodeandroidTextAttrChanged);
                    BindingAdapters.drawFillRoundView(this.tvVerify, getRoot().getContext());
        }
        if ((dirtyFlags & 0xdL) != 0) {

                    // Re-evaluated on any state, text or full-pass change; smsCodeNotBlank is true
                    // only for a state other than 1 with non-blank text.
                    this.tvVerify.setEnabled(smsCodeNotBlank);
        }
    }
}
