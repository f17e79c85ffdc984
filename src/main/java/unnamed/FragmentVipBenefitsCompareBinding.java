/*
 * Finds each view of the layout by id once, in the constructor, and keeps it in a field, then
 * marks the whole binding dirty so that a rebind is requested. Because the layout has no
 * variables, a rebind only clears the dirty flag. hasPendingBindings reports true from
 * construction until executeBindings runs.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView;
import com.cyvabex.kids.android.R;

/**
 * Binding of fragment_vip_benefits_compare (VipBenefitsCompareFragment): the toolbar, the toggle,
 * the plan columns' scroller with the area it is sized in and its edge shadow, and the benefit
 * rows. It has no variables.
 */
public class FragmentVipBenefitsCompareBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final CompoundButton cbToggle;
    public final View hsvLayout;
    public final JTSyncHorizontalScrollView hsv;
    public final View hsvProxy;
    public final RecyclerView rvList;

    /**
     * Any nonzero value means bindings are pending. The constructor and the overrides below read
     * and write it under the binding's lock.
     */
    public long dirtyFlags = -1L;

    public FragmentVipBenefitsCompareBinding(View root) {
        super(null, root, 0);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        cbToggle = (CompoundButton) root.findViewById(R.id.cbToggle);
        hsvLayout = root.findViewById(R.id.hsvLayout);
        hsv = (JTSyncHorizontalScrollView) root.findViewById(R.id.hsv);
        hsvProxy = root.findViewById(R.id.hsvProxy);
        rvList = (RecyclerView) root.findViewById(R.id.rvList);
        // The root's own tag is cleared before setRootTag stores this binding on it.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        // No variable id is accepted, so every call reports false and nothing is stored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
