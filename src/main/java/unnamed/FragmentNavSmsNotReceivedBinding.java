/*
 * Binds the code-not-received page: mapBindings fills six slots, the root at 0 and the five listed
 * views at 1 to 5, and the one variable isSecondaryPage drives the root background. Setting the
 * variable marks bit 1 dirty and schedules a rebind; executeBindings clears the flags and, on
 * every pass, resolves the theme attribute for the chosen background.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

/**
 * Data binding of fragment_nav_sms_not_received (the "code not received" page): its toolbar, the
 * carrier, city and e-mail labels, the feedback button, and the isSecondaryPage variable, which
 * picks the page background as on the verification page (secondary outside sign-up and login).
 */
public final class FragmentNavSmsNotReceivedBinding extends ViewDataBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.toolbar, 1);
        viewIdToIndex.put(R.id.tvCarrier, 2);
        viewIdToIndex.put(R.id.tvCity, 3);
        viewIdToIndex.put(R.id.tvEmail, 4);
        viewIdToIndex.put(R.id.tvFeedback, 5);
    }

    public long dirtyFlags;
    public final Toolbar toolbar;
    public final TextView carrierLabel;
    public final TextView cityLabel;
    public final TextView emailLabel;
    public final TextView feedbackButton;
    public boolean isSecondaryPage;

    public FragmentNavSmsNotReceivedBinding(View root) {
        super(null, root, 0);
        Object[] views = mapBindings(null, root, 6, null, viewIdToIndex);
        this.toolbar = (Toolbar) views[1];
        this.carrierLabel = (TextView) views[2];
        this.cityLabel = (TextView) views[3];
        this.emailLabel = (TextView) views[4];
        this.feedbackButton = (TextView) views[5];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setIsSecondaryPage(boolean isSecondaryPage) {
        // The field is written before the flag, so a rebind that is already queued reads the new
        // value when it runs.
        this.isSecondaryPage = isSecondaryPage;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Any Boolean is taken as isSecondaryPage whatever the variableId, since this layout has
        // only that variable; a value of any other type is refused.
        if (value instanceof Boolean) {
            setIsSecondaryPage((Boolean) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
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
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // For example, true picks backgroundColorSecondary; the attribute is resolved against the
        // root context's theme to a resource id before it is applied.
        int attr = isSecondaryPage ? R.attr.backgroundColorSecondary : R.attr.backgroundPrimary;
        getRoot().setBackgroundResource(ExtendContextKt.getAttrResId(getRoot().getContext(), attr));
    }
}
