/*
 * Data binding for a screen that shows the profile's email. The constructor maps four views from
 * the layout: the root, the account text, the toolbar and the update-email text. executeBindings
 * copies JTProfileManager's ue email into the account text whenever bit 1 of dirtyFlags is set.
 * invalidateAll sets that bit and requests a rebind.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class ProfileEmailBinding extends ViewDataBinding {
    public long dirtyFlags;
    public final AppCompatTextView accountText;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView updateEmailText;
    /**
     * Puts the toolbar and update-email ids into slots 2 and 3 of the mapBindings result; slots 0
     * and 1 hold the root and the account text.
     */
    public static final SparseIntArray bindingIds;

    static {
        bindingIds = new SparseIntArray();
        bindingIds.put(R.id.toolbar, 2);
        bindingIds.put(R.id.tvUpdateEmail, 3);
    }

    public ProfileEmailBinding(View view) {
        super(null, view, 0);
        // 4 is the number of view slots, matching the indices 0 to 3 read below.
        Object[] objects = ViewDataBinding.mapBindings(null, view, 4, null, bindingIds);
        MaterialToolbar toolbarView = (MaterialToolbar) objects[2];
        AppCompatTextView accountView = (AppCompatTextView) objects[1];
        AppCompatTextView updateEmailView = (AppCompatTextView) objects[3];
        this.toolbar = toolbarView;
        this.updateEmailText = updateEmailView;
        this.accountText = accountView;
        // All bits are set here, and invalidateAll below narrows them to 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        accountView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are read and cleared under the lock, so an invalidateAll that runs
            // concurrently is either included in this pass or left pending for the next one.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String account;
        if((dirty & 1) == 0) {
            account = null;
        } else {
            // The email is read fresh on each dirty pass rather than from a variable; setVariable
            // returns false for every id, so refreshing the text goes through invalidateAll.
            account = com.zenrimex.cyvabex.profile.JTProfileManager.getInstance().getUeEmail();
        }
        if((dirty & 1) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, account);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int viewId, Object value) {
        return false;
    }
}
