/*
 * Binds a layout with a JTConstraintLayout root, a toolbar and a recycler view; it declares no
 * variables, so binding only tracks a dirty flag. mapBindings fills three slots: the root at 0 and
 * the views listed in indexByViewId at 1 and 2.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.view.JTConstraintLayout;
import com.cyvabex.kids.android.R;

public final class FragmentSupportPickRingtoneBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    /**
     * Nonzero means bindings are pending; executeBindings resets it to 0, which makes
     * hasPendingBindings return false.
     */
    public long dirtyFlags;

    public FragmentSupportPickRingtoneBinding(View view) {
        this(view, mapBindings(null, view, 3, null, indexByViewId));
    }

    private FragmentSupportPickRingtoneBinding(View view, Object[] bindings) {
        super(null, view, 0);
        JTConstraintLayout b0 = (JTConstraintLayout) bindings[0];
        RecyclerView b2 = (RecyclerView) bindings[2];
        Toolbar b1 = (Toolbar) bindings[1];
        recyclerView = b2;
        toolbar = b1;
        // Starts fully dirty; invalidateAll then sets it to 1 and requests a rebind.
        dirtyFlags = -1L;
        b0.setTag(null);
        // Tags the root view with this binding under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout declares no variables.
        return false;
    }

    @Override
    public boolean onFieldChange(int flag, Object sender, int fieldId) {
        return false;
    }

    /**
     * Maps view ids to binding-array slots; slot 0 is left for the root.
     */
    public static final SparseIntArray indexByViewId = new SparseIntArray();
    static {
        indexByViewId.put(R.id.toolbar, 1);
        indexByViewId.put(R.id.recycler_view, 2);
    }
}
