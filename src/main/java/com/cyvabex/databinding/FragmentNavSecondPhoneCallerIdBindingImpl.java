/*
 * Binds the caller-ID layout, which has no variables: the only dirty bit is 0x1, set by
 * invalidateAll in the constructor. On that pass it asks the profile manager for the current phone
 * number, shows the add-phone row only when that number is null or empty, and fills the
 * add-CyvaBex-number label from string resources. Because the phone is read only during a full
 * rebind, the row's visibility changes after a profile update only when invalidateAll runs again.
 */
package com.cyvabex.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.R;

public class FragmentNavSecondPhoneCallerIdBindingImpl extends FragmentNavSecondPhoneCallerIdBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id take slots 3 to 7; slots 0, 1 and 2 hold the root and the two views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.tvSubTitle, 4);
        sViewsWithIds.put(R.id.rgNumbers, 5);
        sViewsWithIds.put(R.id.tvAddPhoneNumber, 6);
        sViewsWithIds.put(R.id.llAddCyvaBexNumber, 7);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FragmentNavSecondPhoneCallerIdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots in all; the indexes must match the casts in the other constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentNavSecondPhoneCallerIdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.llAddPhoneNumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddCyvaBexNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists, so assigning it is the same as marking everything dirty.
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
        // No variables are declared, so every id is accepted and ignored.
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
            // Bits are taken and cleared under the lock so an invalidateAll arriving mid-pass
            // schedules another pass.
            mDirtyFlags = 0;
        }
        int llAddPhoneNumberVisibility = 0;

        if ((dirtyFlags & 0x1L) != 0) {

                // read TextUtils.isEmpty(JTProfileManager.getInstance().getPhone())
                boolean isPhoneEmpty = TextUtils.isEmpty(JTProfileManager.getInstance().getPhone());
            if((dirtyFlags & 0x1L) != 0) {
                if(isPhoneEmpty) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x2L;
                }
            }
            // adding a phone number is only offered while none is set
            llAddPhoneNumberVisibility = isPhoneEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Both updates run only on the 0x1 pass, so the label is rebuilt from resources each
            // time the binding is invalidated.
            this.llAddPhoneNumber.setVisibility(llAddPhoneNumberVisibility);
            // The label formats Add_CyvaBex_Number with the CyvaBex_Number string as its argument.
            TextViewBindingAdapter.setText(this.tvAddCyvaBexNumber, this.tvAddCyvaBexNumber.getResources().getString(R.string.Add_CyvaBex_Number, this.tvAddCyvaBexNumber.getResources().getString(R.string.CyvaBex_Number)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
