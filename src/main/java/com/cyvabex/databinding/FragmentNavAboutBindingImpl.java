/*
 * Binds the about layout and writes its version line. The constructor collects the views through
 * mapBindings, hands them to the base, registers the binding on the root and calls invalidateAll.
 * That call sets mDirtyFlags to 0x1 and requests a rebind, and the later executeBindings clears
 * the flag and sets the text. setVariable and onFieldChange are inherited and return false, so no
 * variable or field change marks the binding dirty.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvabex.R;

import unnamed.PackageUtils;

/**
 * FragmentNavAboutBinding built from its layout: slot 0 is the root, the views with ids take slots 1 to 4.
 * The version line shows the installed version's name.
 */
public class FragmentNavAboutBindingImpl extends FragmentNavAboutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.licenseView, 1);
        sViewsWithIds.put(R.id.privacyView, 2);
        sViewsWithIds.put(R.id.termsView, 3);
        sViewsWithIds.put(R.id.versionView, 4);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentNavAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, root slot 0 plus slots 1 to 4; mapping one more view needs a new
        // put above and a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentNavAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4]);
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
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the text is set, so an invalidateAll arriving meanwhile
            // leaves the flag set instead of having it wiped.
            mDirtyFlags = 0;
        }
        versionView.setText(getRoot().getContext().getString(R.string.Version) + " "
                + PackageUtils.getVersionName(getRoot().getContext()));
    }
}
