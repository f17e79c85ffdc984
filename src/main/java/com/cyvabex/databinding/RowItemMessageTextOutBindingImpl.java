/*
 * Holds the views of an outgoing text message row and passes its binding work to one nested reply
 * binding. The constructor maps the row into a ten-slot array, binds the optional included views
 * directly and adopts the reply include as a child. The row has no variables or observed fields of
 * its own, so invalidation, pending checks, rebinding and lifecycle owner changes only matter
 * through that child.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.cyvabex.R;

public class RowItemMessageTextOutBindingImpl extends RowItemMessageTextOutBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 to 7 are the optional included views, 8 is the reply include
        // created from the layout registered here for the root, and 9 is the content view.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"include_item_chat_reply_out"},
            new int[] {8},
            new int[] {R.layout.include_item_chat_reply_out});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 9);
    }
    public final IncludeItemChatDateOutBinding mboundView0;
    public final IncludeItemChatCheckboxBinding mboundView01;
    public final IncludeItemChatReplyOutBinding mboundView02;
    public final IncludeItemChatReactOutBinding mboundView03;
    public final IncludeItemChatProgressBinding mboundView04;
    public final IncludeItemChatStateBinding mboundView05;
    public final IncludeItemChatBarrierBinding mboundView06;
    public final IncludeItemChatFailBinding mboundView07;

    public RowItemMessageTextOutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills the array from these tables before the
        // three-argument constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public RowItemMessageTextOutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (JTLinkedTextView) bindings[9]
            , (ConstraintLayout) bindings[0]
            );
        // A missing included view leaves its field null instead of failing.
        this.mboundView0 = bindings[1] != null ? IncludeItemChatDateOutBinding.bind((View) bindings[1]) : null;
        this.mboundView01 = bindings[2] != null ? IncludeItemChatCheckboxBinding.bind((View) bindings[2]) : null;
        // There is no null check here: invalidateAll below dereferences this field, so the layout
        // must supply the reply include.
        this.mboundView02 = (IncludeItemChatReplyOutBinding) bindings[8];
        setContainedBinding(this.mboundView02);
        this.mboundView03 = bindings[3] != null ? IncludeItemChatReactOutBinding.bind((View) bindings[3]) : null;
        this.mboundView04 = bindings[4] != null ? IncludeItemChatProgressBinding.bind((View) bindings[4]) : null;
        this.mboundView05 = bindings[5] != null ? IncludeItemChatStateBinding.bind((View) bindings[5]) : null;
        this.mboundView06 = bindings[6] != null ? IncludeItemChatBarrierBinding.bind((View) bindings[6]) : null;
        this.mboundView07 = bindings[7] != null ? IncludeItemChatFailBinding.bind((View) bindings[7]) : null;
        // The root's layout tag is cleared, and setRootTag then tags the root with this binding so
        // the root can be looked up as this binding.
        this.viewItem.setTag(null);
        setRootTag(root);
        // Field initializers have already set every dirty bit once super returned; this call
        // resets them to the single bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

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
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView02);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
