/*
 * Binds the e-mail input page: views are found by id in the constructor, and two variables carry
 * dirty bits, model as bit 1 and title as bit 2. Each setter stores its value, ORs in its bit and
 * requests a rebind; executeBindings takes and clears the flags under the lock, then applies only
 * what changed, here just the toolbar title.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.cyvabex.kids.android.R;

/**
 * Binding of fragment_support_input_email (InputEmailSupportFragment): the toolbar, the e-mail
 * field, the privacy note, the Google sign-in and submit buttons, and two variables: the page's
 * model and its title (shown on the toolbar).
 */
public class FragmentSupportInputEmailBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final EditText loginEmailEt;
    public final TextView privacyPolicyTv;
    public final View googleSignInBtn;
    public final ProgressLoadingButton loginLoginBtn;

    private Object model;
    private String title;
    public long dirtyFlags = -1L;

    public FragmentSupportInputEmailBinding(View root) {
        super(null, root, 0);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        loginEmailEt = (EditText) root.findViewById(R.id.loginEmailEt);
        privacyPolicyTv = (TextView) root.findViewById(R.id.privacyPolicyTv);
        googleSignInBtn = root.findViewById(R.id.googleSignInBtn);
        loginLoginBtn = (ProgressLoadingButton) root.findViewById(R.id.loginLoginBtn);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public Object getModel() {
        return model;
    }

    public void setModel(@Nullable Object model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets both variable bits, so the next pass rewrites the title even if setTitle
            // was never called, and then with null.
            dirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Variables are set only through setModel and setTitle; setVariable refuses every id, so
        // setting them by variable id has no effect.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setter that runs during
            // binding leaves its bit for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The title is the toolbar's; the model carries no view state of its own here.
        if ((flags & 0x2L) != 0 && toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
