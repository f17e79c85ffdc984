/*
 * Keeps the name and number TextViews in step with the displayName and phone variables. Each
 * setter stores its value, sets its own dirty bit (0x1 for the name, 0x2 for the phone), notifies
 * the property change and schedules a rebind. invalidateAll instead sets 0x4, which stands for
 * everything. executeBindings takes the flags atomically and writes only the text views whose bits
 * are set.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvabex.BR;
import com.cyvabex.R;

/**
 * LayoutOutInfoHeaderBinding built from its layout: slot 0 is the root, the name and number take
 * slots 1 and 2; each variable sets its own dirty bit and rebinds its view.
 */
public class LayoutOutInfoHeaderBindingImpl extends LayoutOutInfoHeaderBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
        sViewsWithIds.put(R.id.tv_phone, 2);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutOutInfoHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private LayoutOutInfoHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes a generic variable set to the typed setter by BR id and reports true only for
     * displayName or phone; a value of another type fails the String cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.displayName == variableId) {
            setDisplayName((String) variable);
        } else if (BR.phone == variableId) {
            setPhone((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setDisplayName(@Nullable String displayName) {
        this.mDisplayName = displayName;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.displayName);
        super.requestRebind();
    }

    @Override
    public void setPhone(@Nullable String phone) {
        this.mPhone = phone;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.phone);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x5 is the name bit plus the all bit. After only setPhone the flags are 0x2, so 0x2
        // & 0x5 is 0 and the name is left alone, while 0x2 & 0x6 updates the phone. After
        // construction, 0x4 hits both masks.
        if ((dirtyFlags & 0x5L) != 0) {
            tvName.setText(mDisplayName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            tvPhone.setText(mPhone);
        }
    }
}
