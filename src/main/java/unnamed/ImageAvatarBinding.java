/*
 * Binds a layout whose root is a ConstraintLayout with an avatar MultipleImageView and a tag
 * SquareImageView; it declares no variables, so binding work is just dirty-flag bookkeeping.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenrimex.cyvabex.view.MultipleImageView;
import com.cyvabex.kids.android.R;
import com.cyvabex.view.SquareImageView;

public final class ImageAvatarBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots in the array mapBindings returns; slot 0 is the root.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        SparseIntArray spi0 = new SparseIntArray();
        viewIdToIndex = spi0;
        spi0.put(R.id.imageAvatarView, 1);
        viewIdToIndex.put(R.id.imageTag, 2);
    }

    /**
     * Nonzero means a rebind is pending: invalidateAll sets it to 1 and executeBindings clears it
     * to 0, always under the instance lock.
     */
    public long dirtyFlags;
    public final MultipleImageView avatarView;
    public final SquareImageView tagImage;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public ImageAvatarBinding(View root) {
        super(null, root, 0);
        // Three slots hold the root at 0, the avatar at 1 and the tag image at 2, following
        // viewIdToIndex.
        Object[] objects = mapBindings(null, root, 3, null, viewIdToIndex);
        this.avatarView = (MultipleImageView) objects[1];
        this.tagImage = (SquareImageView) objects[2];
        // Set to -1 before invalidateAll, which then sets it to 1 and requests a rebind.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }
}
