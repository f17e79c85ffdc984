/*
 * Binds an outgoing doodle chat row: one walk of the root fills 14 slots, seven tagged child views
 * get their own include bindings, and the reply include is kept as a contained binding. Nothing is
 * bound to the row's own views, so the dirty flag only marks that a pass is due. Each rebind and
 * lifecycle override handles the row first and then passes the call on to the reply include.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.cyvabex.R;


public class RowItemMessageDoodleOutBindingImpl extends RowItemMessageDoodleOutBinding  {

    /**
     * Sized 14 to match the slot array; the root in slot 0 contains the
     * include_item_chat_reply_out layout, whose binding goes into slot 8.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        // With sIncludes this covers slots 8 to 13; slot 0 is the root and slots 1 to 7 hold the
        // other include views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.iv_image, 10);
        sViewsWithIds.put(R.id.doodle_layout, 11);
        sViewsWithIds.put(R.id.pbDownloading, 12);
        sViewsWithIds.put(R.id.tv_error, 13);
    }
    // views
    public final com.cyvabex.databinding.IncludeItemChatDateOutBinding mboundView0;
    /**
     * Include bindings other than the reply one are null when their view is absent; the reply
     * binding is dereferenced unchecked by the rebind and lifecycle overrides.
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

    public RowItemMessageDoodleOutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Slot and parameter order differ, for example content is slot 9 while iv_image is 10 and
     * doodle_layout 11, so each cast must match sViewsWithIds.
     */
    public RowItemMessageDoodleOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[9]
            , (com.zenrimex.cyvabex.doodle.DoodleLayout) bindings[11]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[12]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.mboundView0 = bindings[1] != null ? com.cyvabex.databinding.IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? com.cyvabex.databinding.IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        // only the reply include is a contained binding
        this.mboundView02 = (com.cyvabex.databinding.IncludeItemChatReplyOutBinding) bindings[8];
        this.setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? com.cyvabex.databinding.IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? com.cyvabex.databinding.IncludeItemChatProgressBinding.bind((View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? com.cyvabex.databinding.IncludeItemChatStateBinding.bind((View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? com.cyvabex.databinding.IncludeItemChatBarrierBinding.bind((View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? com.cyvabex.databinding.IncludeItemChatFailBinding.bind((View) bindings[7]) : null;
        // Clearing the root's tag removes the marker the walk relied on; setRootTag then stores
        // this binding on the root so lookups from the view find it.
        this.viewItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only bit used, 1L, replacing the initial -1L; the reply include is invalidated
     * after the lock is released, then one rebind is requested.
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
     * The reply include is asked only when this row's own flag is already clear.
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
     * With a local field count of 0 nothing is observed, so this never asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The row sets nothing on its own views, so a pass is just clearing the flag and running the
     * reply include's bindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(mboundView02);
    }
}
