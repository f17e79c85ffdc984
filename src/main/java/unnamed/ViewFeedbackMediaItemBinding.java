package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvabex.kids.android.R;

/**
 * Binding of one attached media tile of the feedback page (layout view_feedback_media_item): the
 * picture, the play icon and dim overlay of a video, and the remove button. It has no variables.
 */
public final class ViewFeedbackMediaItemBinding extends ViewDataBinding {
    /** Every bound view is found by its binding tag, none by id. */
    public static final SparseIntArray viewsWithIds = null;

    public final AppCompatImageView mediaImage;
    public final AppCompatImageView playIcon;
    public final AppCompatImageView removeButton;
    public final View videoOverlay;
    public long dirtyFlags;

    public ViewFeedbackMediaItemBinding(Object bindingComponent, View root, AppCompatImageView mediaImage,
                                        AppCompatImageView playIcon, AppCompatImageView removeButton, View videoOverlay) {
        super(bindingComponent, root, 0);
        this.mediaImage = mediaImage;
        this.playIcon = playIcon;
        this.removeButton = removeButton;
        this.videoOverlay = videoOverlay;
    }

    public static ViewFeedbackMediaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_feedback_media_item, parent, false);
        // Slot 0 is the root; the tile's views are tagged binding_1 .. binding_4.
        Object[] bindings = mapBindings((DataBindingComponent) null, root, 5, null, viewsWithIds);
        ViewFeedbackMediaItemBinding binding = new ViewFeedbackMediaItemBinding(null, root,
                (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[3],
                (AppCompatImageView) bindings[1], (View) bindings[2]);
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
