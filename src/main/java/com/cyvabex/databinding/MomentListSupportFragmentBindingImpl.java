/*
 * Binds the moment list screen, where the recycler and refresh layout carry binding settings and
 * the other views carry only ids. invalidateAll marks bit 0 dirty. executeBindings takes and
 * clears the flags under the lock. When bit 0 was set, it resolves themeColor from the root's
 * context, turns off the recycler's change animations and applies that colour to the refresh
 * layout through BindingAdapters.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MomentListSupportFragmentBindingImpl extends MomentListSupportFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only toolbar, cvSpeedUp and tvSpeedUp are listed by id, at slots 3 to 5. The refresh
        // layout and recycler fill slots 1 and 2 with no id entry here.
        sViewsWithIds.put(com.cyvabex.R.id.toolbar, 3);
        sViewsWithIds.put(com.cyvabex.R.id.cvSpeedUp, 4);
        sViewsWithIds.put(com.cyvabex.R.id.tvSpeedUp, 5);
    }
    @NonNull
    public final com.zenrimex.cyvabex.view.JTConstraintLayout mboundView0;
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MomentListSupportFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root 0, refresh layout 1, recycler 2 and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MomentListSupportFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.zenrimex.cyvabex.view.JTRecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (com.zenrimex.cyvabex.view.VectorCompatTextView) bindings[5]
            );
        this.mboundView0 = (com.zenrimex.cyvabex.view.JTConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The recycler and refresh layout are mapped through their tags, and these lines leave
        // both tags null once mapping is done.
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a rebind requested during the rest
        // of this method sets fresh bits and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidColorTheme = 0;
        // Bit 0 is the only flag and is set by invalidateAll, including the call in the
        // constructor. These steps therefore run on the first binding and after each full
        // invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
                // theme color used for the refresh indicator
                androidColorTheme = com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrColor(getRoot().getContext(), com.cyvabex.R.attr.themeColor);
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Passing false disables item change animations on the recycler. The colour resolved
            // above then becomes the refresh indicator's scheme colour.
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSupportsChangeAnimations(this.recyclerView, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSchemeColor(this.refreshLayout, androidColorTheme);
        }
    }
}
