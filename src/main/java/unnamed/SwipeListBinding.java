/*
 * Data binding for a list screen with a root LinearLayout, a swipe-refresh layout, a recycler view
 * and a toolbar. The constructor maps the four views, clears their tags and schedules a first
 * rebind. The first executeBindings then sets the theme colour and turns off change animations. It
 * exposes no bindable variables.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvabex.kids.android.R;

public final class SwipeListBinding extends ViewDataBinding {
    /**
     * Only the toolbar is registered by id, at index 3. The constructor casts index 0 to the root,
     * 1 to the refresh layout and 2 to the recycler view.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdToIndex = sparseIntArray;

        sparseIntArray.put(R.id.toolbar, 3);
    }

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final Toolbar toolbar;

    public long mDirtyFlags;

    public SwipeListBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdToIndex));
    }

    private SwipeListBinding(View view, Object[] list) {
        super(null, view, 0);
        this.recyclerView = (RecyclerView) list[2];
        this.refreshLayout = (SwipeRefreshLayout) list[1];
        this.toolbar = (Toolbar) list[3];
        // -1 marks everything dirty until invalidateAll narrows it to bit 1.
        this.mDirtyFlags = -1L;
        ((LinearLayout) list[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        // Storing this binding on the root lets later lookups from the view return it.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long startFlag = 0L;

        // The flags are read and cleared under the lock, so an invalidateAll that races with this
        // either is seen now or asks for another pass.
        synchronized (this) {
            startFlag = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // The theme colour is resolved only when bit 1 is set; otherwise 0 is never used.
        int oldChatFlag = ((startFlag & 1L) != 0L)
                ? ThemeUtils.resolveColor(getRoot().getContext(), R.attr.themeColor) : 0;

        if ((startFlag & 1L) != 0L) {
            com.zenrimex.cyvabex.databinding.BindingAdapters.setSupportsChangeAnimations(recyclerView, false);
            refreshLayout.setColorSchemeColors(oldChatFlag);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // There are no variables, so every id is rejected.
        return false;
    }
}
