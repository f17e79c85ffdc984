/*
 * Data binding for the social accounts layout: it takes the toolbar and description text view from
 * the inflated root and fills them with localized strings. The constructor marks the binding dirty
 * and requests a rebind. executeBindings then takes and clears the dirty bits under the lock and
 * applies the text. The layout has no variables or observed fields, so nothing but invalidateAll
 * causes another bind.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

public final class SocialAccountsBinding extends ViewDataBinding {
    /**
     * Bit 0x1 means the texts still have to be applied. The field is guarded by this object's lock
     * and is cleared whenever a bind runs.
     */
    public long dirtyFlags;
    public final TextView descriptionView;
    public final Toolbar toolbar;
    public final View root;

    public SocialAccountsBinding(View root) {
        // Expects 3 views mapped from the root: index 0 is the ConstraintLayout root, 1 the
        // toolbar and 2 the description text.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, null));
    }

    private SocialAccountsBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.root = root;
        Toolbar toolbar = (Toolbar) bindings[1];
        TextView textView = (TextView) bindings[2];
        this.toolbar = toolbar;
        this.descriptionView = textView;
        // -1 marks every bit pending until invalidateAll below replaces it with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.toolbar.setTag(null);
        this.descriptionView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and resets the flags under the lock, so an invalidation that arrives while the
            // views are being set stays pending for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            final Toolbar toolbar = this.toolbar;
            final String localizedString = toolbar.getResources().getString(R.string.social_accounts);
            toolbar.setTitle(localizedString);
            final TextView descriptionView = this.descriptionView;
            // The description is a format string whose one argument is the app name; both strings
            // are read from the view's resources.
            final String string = descriptionView.getResources().getString(R.string.social_account_setting_des, this.descriptionView.getResources().getString(R.string.app_name));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(descriptionView, string);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, including the -1 assigned during construction.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings rather than running it right away.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int n, Object o, int fieldId) {
        // No observed objects exist, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }
}
