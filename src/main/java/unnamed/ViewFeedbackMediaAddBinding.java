/*
 * Inflates the tile layout, stores the binding on its root and marks it dirty at once; since there
 * are no variables, each rebind only clears the dirty flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

/**
 * Binding of the feedback page's "add media" tile (layout view_feedback_media_add): only its root
 * card, which takes the clicks. It has no variables.
 */
public final class ViewFeedbackMediaAddBinding extends ViewDataBinding {
    public long dirtyFlags;

    public ViewFeedbackMediaAddBinding(int localFieldCount, View root, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }

    public static ViewFeedbackMediaAddBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the binding is fully set up before the root joins the parent,
        // which happens below only when asked and a parent exists.
        View root = inflater.inflate(R.layout.view_feedback_media_add, parent, false);
        ViewFeedbackMediaAddBinding binding = new ViewFeedbackMediaAddBinding(0, root, null);
        // This tag is how data binding finds the existing binding for this root view again.
        root.setTag(R.id.dataBinding, binding);
        binding.invalidateAll();
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return binding;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single dirty bit: hasPendingBindings reports true until executeBindings resets it
            // to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
