/*
 * Data-binding class for a layout with a root FrameLayout, a notifications LinearLayout, an avatar
 * view and a count TextView. The constructor finds the views through ID_MAP, tags the root view
 * with this binding, and schedules a rebind. No variables are bound, so executeBindings only
 * clears the dirty flags.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

public final class MomentLogBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots 1 to 3 of the array that mapBindings returns; slot 0 is the root
     * view.
     */
    public static final SparseIntArray ID_MAP;
    public final AvatarView avatar;
    public long dirtyFlags;
    public final LinearLayout notificationsLayout;
    public final TextView momentLogCount;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        ID_MAP = sparseArray;
        sparseArray.put(R.id.llNotifications, 1);
        ID_MAP.put(R.id.avatarMomentLog, 2);
        ID_MAP.put(R.id.tvMomentLogCount, 3);
    }

    public MomentLogBinding(View view) {
        super(null, view, 0);
        // Four slots: the root view plus the three mapped ids.
        Object[] objArr = ViewDataBinding.mapBindings(null, view, 4, null, ID_MAP);
        AvatarView avatarView = (AvatarView) objArr[2];
        LinearLayout linearLayout = (LinearLayout) objArr[1];
        TextView textView = (TextView) objArr[3];
        // This is replaced by 1 in invalidateAll at the end of the constructor.
        this.dirtyFlags = -1L;
        FrameLayout frameLayout = (FrameLayout) objArr[0];
        frameLayout.setTag(null);
        this.avatar = avatarView;
        this.notificationsLayout = linearLayout;
        this.momentLogCount = textView;
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // This layout has no binding variables, so any id is rejected.
        return false;
    }
}
