/*
 * Concrete binding for the arithmetic gate dialog. The constructor maps the inflated layout into
 * an eleven-slot array, hands the slots to the base class, clears the binding tags and forces a
 * full first bind with invalidateAll. setState or setVariable stores a value, sets a dirty bit and
 * requests a rebind. executeBindings then takes the dirty bits under the lock and refreshes only
 * the views that depend on them: the tips text and color follow state, and the continue button
 * background is drawn only on full invalidation.
 */
package com.cyvabex.juskids.databinding;

import android.view.View;

import com.zenrimex.cyvabex.parental.ParentalArithmeticDialogFragmentKt;
import com.cyvabex.juskids.BR;
import com.cyvabex.juskids.R;

public class DialogFragmentParentalArithmeticBindingImpl extends DialogFragmentParentalArithmeticBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. Slots 1 and 2, absent here, are the
     * expression-bound tips and continue views, and slot 0 is the root scroll view.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clDialog, 3);
        sViewsWithIds.put(R.id.ivDecoration, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.ivHomeAsUp, 6);
        sViewsWithIds.put(R.id.pvAnswer, 7);
        sViewsWithIds.put(R.id.tvTopic, 8);
        sViewsWithIds.put(R.id.tvSetPasscode, 9);
        sViewsWithIds.put(R.id.rvDialpad, 10);
    }
    public final androidx.core.widget.NestedScrollView mboundView0;

    public DialogFragmentParentalArithmeticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public DialogFragmentParentalArithmeticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.chaos.view.PinView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the markers mapBindings used to find these bound views.
        this.mboundView0.setTag(null);
        this.tvContinue.setTag(null);
        this.tvTips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidation flag. Assigning it rather than OR-ing drops any
                // pending bits, which is harmless because 0x2 alone makes executeBindings refresh
                // every bound view.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.state == variableId) {
            // The cast unboxes an Integer, so a null value throws NullPointerException and any
            // other type throws ClassCastException.
            setState((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(int State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            // Copying and zeroing the flags under the lock means a setter called during this pass
            // sets a fresh bit and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int state = mState;
        java.lang.String stateTipsText = null;
        int stateTipsColor = 0;
        // Mask 0x3 covers state (0x1) and full invalidation (0x2). Example: setState(2) after the
        // first bind leaves only 0x1, so the tips text and color are recomputed but the continue
        // button is not redrawn.
        if ((dirtyFlags & 0x3L) != 0) {
            stateTipsText = ParentalArithmeticDialogFragmentKt.getParentalArithmeticTipsText(this.getRoot().getContext(), state);
            stateTipsColor = ParentalArithmeticDialogFragmentKt.getParentalArithmeticTipsColor(this.getRoot().getContext(), state);
        }

        if ((dirtyFlags & 0x2L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.tvContinue, getRoot().getContext());
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTips, stateTipsText);
            this.tvTips.setTextColor(stateTipsColor);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
