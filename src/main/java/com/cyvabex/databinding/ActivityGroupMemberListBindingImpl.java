/*
 * Wires the group member list layout. The views are collected into a four-slot array and cast into
 * fields, and a single rebind after construction styles them. The layout has no variables and
 * observes no fields, so the only dirty bit, 0x1, comes from invalidateAll. The styling in
 * executeBindings therefore runs on the first pass and again only when invalidateAll is called.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class ActivityGroupMemberListBindingImpl extends ActivityGroupMemberListBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is found by id, in slot 3. The refresh layout (slot 1) and the list
        // (slot 2) are located through their layout tags, which the constructor clears.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public ActivityGroupMemberListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityGroupMemberListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorThemeColorInt = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // read attr color R.attr.themeColor
                colorThemeColorInt = com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrColor(getRoot().getContext(), R.attr.themeColor);
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // Turns off change animations on the list and gives the refresh indicator the theme
            // color.
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSupportsChangeAnimations(this.recyclerView, false);
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSchemeColor(this.refreshLayout, colorThemeColorInt);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
