/*
 * Binds the new-meeting layout in a single concrete class. The public constructor maps a five-slot
 * array with no binding component, and the private one casts slots 1 to 4 into its final fields.
 * It then clears the root's tag, stores itself on the root and requests a rebind. The dirty mask
 * is the only state, read and written under the instance lock.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.R;

/**
 * Binding of fragment_support_conf_new (normally generated): starting a new meeting: the toolbar, the
 * password field, the video switch and the start button.
 * The layout binds no variables; slot 0 is the root.
 */
public class FragmentSupportConfNewBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The password field takes slot 2, the switch slot 3 and the start button slot 4. Each
        // entry needs a matching cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.et_password, 2);
        sViewsWithIds.put(R.id.switch_video, 3);
        sViewsWithIds.put(R.id.tv_start, 4);
    }

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final SwitchCompat switchVideo;
    @NonNull
    public final TextView tvStart;

    /**
     * Set to 0x1 by invalidateAll in the constructor before first use.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSupportConfNewBinding(@NonNull View root) {
        // 5 is the root plus four ids; no binding component or included layouts are used.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    /**
     * Fields are assigned after super because final fields cannot be set earlier. A layout view of
     * another type makes its cast fail.
     */
    private FragmentSupportConfNewBinding(View root, Object[] bindings) {
        super(null, root, 0);
        toolbar = (Toolbar) bindings[1];
        etPassword = (EditText) bindings[2];
        switchVideo = (SwitchCompat) bindings[3];
        tvStart = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        // Allows the binding to be recovered from the root view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requests a later run of executeBindings.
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
        // Returns false for any id, since no variables exist.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for any change, since no observable fields are watched.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the mask without writing any view.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
