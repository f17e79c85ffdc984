/*
 * Data binding for a language settings layout that maps the inflated views into fields through a
 * static id table. A dirty-flag word tracks pending bindings. The layout has no variables, so
 * executeBindings only clears the flags and setVariable accepts nothing.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class LanguageSettingsBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout baseList;
    public final LinearLayout languageList;
    public final MaterialToolbar toolbar;

    /**
     * Nonzero means bindings are pending. It starts at -1 in the constructor, and invalidateAll
     * sets it to 1.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each view id maps to its slot in the bindings array; slot 0 is the root, which has no
        // entry here.
        sparseIntArray.put(R.id.toolbar, 1);
        sparseIntArray.put(R.id.languageHeader, 2);
        sparseIntArray.put(R.id.languageList, 3);
        sparseIntArray.put(R.id.baseList, 4);
    }
    public LanguageSettingsBinding(View view) {
        super(null, view, 0);
        // Five slots hold the root plus the four views listed in sViewsWithIds.
        Object[] bindings = mapBindings((androidx.databinding.DataBindingComponent) null, view, 5, null, sViewsWithIds);
        LinearLayout linearLayout = (LinearLayout) bindings[4];
        // The header is read from slot 2 but not kept in a field.
        AppCompatTextView appCompatTextView = (AppCompatTextView) bindings[2];
        LinearLayout linearLayout2 = (LinearLayout) bindings[3];
        MaterialToolbar materialToolbar = (MaterialToolbar) bindings[1];
        this.baseList = linearLayout;
        this.languageList = linearLayout2;
        this.toolbar = materialToolbar;
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the binding be retrieved from the view later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Locking on this keeps mDirtyFlags consistent between executeBindings, hasPendingBindings
        // and invalidateAll.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind is called after the lock is released.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
