/*
 * Builds the camera screen binding from an inflated view tree. The one-argument constructor has
 * mapBindings walk the tree into a nine-slot array using the id table. The second constructor
 * casts each slot into the typed fields. From then on, rebinding only forwards to the binding
 * inside the wallpaper stub, once that stub has been inflated. The layout declares no variables,
 * so only invalidateAll marks work as pending.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

public class ActivityCameraBindingImpl extends ActivityCameraBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 belongs to the
        // root layout, so these indices run from 1 to 8 and the array size passed below is 9.
        sViewsWithIds.put(R.id.previewView, 1);
        sViewsWithIds.put(R.id.cameraLayout, 2);
        sViewsWithIds.put(R.id.focusView, 3);
        sViewsWithIds.put(R.id.captureControlView, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.ivEdit, 6);
        sViewsWithIds.put(R.id.ivSend, 7);
        sViewsWithIds.put(R.id.wallpaperOperateContainer, 8);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the id table above, for example previewView in slot 1 and
        // cameraLayout in slot 2. If a slot held a different view type, the cast would throw
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.ui.camera.JTCameraLayout) bindings[2]
            , (com.zenrimex.cyvabex.ui.camera.JTCaptureControlView) bindings[4]
            , (com.zenrimex.cyvabex.ui.camera.JTFocusImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.camera.view.PreviewView) bindings[1]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[5]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[8])
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that let mapBindings recognise the root; setRootTag then registers this
        // binding on the root.
        this.mboundView0.setTag(null);
        // Links the stub's future binding back to this binding so that rebinds can reach it after
        // inflation.
        this.wallpaperOperateContainer.setContainingBinding(this);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub is inflated, so no forwarding happens before that.
        if (wallpaperOperateContainer.getBinding() != null) {
            androidx.databinding.ViewDataBinding.executeBindingsOn(wallpaperOperateContainer.getBinding());
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
