/*
 * View binding for a person row, showing the person's avatar and display name; the name is also
 * used as the avatar's content description. setPerson stores the person and sets dirty bit 1, and
 * requestRebind sets bit 2. executeBindings reads and clears the flags under the lock, then
 * refreshes the views if either bit is set. The title view is looked up but never updated here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

public final class PersonItemBinding extends BaseDataBinding {
    public final AvatarView avatarView;
    public final TextView titleText;
    public final TextView nameText;
    public Person person;
    public long mDirtyFlags;
    /**
     * Only the title view is found by id, at slot 3; slots 1 and 2 hold tagged views.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvTitle, 3);
    }

    public PersonItemBinding(View root) {
        super(0, root, null);
        Object[] bindings = BaseDataBinding.mapBindings(root, 4, null, sViewsWithIds);
        AvatarView avatarView = (AvatarView) bindings[1];
        TextView titleView = (TextView) bindings[3];
        this.avatarView = avatarView;
        this.titleText = titleView;
        this.mDirtyFlags = -1L;
        avatarView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        TextView nameText = (TextView) bindings[2];
        this.nameText = nameText;
        nameText.setTag(null);
        View view = root;
        view.setTag(R.id.dataBinding, this);
        // This replaces the all-ones flags with bit 2, which is still inside mask 3, so the first
        // execute fills the views.
        requestRebind();
    }

    public final void setPerson(Person person) {
        this.person = person;
        synchronized (this) {
            // OR keeps any bit already set by a pending rebind.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(13);
        scheduleRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String displayName = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Person person = this.person;
        // Mask 3 covers both bits. Flags of 1 (person changed) or 2 (rebind) make j non-zero and
        // refresh the views, while flags of 0 do nothing.
        long j = 3 & dirtyFlags;
        if (j != 0) {
            // A null person leaves displayName null, which clears both the name text and the
            // description.
            if (person != null) {
                displayName = person.displayName;
            }
            // The content description is set only at API level 4 or higher.
            if (BaseDataBinding.sdkInt >= 4) {
                this.avatarView.setContentDescription(displayName);
            }
            AvatarBindingAdapter.bindPerson(this.avatarView, person);
            TextBindingAdapter.setText(this.nameText, displayName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            // Assigning 2 replaces the flags instead of ORing, which drops a pending bit 1; both
            // bits fall inside mask 3, so the refresh is the same.
            this.mDirtyFlags = 2L;
        }
        scheduleRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the person can only be set through setPerson.
        return false;
    }
}
