/*
 * Keeps the login screen's button state in step with two text fields. On the first bind, text
 * watchers are installed that call the two inverse listeners; each listener sets its own dirty bit
 * and requests a rebind. executeBindings then snapshots and clears the bits, re-reads both fields
 * and enables or disables the login button. Bit 0x4 marks a full invalidation, which also installs
 * the watchers and the button's drawing, while 0x8 and 0x10 record, within one pass, whether the
 * ID was blank. The dirty bits are shared between the listeners and the bind pass, and both guard
 * them by synchronizing on the binding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvabex.R;

/**
 * Binds the CyvaBex ID login screen. The login button is enabled only when both the ID text and
 * the password text are non-blank, and it is re-checked on every keystroke in either field.
 */
public class FragmentNavCyvabexIdLoginBindingImpl extends FragmentNavCyvabexIdLoginBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array; slots 0 to 2, which this map does not
        // list, are found through the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.etCyvaBexId, 5);
        sViewsWithIds.put(R.id.tilPasswordContainer, 6);
        sViewsWithIds.put(R.id.plbForgotPassword, 7);
        sViewsWithIds.put(R.id.tvToPhoneLogin, 8);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener etCyvaBexIdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // the id text changed, so the login button state has to be re-evaluated
            synchronized(FragmentNavCyvabexIdLoginBindingImpl.this) {
                mDirtyFlags |= 0x1L;
            }
            // requestRebind asks for a later executeBindings pass, which reads and clears the bit
            // set under the lock above.
            FragmentNavCyvabexIdLoginBindingImpl.this.requestRebind();
        }
    };
    public androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // the password text changed, so the login button state has to be re-evaluated
            synchronized(FragmentNavCyvabexIdLoginBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            FragmentNavCyvabexIdLoginBindingImpl.this.requestRebind();
        }
    };

    public FragmentNavCyvabexIdLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the number of slots in the bindings array, indices 0 to 8, one per view the
        // binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentNavCyvabexIdLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[7]
            , (com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        // Resets the binding tags of the tag-found views in slots 0 to 2.
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.plbLogin.setTag(null);
        setRootTag(root);
        // Queues the first bind, which installs the watchers and sets the initial enabled state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; nothing is lost
                // because 0x4 also falls in the 0x7 mask that re-reads both fields.
                mDirtyFlags = 0x4L;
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
            // This binding holds no variables; nothing is stored and true is returned for any id.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 local fields), so no change
        // is consumed.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a keystroke arriving during this pass sets a fresh
        // bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loginEnabled = false;
        boolean idNotBlank = false;
        boolean passwordNotBlank = false;

        // Any of the ID bit, the password bit or a full invalidation re-reads the ID; isBlank
        // treats whitespace-only text as blank, so "  " counts as empty.
        if ((dirtyFlags & 0x7L) != 0) {
                idNotBlank = !kotlin.text.StringsKt.isBlank(this.etCyvaBexId.getText());
                if((dirtyFlags & 0x7L) != 0) {
                    if(idNotBlank) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // the password is only looked at when the id is not blank
        if ((dirtyFlags & 0x10L) != 0) {
                passwordNotBlank = !kotlin.text.StringsKt.isBlank(this.etPassword.getText());
        }
        // Example: ID "user1" and password "  " give idNotBlank true, bit 0x10, passwordNotBlank
        // false, so loginEnabled is false; with a blank ID the password is not read and
        // loginEnabled keeps its default of false.
        if ((dirtyFlags & 0x7L) != 0 && idNotBlank) {
                loginEnabled = passwordNotBlank;
        }
        // Only a full invalidation (0x4) runs this block, so per-keystroke passes carrying just
        // 0x1 or 0x2 do not re-install the watchers or redraw the button.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCyvaBexId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCyvaBexIdandroidTextAttrChanged);
            com.zenrimex.cyvabex.databinding.BindingAdapters.performActionClick(this.etPassword, android.view.inputmethod.EditorInfo.IME_ACTION_DONE, this.plbLogin);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            com.zenrimex.cyvabex.databinding.BindingAdapters.drawFillRoundView(this.plbLogin, this.getRoot().getContext());
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.plbLogin.setEnabled(loginEnabled);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
