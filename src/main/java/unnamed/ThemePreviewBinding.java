/*
 * Data-binding class for a theme preview layout, exposing a toolbar, a Compose content view, a
 * background view and light and dark buttons. The constructor resolves these from the inflated
 * tree through sViewsWithIds, tags the root with this binding, and invalidates. There are no
 * variables, so bindings only track and clear a dirty flag.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import com.cyvabex.kids.android.R;

public final class ThemePreviewBinding extends ViewDataBinding {
    public final VectorCompatTextView darkButton;
    public final View dayNightBgView;
    public final VectorCompatTextView lightButton;
    public final ComposeView themePreviewContent;
    public final MaterialToolbar toolbar;
    public long dirtyFlags;
    /**
     * Slot 0 is the root ConstraintLayout, which mapBindings resolves without an entry here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.themePreviewContent, 2);
        // The id dayNightBtnBgView fills slot 3, which becomes the dayNightBgView field.
        sViewsWithIds.put(R.id.dayNightBtnBgView, 3);
        sViewsWithIds.put(R.id.lightButton, 4);
        sViewsWithIds.put(R.id.darkButton, 5);
    }

    public ThemePreviewBinding(View view) {
        super(null, view, 0);
        // Resolves 6 slots from the view tree.
        Object[] bindings = mapBindings(null, view, 6, null, sViewsWithIds);
        // Each slot is cast to the type its field needs, so a layout whose views differ throws
        // ClassCastException here.
        VectorCompatTextView darkButtonView = (VectorCompatTextView) bindings[5];
        View bgView = (View) bindings[3];
        VectorCompatTextView lightButtonView = (VectorCompatTextView) bindings[4];
        ComposeView previewView = (ComposeView) bindings[2];
        MaterialToolbar toolbarView = (MaterialToolbar) bindings[1];
        this.darkButton = darkButtonView;
        this.dayNightBgView = bgView;
        this.lightButton = lightButtonView;
        this.themePreviewContent = previewView;
        this.toolbar = toolbarView;
        // All bits are set first, and the invalidateAll() call below resets them to 1 and requests a rebind.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root carries this binding under R.id.dataBinding, so the binding can be found from
        // the view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only clears the flags.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value, including the initial -1, counts as pending.
            return this.dirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // The flags are reset to exactly 1 before requestRebind, which is called outside the
            // lock.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // With no variables, every id is reported as not handled.
        return false;
    }
}
