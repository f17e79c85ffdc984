/*
 * Data binding for layout_popup_flex_view. The constructor maps the views into a four-slot array,
 * with the root at slot 0 and the ids in viewIdIndex at 1 to 3. It exposes the card, recycler and
 * footer views and tags the root with this binding. The binding has no variables, so
 * executeBindings only clears dirtyFlags, setVariable always returns false, and hasPendingBindings
 * stays true from invalidateAll until the next executeBindings.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;

public final class FlexCardLayoutBinding extends ViewDataBinding {
    // Maps view ids to their slot in the bindings array.
    public static final SparseIntArray viewIdIndex;
    static
    {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.card_flex_view, 1);
        viewIdIndex.put(R.id.recycler_view, 2);
        viewIdIndex.put(R.id.layout_footer, 3);
    }

    public final CardView cardFlexView;

    public final LinearLayout layoutFooter;

    public final RecyclerView recyclerView;

    public long dirtyFlags;

    /** Inflates layout_popup_flex_view and binds it (the flex popup's content). */
    public static FlexCardLayoutBinding inflate(Context context) {
        // View.inflate with a null root returns a detached view, which is then bound.
        return DataBindingUtil.bind(View.inflate(context, R.layout.layout_popup_flex_view, null));
    }

    public FlexCardLayoutBinding(View v) {
        super(null, v, 0);
        // Four slots: the root plus the three mapped ids.
        Object[] res = mapBindings(null, v, 4, null, viewIdIndex);

        this.cardFlexView = (CardView) res[1];
        this.layoutFooter = (LinearLayout) res[3];
        this.recyclerView = (RecyclerView) res[2];
        // All bits set marks everything dirty. invalidateAll() below then resets it to 1 and calls requestRebind().
        this.dirtyFlags = -1L;

        ((ConstraintLayout) res[0]).setTag(null);
        // Tagging the root with this binding lets later lookups of that view find it.
        v.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Every read and write of dirtyFlags locks this instance.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        // No variables are declared, so every id is rejected.
        return false;
    }

}
