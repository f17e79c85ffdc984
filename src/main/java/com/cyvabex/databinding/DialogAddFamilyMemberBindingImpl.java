/*
 * Fills the add-family-member dialog binding from its layout and keeps the name text and avatar in
 * step with the person variable. The constructor maps four slots, casts slots 1 to 3 and schedules
 * a first pass. setPerson, reached directly or through setVariable, sets bit 0x1; invalidateAll
 * sets bit 0x2. executeBindings takes and clears both bits under the lock, then writes the name
 * and avatar if either bit was set and a person is present.
 */
package com.cyvabex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.cyvabex.R;
import com.zenrimex.cyvabex.model.Person;

/**
 * DialogAddFamilyMemberBinding built from its layout: slot 0 is the root, the views with ids take
 * slots 1 to 3. The person variable binds the avatar and the name.
 */
public class DialogAddFamilyMemberBindingImpl extends DialogAddFamilyMemberBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.message, 3);
    }

    public long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddFamilyMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three id slots; the count must reach slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogAddFamilyMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenrimex.cyvabex.view.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Here 0x2 means rebuild everything, because 0x1 belongs to the person variable.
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
        // Only the person id is accepted. A value of another type under that id fails the cast
        // with ClassCastException.
        if (com.cyvabex.BR.person == variableId) {
            setPerson((Person) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPerson(@Nullable Person person) {
        this.mPerson = person;
        synchronized (this) {
            // OR-ed so that a pending 0x2 from invalidateAll is kept rather than overwritten.
            mDirtyFlags |= 0x1L;
        }
        // Lets registered property-change callbacks see the new person before the views are
        // rebound.
        notifyPropertyChanged(com.cyvabex.BR.person);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so any reported change is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a setPerson during this pass sets the
            // flags again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Person person = mPerson;
        // Example: after only setPerson, 0x1 & 0x3 = 0x1; after only invalidateAll, 0x2 & 0x3 =
        // 0x2. Either way the views update. When person is null, neither view is touched.
        if ((dirtyFlags & 0x3L) != 0 && person != null) {
            tvName.setText(person.displayName);
            avatarView.bindPerson(person);
        }
    }
}
