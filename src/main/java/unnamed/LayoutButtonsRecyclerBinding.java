/*
 * View binding for a layout holding an included buttons layout, a toolbar and a RecyclerView. The
 * constructor collects the views, binds the included layout when present, stores itself under
 * R.id.dataBinding on the root and calls g. dirtyFlags is the pending-change mask: g sets it to 1
 * and calls l, b clears it, and f reports whether any bit is set, each under the instance lock.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class LayoutButtonsRecyclerBinding extends ViewDataBinding {
    public long dirtyFlags;
    public final LoggerConfig buttonsBinding;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    public static final SparseIntArray viewIdMap;

    static {
        // Maps view ids to slots 1 to 3 of the views array; slot 0 is read below as the root
        // ConstraintLayout.
        viewIdMap = new SparseIntArray();
        LayoutButtonsRecyclerBinding.viewIdMap.put(R.id.layout_buttons, 1);
        LayoutButtonsRecyclerBinding.viewIdMap.put(R.id.toolbar, 2);
        LayoutButtonsRecyclerBinding.viewIdMap.put(R.id.recyclerView, 3);
    }


    public LayoutButtonsRecyclerBinding(final View rootView) {

        final Object[] views = ViewDataBinding.i(rootView, 4, null, viewIdMap);
        // buttonsBinding stays null when the included layout is not found.
        LoggerConfig loggerConfig = null;
        if (views[1] != null) {
            loggerConfig = LoggerConfig.bind((View) views[1]);
        }

        final RecyclerView recyclerView = (RecyclerView) views[3];
        final MaterialToolbar materialToolbar = (MaterialToolbar) views[2];

        super(0, rootView, null);

        this.buttonsBinding = loggerConfig;
        this.recyclerView = recyclerView;
        this.toolbar = materialToolbar;
        // -1 sets every bit until g replaces it with 1.
        this.dirtyFlags = -1L;

        ((ConstraintLayout) views[0]).setTag(null);
        rootView.setTag(R.id.dataBinding, this);

        g();
    }

    @Override
    public final void b() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void g() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        l();
    }

    @Override
    public final boolean k(int variableId, Object object) {
        // No binding variables exist, so every variable id is rejected.
        return false;
    }
}
