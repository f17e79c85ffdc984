/*
 * Data binding for a sound mode settings screen. The constructor finds views by id through a
 * static id-to-slot table, wraps the two included layouts in DataHolder, and keeps the widgets
 * that callers use. The layout declares no variables, so executeBindings only clears the dirty
 * flag that invalidateAll sets and hasPendingBindings reads. All access to dirtyFlags happens
 * under the instance lock.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyvabex.kids.android.R;

public final class SoundModeSettingsBinding extends ViewDataBinding {
    public static final SparseIntArray toddlerIdToIndex;
    public final ConstraintLayout rootLayout;
    public final DataHolder dailyRoutineMode;
    public final SwitchCompat temporaryBoostSwitch;
    public final DataHolder toddlerSoftMode;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView boostModeOffTimeText;
    public long dirtyFlags;

    static {
        // Slots 1 to 8 come from this table, and slot 0 holds the tagged root view, which is why
        // mapBindings is asked for 9 slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        toddlerIdToIndex = sparseIntArray;
        sparseIntArray.put(R.id.toddlerSoftMode, 1);
        sparseIntArray.put(R.id.dailyRoutineMode, 2);
        sparseIntArray.put(R.id.toolbar, 3);
        sparseIntArray.put(R.id.clTemporaryBoostMode, 4);
        sparseIntArray.put(R.id.tvTemporaryBoostMode, 5);
        sparseIntArray.put(R.id.tvBoostModeOffTime, 6);
        sparseIntArray.put(R.id.tvBoostModeDesc, 7);
        sparseIntArray.put(R.id.scTemporaryBoostMode, 8);
    }

    public SoundModeSettingsBinding(View view) {
        super(0, view, null);
        Object[] objArr = ViewDataBinding.mapBindings(view, 9, null, toddlerIdToIndex);
        final ConstraintLayout constraintLayout = (ConstraintLayout) objArr[4];
        // A null slot leaves the field null instead of calling DataHolder.bind.
        final DataHolder dailyRoutineMode = (objArr[2] != null) ? DataHolder.bind((View) objArr[2]) : null;
        final SwitchCompat temporaryBoostSwitch = (SwitchCompat) objArr[8];
        final DataHolder toddlerSoftMode = (objArr[1] != null) ? DataHolder.bind((View) objArr[1]) : null;
        final MaterialToolbar toolbar = (MaterialToolbar) objArr[3];
        final AppCompatTextView boostModeOffTimeText = (AppCompatTextView) objArr[6];
        final AppCompatTextView appCompatTextView = (AppCompatTextView) objArr[7];
        final AppCompatTextView appCompatTextView2 = (AppCompatTextView) objArr[5];
        this.rootLayout = constraintLayout;
        this.dailyRoutineMode = dailyRoutineMode;
        this.temporaryBoostSwitch = temporaryBoostSwitch;
        this.toddlerSoftMode = toddlerSoftMode;
        this.toolbar = toolbar;
        this.boostModeOffTimeText = boostModeOffTimeText;
        // -1 sets every bit, and invalidateAll then lowers it to 1; either way hasPendingBindings
        // reports true until executeBindings runs.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) objArr[0]).setTag(null);
        // The tag lets this binding be found again from the root view.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // No variable is declared, so every id is refused with false.
        return false;
    }
}
