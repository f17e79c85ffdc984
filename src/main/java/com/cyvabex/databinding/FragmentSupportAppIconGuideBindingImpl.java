/*
 * Binds the layout's views by having mapBindings fill a fourteen-slot array from the inflated
 * root, then handing each slot to the typed base constructor. Views with an id land in slots 3 to
 * 13 through sViewsWithIds. The root FrameLayout, rvTabs and btnGo take slots 0, 1 and 2. One
 * dirty bit drives rebinding: invalidateAll sets it and requests a rebind, and executeBindings
 * takes and clears it under the lock before applying two BindingAdapters calls. There are no
 * variables or observed fields, so setVariable and onFieldChange change nothing.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.cyvabex.R;

public class FragmentSupportAppIconGuideBindingImpl extends FragmentSupportAppIconGuideBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Each id maps to a fixed slot in the bindings array; for
        // example, R.id.toolbar maps to slot 3.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSubTitle, 5);
        sViewsWithIds.put(R.id.adapterSpace1, 6);
        sViewsWithIds.put(R.id.cvPreview, 7);
        sViewsWithIds.put(R.id.aiv_preview_bg, 8);
        sViewsWithIds.put(R.id.aiv_preview_app_icon, 9);
        sViewsWithIds.put(R.id.space_app_name, 10);
        sViewsWithIds.put(R.id.atv_preview_app_name, 11);
        sViewsWithIds.put(R.id.adapterSpace2, 12);
        sViewsWithIds.put(R.id.adapterSpace3, 13);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentSupportAppIconGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen is the slot count: slots 0 to 2 hold views without an entry in sViewsWithIds,
        // and slots 3 to 13 come from the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type found at that slot. For example, slot 1 must be a
     * RecyclerView and slot 2 a TextView.
     */
    public FragmentSupportAppIconGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Space) bindings[6]
            , (android.widget.Space) bindings[12]
            , (android.widget.Space) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.Space) bindings[10]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that let mapping locate these three views. setRootTag then stores this
        // binding on the root, and invalidateAll schedules the first bind.
        this.btnGo.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvTabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and executeBindings tests only that bit.
                // It replaces the all-bits-set starting value of mDirtyFlags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so a bit
        // set mid-update is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any id and value, stores nothing and reports true.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and then zeroed under the lock. A concurrent invalidateAll either
        // lands before the copy or leaves a fresh bit for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With the bit set, btnGo and rvTabs are passed to the two adapters together with the
        // root's context. After the first pass, they run again only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.drawFillRoundView(this.btnGo, getRoot().getContext());
            BindingAdapters.setNoAnimations(this.rvTabs, getRoot().getContext());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
