/*
 * Data-binding class for a moment entrance layout with no bound variables. VIEW_ID_TO_INDEX maps
 * the layout's view ids to indices, and dirtyFlags tracks whether a rebind is pending, guarded by
 * the instance lock. requestRebind sets the flag and schedules a rebind, hasPendingUpdates reads
 * it, and clearDirtyState resets it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvabex.kids.android.R;

public final class MomentEntranceBinding extends BaseMomentBinding {
    /**
     * Built once in the static block; maps six view ids to indices 1 through 6.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX;
    /**
     * Only 0 or 1 is written here, and every access holds this object's lock.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sarray = new SparseIntArray();
        VIEW_ID_TO_INDEX = sarray;
        sarray.put(R.id.clEntrance, 1);
        sarray.put(R.id.rivForeground, 2);
        sarray.put(R.id.tvTitle, 3);
        sarray.put(R.id.barrierEnd, 4);
        sarray.put(R.id.bvMomentNewFeature, 5);
        sarray.put(R.id.bvMomentUnread, 6);
    }

    @Override
    public final void clearDirtyState() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingUpdates() {
        boolean z;
        synchronized (this) {
            z = this.dirtyFlags != 0;
        }
        return z;
    }

    @Override
    public final void requestRebind() {
        synchronized (this) {
            // The flag is set under the lock before the rebind is scheduled, so hasPendingUpdates
            // already reports true when the rebind runs.
            this.dirtyFlags = 1L;
        }
        scheduleRebind();
    }

    @Override
    public final boolean handleFieldChange(int localFieldId, Object obj) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    public MomentEntranceBinding(BindingComponent bindingComponent, View root, View view, AppCompatTextView textView, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView secondTextView) {
        super(bindingComponent, root, view, textView, constraintLayout, appCompatImageView, secondTextView);
    }
}
