package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

/**
 * Data binding of layout_empty_find_contacts, the find-contacts list's empty view, over the
 * observed state: count 0 (contacts allowed, none on the app) shows the no-friends texts and no
 * button; 1 (denied after the guide) and 2 (not asked yet) show the permission texts with the
 * button, which opens the settings or asks for the permission.
 */
public final class LayoutEmptyFindContactsBinding extends ViewDataBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(R.id.text1, 1);
        viewIdToIndex.put(R.id.text2, 2);
        viewIdToIndex.put(R.id.action, 3);
    }

    public long dirtyFlags;
    public final TextView title;
    public final TextView message;
    public final TextView action;
    public ProgressHolder state;

    public LayoutEmptyFindContactsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] views = mapBindings(null, root, 4, null, viewIdToIndex);
        this.title = (TextView) views[1];
        this.message = (TextView) views[2];
        this.action = (TextView) views[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Observes the state (slot 0), so a change rebinds the view. */
    public boolean registerState(ProgressHolder state) {
        return updateRegistration(0, state);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (value instanceof ProgressHolder) {
            registerState((ProgressHolder) value);
            state = (ProgressHolder) value;
            invalidateAll();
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
        int count = state != null ? state.count : 0;
        if (count == 0) {
            title.setText(R.string.dial_contacts_allow_empty_text1);
            message.setText(R.string.dial_contacts_allow_no_friends_text2);
            action.setVisibility(View.GONE);
        } else {
            title.setText(R.string.dial_contacts_empty_text1);
            message.setText(R.string.dial_contacts_not_allow_empty_text2);
            action.setText(count == 1 ? R.string.Go_to_settings : R.string.Allow);
            action.setVisibility(View.VISIBLE);
        }
    }
}
