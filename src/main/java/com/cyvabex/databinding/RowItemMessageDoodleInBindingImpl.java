/*
 * Binds an incoming doodle message row. The layout is mapped into twelve slots: five views found
 * by id and the row layout go to the base class, and five plain includes are wrapped in binding
 * objects. The reply include is the one data-binding child, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to it. The row has no variables or observed
 * fields, and one dirty-flag field records whether a pass is due.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

public class RowItemMessageDoodleInBindingImpl extends RowItemMessageDoodleInBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the row, 1 to 5 the plain includes, 6 the reply include inflated
        // under the root as a data binding, and 7 to 11 the views matched by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_in"},
            new int[] {6},
            new int[] {R.layout.include_item_chat_reply_in});
        // Untagged views are placed by resource id. Content goes to 7, the image to 8, the doodle
        // layout to 9, the progress bar to 10 and the error text to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 7);
        sViewsWithIds.put(R.id.iv_image, 8);
        sViewsWithIds.put(R.id.doodle_layout, 9);
        sViewsWithIds.put(R.id.pbDownloading, 10);
        sViewsWithIds.put(R.id.tv_error, 11);
    }
    // views
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatDateInBinding mboundView0;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatCheckboxBinding mboundView01;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatAvatarBinding mboundView02;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatNameBinding mboundView03;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReplyInBinding mboundView04;
    @NonNull
    public final com.cyvabex.databinding.IncludeItemChatReactInBinding mboundView05;

    public RowItemMessageDoodleInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the tree once into twelve slots and passes the array to the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public RowItemMessageDoodleInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, doodleLayout
        // comes from slot 9 but is passed before ivImage from slot 8. The card was found by id,
        // not tag, so it needs no tag clearing.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.zenrimex.cyvabex.doodle.DoodleLayout) bindings[9]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[10]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Plain includes are wrapped only when their slot is filled; an empty slot leaves the
        // field null.
        this.mboundView0 = bindings[1] != null ? IncludeItemChatDateInBinding.bind((android.view.View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? IncludeItemChatCheckboxBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView02 = bindings[3] != null ? IncludeItemChatAvatarBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView03 = bindings[4] != null ? IncludeItemChatNameBinding.bind((android.view.View) bindings[4]) : null;
        // Slot 6 already holds the reply binding object, so it is cast rather than bound from a
        // view.
        this.mboundView04 = (com.cyvabex.databinding.IncludeItemChatReplyInBinding) bindings[6];
        // Makes the reply binding a child so its rebind requests go through this row.
        setContainedBinding(this.mboundView04);
        this.mboundView05 = bindings[5] != null ? IncludeItemChatReactInBinding.bind((android.view.View) bindings[5]) : null;
        // Clears the row's tag after mapping has used it. setRootTag then stores this binding on
        // the root for later lookup from the view.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, because executeBindings runs only the child's bindings.
        mboundView04.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the reply include keeps the whole row pending.
        if (mboundView04.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner so it can observe its own data.
        mboundView04.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set, and nothing is stored because the row declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so an invalidation raised during the pass
            // survives to the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView04);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
