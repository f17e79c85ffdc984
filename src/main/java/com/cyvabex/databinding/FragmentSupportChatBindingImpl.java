/*
 * Creates the support chat binding from an inflated root view and binds its one expression. The
 * constructor maps tagged views and views with ids into a slot array, hands those slots to the
 * parent constructor, and then marks everything dirty. The base class later calls executeBindings,
 * which reads the dirty flags and clears them under a lock. It then applies the recycler view's
 * no-animation setting whenever bit 0x1 was set. Variables and field changes are accepted but do
 * nothing.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class FragmentSupportChatBindingImpl extends FragmentSupportChatBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the array filled by mapBindings. Slot 0 is the root and slot 1
        // is the recycler view; neither appears in this map because the layout tags them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.conf_notification, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.tv_custom_title, 5);
        sViewsWithIds.put(R.id.rl_chat, 6);
        sViewsWithIds.put(R.id.fl_rcl_root, 7);
        sViewsWithIds.put(R.id.bottom_action_panel, 8);
    }
    // every binding starts out dirty
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array has 9 entries: 0 and 1 come from tags, and 2 to 8 come from the id map
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentSupportChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[4]
            , (com.zenrimex.cyvabex.im.BottomActionPanel) bindings[8]
            , (com.zenrimex.cyvabex.view.JTConstraintLayout) bindings[0]
            , (bindings[2] != null) ? com.cyvabex.databinding.PartialGroupChatNotificationBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (com.zenrimex.cyvabex.view.JTNameTextView) bindings[5]
            );
        // Clearing the lookup tags on the tagged views keeps the tags from being read again as
        // binding markers.
        this.clRoot.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // This sets bit 0x1, so the first executeBindings applies the recycler view setting.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists here, so this replaces the all-ones starting value with the
                // single real flag.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, yet every id is reported as set and nothing is stored.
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
            // The flags are copied and zeroed in one locked step, so a rebind requested during the
            // view work below sets new bits that are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, right after construction the flags are 0x1, so the adapter runs once; a
        // second call finds 0 and skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.setNoAnimations(this.recyclerView, getRoot().getContext());
        }
    }
}
