/*
 * View binding for a layout holding a toolbar and three text views, built from an inflated root
 * view. The static id table tells mapBindings which slot each view fills. The binding has no
 * variables, so executeBindings only clears the dirty flag that invalidateAll sets.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class WallpaperChooserBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 is left for the
     * root.
     */
    public static final SparseIntArray sViewsWithIds;
    public final AppCompatTextView choosePhotoText;
    public final AppCompatTextView chooseWallpaperText;
    public long dirtyFlags;
    public final AppCompatTextView takePhotoText;
    public final MaterialToolbar toolbar;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sparseIntArray.put(R.id.tvChooseWallpaper, 2);
        sparseIntArray.put(R.id.tvChoosePhoto, 3);
        sparseIntArray.put(R.id.tvTakePhoto, 4);
    }

    public WallpaperChooserBinding(View view) {
        super(null, view, 0);
        // Five slots: the root plus the four mapped views.
        Object[] mapBindings = ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds);
        this.toolbar = (MaterialToolbar) mapBindings[1];
        this.choosePhotoText = (AppCompatTextView) mapBindings[3];
        this.chooseWallpaperText = (AppCompatTextView) mapBindings[2];
        this.takePhotoText = (AppCompatTextView) mapBindings[4];
        // invalidateAll below overwrites this with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings to run, which clears the flag set above.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
