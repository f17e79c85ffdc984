/*
 * Data binding for the moments fragment layout. The constructor maps six view slots from the root,
 * keeps five of them as fields, registers itself on the root view and schedules the first bind.
 * executeBindings takes and clears the dirty flags under the lock. When bit 0 is set, it resolves
 * the theme color, turns off change animations on the recycler view and colors the refresh
 * spinner. The layout has no binding variables, so setVariable accepts none and returns false.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.swiperefreshlayout.widget.JTMomentSwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.JTConstraintLayout;
import com.zenrimex.cyvabex.view.JTRecyclerView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class MomentsFragmentBinding extends ViewDataBinding {
    public final MaterialCardView speedUpCard;
    public final JTRecyclerView recyclerView;
    public final JTMomentSwipeRefreshLayout swipeRefreshLayout;
    public final MaterialToolbar toolbar;
    public final VectorCompatTextView speedUpText;
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only bit 0 is read. invalidateAll sets exactly that bit, and the constructor's initial
        // -1 has it set as well.
        long themeDirty = dirtyFlags & 0x1L;
        // The theme color is resolved only when bit 0 is dirty; otherwise 0 is kept and never
        // used.
        int colorPrimary = themeDirty != 0L ? ThemeUtils.resolveColor(getRoot().getContext(), R.attr.themeColor) : 0;
        if (themeDirty != 0L) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSupportsChangeAnimations(recyclerView, false);
            swipeRefreshLayout.setColorSchemeColors(colorPrimary);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 1 rather than OR-ing replaces any other bits, which changes nothing
            // because executeBindings reads only bit 0.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
    public MomentsFragmentBinding(View root) {
        // The array has 6 slots. viewIdMap places the toolbar, speed-up card and speed-up text at
        // 3, 4 and 5. Slots 0 to 2 hold the root layout, the refresh layout and the recycler view,
        // whose tags are cleared after mapping.
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, MomentsFragmentBinding.viewIdMap));
    }

    private MomentsFragmentBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.speedUpCard = (MaterialCardView)bindings[4];
        this.recyclerView = (JTRecyclerView)bindings[2];
        this.swipeRefreshLayout = (JTMomentSwipeRefreshLayout)bindings[1];
        this.toolbar = (MaterialToolbar)bindings[3];
        this.speedUpText = (VectorCompatTextView)bindings[5];
        // All bits start set, so hasPendingBindings reports true until the first executeBindings
        // runs.
        this.mDirtyFlags = -1L;
        ((JTConstraintLayout)bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Storing the binding under the dataBinding tag lets the root view be mapped back to this
        // binding object.
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
    static {
        (viewIdMap = new SparseIntArray()).put(R.id.toolbar, 3);
        MomentsFragmentBinding.viewIdMap.put(R.id.cvSpeedUp, 4);
        MomentsFragmentBinding.viewIdMap.put(R.id.tvSpeedUp, 5);
    }
    public static final SparseIntArray viewIdMap;
}
