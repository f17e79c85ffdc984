/*
 * Builds the image page's binding from an inflated view. The public constructor maps the tree into
 * five slots. The private one casts slots 1 to 4 to the photo view, progress bar, progress wheel
 * and error text and passes them to the abstract parent in that order. The root is then tagged and
 * marked dirty, and the rebind that follows just clears the flag.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;

/**
 * ImageviewerMediaViewerImageBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 4.
 * The layout binds no variables.
 */
public class ImageviewerMediaViewerImageBindingImpl extends ImageviewerMediaViewerImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_view, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.progress_wheel, 3);
        sViewsWithIds.put(R.id.tv_error, 4);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public ImageviewerMediaViewerImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots are the root plus the four ids in sViewsWithIds; the component is passed through
        // unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ImageviewerMediaViewerImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds; a view of another type under one of these ids fails
        // its cast here.
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.pnikosis.materialishprogress.ProgressWheel) bindings[3]
            , (android.widget.TextView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
