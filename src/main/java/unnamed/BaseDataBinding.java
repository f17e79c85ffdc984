package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binder mapper's view mapping (ViewDataBinding.mapBindings, which only bindings may call): a
 * layout's bound views by their binding_N tag and the views with ids by their slot.
 */
public abstract class BaseDataBinding extends ViewDataBinding {

    private BaseDataBinding() {
        super(null, null, 0);
    }

    public static Object[] mapBindings(View root, int numBindings, ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(null, root, numBindings, includes, viewsWithIds);
    }
}
