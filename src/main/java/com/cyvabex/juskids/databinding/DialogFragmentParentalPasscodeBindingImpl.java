/*
 * Concrete binding for the passcode dialog. The constructor maps the layout into a nine-slot
 * array, hands the slots to the base class, clears the binding tags and calls invalidateAll for a
 * full first bind. Each setter sets its own dirty bit (isSecondaryView 0x1, passcodePage 0x2,
 * state 0x4) and requests a rebind, and 0x8 marks full invalidation. executeBindings takes and
 * clears the bits under the lock, derives values from the three variables and writes only the
 * views whose inputs changed: the back indicator, the forgot-link visibility and title, the tips
 * text, and the tips color.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import com.zenrimex.cyvabex.parental.ParentalPasscodeDialogFragment;
import com.cyvabex.juskids.BR;
import com.cyvabex.juskids.R;

public class DialogFragmentParentalPasscodeBindingImpl extends DialogFragmentParentalPasscodeBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only four views are looked up by id. Slots 1 to 4 hold the expression-bound title, back
     * icon, forgot and tips views, which are found through their binding tags; the constructor
     * then clears those tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clDialog, 5);
        sViewsWithIds.put(R.id.ivDecoration, 6);
        sViewsWithIds.put(R.id.pvPasscode, 7);
        sViewsWithIds.put(R.id.rvDialpad, 8);
    }
    public final androidx.core.widget.NestedScrollView mboundView0;

    public DialogFragmentParentalPasscodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public DialogFragmentParentalPasscodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.chaos.view.PinView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.ivHomeAsUp.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvForgot.setTag(null);
        this.tvTips.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone is enough, because every update mask below includes 0x8.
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
        boolean variableSet = true;
        if (BR.isSecondaryView == variableId) {
            // Each cast follows the variable's type, and for state, unboxing a null Integer throws
            // NullPointerException. An unknown id returns false and leaves every variable
            // unchanged.
            setIsSecondaryView((Boolean) variable);
        }
        else if (BR.passcodePage == variableId) {
            setPasscodePage((ParentalPasscodeDialogFragment.ParentalPasscodePage) variable);
        }
        else if (BR.state == variableId) {
            setState((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSecondaryView(Boolean IsSecondaryView) {
        this.mIsSecondaryView = IsSecondaryView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSecondaryView);
        super.requestRebind();
    }

    @Override
    public void setPasscodePage(ParentalPasscodeDialogFragment.ParentalPasscodePage PasscodePage) {
        this.mPasscodePage = PasscodePage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.passcodePage);
        super.requestRebind();
    }

    @Override
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.state);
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
            // Copying and clearing under the lock lets a setter that runs during this pass set a
            // new bit and schedule another pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSecondaryView = mIsSecondaryView;
        // Stays false unless recomputed, and safeUnbox also maps a null Boolean to false.
        boolean isSecondaryViewSafeUnboxed = false;
        ParentalPasscodeDialogFragment.ParentalPasscodePage passcodePage = mPasscodePage;
        int state = mState;
        int tvForgotVisibility = 0;
        android.graphics.drawable.Drawable homeAsUpIndicator = null;
        boolean passcodePageSet = false;
        boolean passcodePageVerify = false;
        boolean showSetTitle = false;
        java.lang.String titleText = null;
        java.lang.String stateTipsText = null;
        int stateTipsColor = 0;

        // Mask 0xb means isSecondaryView, passcodePage or full invalidation changed, which are the
        // inputs of the back indicator.
        if ((dirtyFlags & 0xbL) != 0) {
            isSecondaryViewSafeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSecondaryView);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xa means passcodePage or full invalidation. The extra bits 0x10 to 0x200
            // record the page outcome for this pass only, and 0x10 (page is not SET) feeds the
            // title check below. Example: setPasscodePage(VERIFY) sets 0x10 and 0x200 and makes
            // tvForgot VISIBLE. Any other page, null included, makes it INVISIBLE, which keeps its
            // layout space.
            if ((dirtyFlags & 0xaL) != 0) {
                passcodePageSet = passcodePage == ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_SET;
                passcodePageVerify = passcodePage == ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_VERIFY;
                if (passcodePageSet) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                if (passcodePageVerify) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                tvForgotVisibility = passcodePageVerify ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                homeAsUpIndicator = com.zenrimex.cyvabex.parental.ParentalPasscodeDialogFragmentKt.getParentalPasscodeHomeAsUpIndicator(this.getRoot().getContext(), isSecondaryViewSafeUnboxed, passcodePage);
            }
        }
        // Tips text depends on state and page (0xe), but the color depends on state only (0xc). A
        // page change alone therefore rewrites the text and keeps the color.
        if ((dirtyFlags & 0xeL) != 0) {
            stateTipsText = com.zenrimex.cyvabex.parental.ParentalPasscodeDialogFragmentKt.getParentalPasscodeTipsText(this.getRoot().getContext(), state, passcodePage);
            if ((dirtyFlags & 0xcL) != 0) {
                stateTipsColor = com.zenrimex.cyvabex.parental.ParentalPasscodeDialogFragmentKt.getParentalPasscodeTipsColor(this.getRoot().getContext(), state);
            }
        }
        // the confirm page is only checked when the page is not the set page
        showSetTitle = (dirtyFlags & 0x10L) != 0
                && passcodePage == ParentalPasscodeDialogFragment.ParentalPasscodePage.PARENTAL_PASSCODE_PAGE_CONFIRM;
        // The title is R.string.Parental_passcode_set_title for the SET page, or for CONFIRM
        // through the 0x10 check, and R.string.Parents_only otherwise. Because 0x10 is set only
        // inside the 0xa block, a change to state or isSecondaryView alone leaves the title
        // untouched. Example: page VERIFY gives Parents_only.
        if ((dirtyFlags & 0xaL) != 0) {
            if (passcodePageSet) {
                showSetTitle = true;
            }
            if (showSetTitle) {
                    dirtyFlags |= 0x80L;
            } else {
                    dirtyFlags |= 0x40L;
            }
            titleText = tvTitle.getResources().getString(showSetTitle ? R.string.Parental_passcode_set_title : R.string.Parents_only);
        }

        if ((dirtyFlags & 0xbL) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSrcCompat(this.ivHomeAsUp, homeAsUpIndicator);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // tvForgot and the title are written together because both depend on the page alone.
            this.tvForgot.setVisibility(tvForgotVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleText);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, stateTipsText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvTips.setTextColor(stateTipsColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSecondaryView
        flag 1 (0x2L): passcodePage
        flag 2 (0x4L): state
        flag 3 (0x8L): null
    flag mapping end*/
}
