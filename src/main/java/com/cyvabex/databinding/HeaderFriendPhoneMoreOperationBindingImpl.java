/*
 * Fills the display-name and phone views from one Person and redraws when that person is replaced.
 * setHeaderPerson stores the reference, sets bit 0x1 and requests a rebind; invalidateAll sets bit
 * 0x2 for a full refresh. executeBindings snapshots and clears the bits, and if either bit is set
 * it reads both getters and writes both views. No observable field is registered, so this binding
 * redraws only on a new setHeaderPerson call or on invalidateAll.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.BR;

public class HeaderFriendPhoneMoreOperationBindingImpl extends HeaderFriendPhoneMoreOperationBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HeaderFriendPhoneMoreOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 for the root layout, 1 for the display name and 2 for the phone number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public HeaderFriendPhoneMoreOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDisplayName.setTag(null);
        this.tvPhoneNumber.setTag(null);
        setRootTag(root);
        // Queues the first pass, so both views are filled, or cleared if no person has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.headerPerson == variableId) {
            // Casts to Person; any other variable ID returns false and changes nothing.
            setHeaderPerson((com.zenrimex.cyvabex.model.Person) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderPerson(@Nullable Person HeaderPerson) {
        this.mHeaderPerson = HeaderPerson;
        synchronized(this) {
            // ORing keeps a pending full-refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerPerson);
        super.requestRebind();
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
        com.zenrimex.cyvabex.model.Person headerPerson = mHeaderPerson;
        java.lang.String headerPersonDisplayName = null;
        java.lang.String headerPersonPhone = null;

        // Mask 0x3 means a new person or a full refresh. Both values are read together, so one
        // change redraws both views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no person, both strings stay null, and the views below get null text, which
                // clears whatever an earlier person left there.
                if (headerPerson != null) {
                    // read headerPerson.displayName
                    headerPersonDisplayName = headerPerson.getDisplayName();
                    // read headerPerson.phone
                    headerPersonPhone = headerPerson.getPhone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDisplayName, headerPersonDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhoneNumber, headerPersonPhone);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerPerson
        flag 1 (0x2L): null
    flag mapping end*/
}
