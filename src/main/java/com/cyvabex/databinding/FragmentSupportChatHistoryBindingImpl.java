/*
 * Implements the chat history binding, which has no variables and observes nothing; its only
 * binding work is turning off the RecyclerView's animations on a full invalidate. The constructors
 * resolve five views from the layout and pass them to the base class. invalidateAll then schedules
 * the pass that executeBindings performs.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.view.JTConstraintLayout;
import com.cyvabex.R;

public class FragmentSupportChatHistoryBindingImpl extends FragmentSupportChatHistoryBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 2–4 of the five-slot bindings array; slots 0 and 1, the root and the recycler,
     * are found through their binding tags and have those tags cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.rl_chat, 3);
        sViewsWithIds.put(R.id.fl_rcl_root, 4);
    }

    public FragmentSupportChatHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentSupportChatHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing here is watched for changes.
        super(bindingComponent, root, 0
                , (JTConstraintLayout) bindings[0]
                , (FrameLayout) bindings[4]
                , (RecyclerView) bindings[1]
                , (LinearLayout) bindings[3]
                , (Toolbar) bindings[2]
                );
        this.clRoot.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it gates the single adapter call in executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // True only after invalidateAll, including the constructor's call, so the adapter runs
        // once per full invalidate.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setNoAnimations(this.recyclerView, getRoot().getContext());
        }
    }
}
