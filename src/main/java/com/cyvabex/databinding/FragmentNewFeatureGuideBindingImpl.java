/*
 * Builds FragmentNewFeatureGuideBinding from an inflated root with nothing to bind. The public
 * constructor has mapBindings walk the root into a 10-slot array, placing each view at the slot
 * sViewsWithIds gives its id. The private constructor casts slots 1 to 9 and passes them up with
 * zero observed fields, and keeps slot 0 as the root LinearLayout. After invalidateAll the first
 * binding pass only clears mDirtyFlags.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_new_feature_guide (normally generated): finds its views by id. The layout binds no
 * expressions, so executeBindings only clears the pending flag.
 */
public class FragmentNewFeatureGuideBindingImpl extends FragmentNewFeatureGuideBinding {

    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each entry fixes a view's slot; the constructor's casts read the same slot numbers, so
        // the two must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyvabex.R.id.iv_image, 1);
        sViewsWithIds.put(com.cyvabex.R.id.svContent, 2);
        sViewsWithIds.put(com.cyvabex.R.id.tv_cancel, 3);
        sViewsWithIds.put(com.cyvabex.R.id.tvDescription, 4);
        sViewsWithIds.put(com.cyvabex.R.id.tv_ok, 5);
        sViewsWithIds.put(com.cyvabex.R.id.tv_summary, 6);
        sViewsWithIds.put(com.cyvabex.R.id.tvTip, 7);
        sViewsWithIds.put(com.cyvabex.R.id.tv_title, 8);
        sViewsWithIds.put(com.cyvabex.R.id.view_dialog_root_view, 9);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public FragmentNewFeatureGuideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentNewFeatureGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; a cast throws ClassCastException if the view's class in the layout
        // differs.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit; nonzero means a binding pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones; the constructor's invalidateAll narrows it to 0x1, and executeBindings
     * sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
