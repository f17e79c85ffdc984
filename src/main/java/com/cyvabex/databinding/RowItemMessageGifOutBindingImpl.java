/*
 * Binds an outgoing GIF chat row: a single walk of the root fills 15 slots, seven tagged child
 * views are wrapped in include bindings, and the reply include is held as a contained binding. No
 * values are bound to the row's own views, so the dirty flag only says a pass is due.
 * Invalidation, pending checks, the lifecycle owner and execution each pass on to the reply
 * include after handling the row.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyvabex.R;


public class RowItemMessageGifOutBindingImpl extends RowItemMessageGifOutBinding  {

    /**
     * Sized 15 to match the slot array; slot 0, the root, contains include_item_chat_reply_out and
     * its binding lands in slot 8.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        // Slots 9 to 14 come from these ids; slots 1 to 7 are the other include views read in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.iv_gif, 10);
        sViewsWithIds.put(R.id.ll_from_container, 11);
        sViewsWithIds.put(R.id.iv_from, 12);
        sViewsWithIds.put(R.id.tv_from, 13);
        sViewsWithIds.put(R.id.pb_gif, 14);
    }
    // views
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    /**
     * Each non-reply include is null when its view is missing; mboundView02, the reply binding, is
     * never null-checked in the overrides.
     */
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    public final com.cyvabex.databinding.IncludeItemChatReplyOutBinding mboundView02;
    public final com.cyvabex.databinding.IncludeItemChatReactOutBinding mboundView03;
    public final com.cyvabex.databinding.IncludeItemChatProgressBinding mboundView04;
    public final com.cyvabex.databinding.IncludeItemChatStateBinding mboundView05;
    public final com.cyvabex.databinding.IncludeItemChatBarrierBinding mboundView06;
    public final com.cyvabex.databinding.IncludeItemChatFailBinding mboundView07;

    // accessed under synchronized(this)
    public long mDirtyFlags = -1L;

    public RowItemMessageGifOutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow slot numbers, not parameter order: ivFrom is slot 12, ivGif 10 and pbGif 14, so
     * renumbering sViewsWithIds means updating these casts.
     */
    public RowItemMessageGifOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        // only the reply include is a contained binding
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        // As a contained binding the reply include rebinds through this row.
        this.setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) bindings[7]) : null;
        // Clearing the root tag and then calling setRootTag leaves this binding attached to the
        // root view, and invalidateAll marks the first pass.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flag drops from -1L to the single bit 1L; invalidating the include outside the lock and
     * then requesting one rebind covers both.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

    /**
     * True when the row flag is non-zero, otherwise whatever the reply include reports.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView02.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed with a field count of 0, so this returns false and never triggers a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(mboundView02);
    }
}
