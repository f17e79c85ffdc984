/*
 * Data binding for a layout whose CardView root holds five emoji text views and a more button; it
 * finds the views once in the constructor and declares no variables, so binding work only clears a
 * dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class EmojiPanelBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is left for the root
     * CardView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EmojiAppCompatTextView emoji1;
    public final EmojiAppCompatTextView emoji2;
    public final EmojiAppCompatTextView emoji3;
    public final EmojiAppCompatTextView emoji4;
    public final EmojiAppCompatTextView emoji5;
    public final VectorCompatTextView ivMore;
    public long mDirtyFlags;


    static {
        sViewsWithIds.put(R.id.emoji1, 1);
        sViewsWithIds.put(R.id.emoji2, 2);
        sViewsWithIds.put(R.id.emoji3, 3);
        sViewsWithIds.put(R.id.emoji4, 4);
        sViewsWithIds.put(R.id.emoji5, 5);
        sViewsWithIds.put(R.id.iv_more, 6);
    }
    
    
    public EmojiPanelBinding(View root) {
        super(null, root, 0);
        // Seven slots: the root at 0 plus the six ids listed above, so the casts below index 1 to
        // 6.
        Object[] bindings = mapBindings(null, root, 7, null, sViewsWithIds);
        this.emoji1 = (EmojiAppCompatTextView) bindings[1];
        this.emoji2 = (EmojiAppCompatTextView) bindings[2];
        this.emoji3 = (EmojiAppCompatTextView) bindings[3];
        this.emoji4 = (EmojiAppCompatTextView) bindings[4];
        this.emoji5 = (EmojiAppCompatTextView) bindings[5];
        this.ivMore = (VectorCompatTextView) bindings[6];
        this.mDirtyFlags = -1;
        ((CardView) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data binding library find it again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so running bindings only marks the binding clean;
            // hasPendingBindings then returns false until invalidateAll sets the flag again.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
