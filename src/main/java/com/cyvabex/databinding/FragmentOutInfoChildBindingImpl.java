/*
 * Finds the layout's views, hands them to FragmentOutInfoChildBinding and keeps them in step with
 * the person. setPerson and property changes on the person set bit 0x1 of mDirtyFlags, and
 * invalidateAll sets bit 0x2. A later rebind runs executeBindings, which reads and clears the
 * flags under the object lock, then copies avatar, display name and phone into the views.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cyvabex.BR;
import com.cyvabex.R;
import com.zenrimex.cyvabex.secondphone.OutInfoChildFragment;
import com.zenrimex.cyvabex.view.AvatarView;

/**
 * FragmentOutInfoChildBinding built from its layout: slot 0 is the root, the views with ids take
 * slots 1 to 5. The person is observed in local field 0: any of its properties changing rebinds the
 * avatar, the name and the number.
 */
public class FragmentOutInfoChildBindingImpl extends FragmentOutInfoChildBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_phone, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.tv_cyva_bex_to_phone, 5);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any binding runs.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOutInfoChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills 6 slots: the root at 0 and each id at
        // its mapped slot, so R.id.tv_phone lands at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentOutInfoChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the person.
        super(bindingComponent, root, 1
            , (AvatarView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.person == variableId) {
            setPerson((OutInfoChildFragment.ObservablePerson) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPerson(@Nullable OutInfoChildFragment.ObservablePerson person) {
        // Moves the property-change listener from any previous person to this one, or only removes
        // it when null is passed, before the field is replaced. That way only the current person
        // can mark the views dirty.
        updateRegistration(0, person);
        this.mPerson = person;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.person);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reacts only to the person in slot 0. A whole-object change, or a change to its avatar,
        // displayName, phone or uid, sets 0x1, and returning true makes the base class schedule a
        // rebind.
        if (localFieldId == 0 && (fieldId == BR._all || fieldId == BR.avatar || fieldId == BR.displayName
                || fieldId == BR.phone || fieldId == BR.uid)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OutInfoChildFragment.ObservablePerson person = mPerson;
        // Mask 0x3 covers both the person bit and the invalidate bit, so either kind of change
        // rebinds all three views. A null person leaves them showing what they held before.
        if ((dirtyFlags & 0x3L) != 0 && person != null) {
            avatar.load(person.getAvatar());
            tvName.setText(person.getDisplayName());
            tvPhone.setText(person.getPhone());
        }
    }
}
