/*
 * A single adapter object that serves as a consumer, a predicate, a list item-click listener, a
 * popup dismiss listener and other callbacks, and forwards each to one target whose type depends
 * on kind. Each method casts target without a check, so the caller must pass a target that matches
 * the chosen kind. accept and test switch on kind, while onDismiss and onItemClick use target
 * directly.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.http.model.moment.MomentFileBean;
import com.zenrimex.cyvabex.http.model.moment.MomentLinkBean;
import com.zenrimex.cyvabex.http.model.moment.MomentPublishBody;
import com.zenrimex.cyvabex.mediafolder.MediaFolderAdapter;
import com.zenrimex.cyvabex.moment.db.MomentLink;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import io.realm.Realm;
import com.zenrimex.cyvabex.moment.db.Moment;

public final class MultiCallback2 implements io.reactivex.functions.Consumer, ItemPredicate, BaseQuickAdapter.OnItemClickListener, SurfaceListener, Realm.Transaction, ImageAvailableListener, android.widget.PopupWindow.OnDismissListener, io.reactivex.functions.Predicate {
    /**
     * Selects the behaviour: 0, 1, 15 and 16 are handled by accept, and 2 and 17 by test.
     */
    public final int kind;
    /**
     * Cast on each call; a kind paired with a target of the wrong type fails with
     * ClassCastException.
     */
    public final Object target;

    public MultiCallback2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object obj) {
        int i = this.kind;
        Object target = this.target;
        // A kind without its own case is one nothing builds.
        switch (i) {
            case 0:
                ((kotlin.jvm.functions.Function1) target).invoke(obj);
                return;
            case 1:
                ((kotlin.jvm.functions.Function1) target).invoke(obj);
                return;
            case 15:
                ((ResultFunction) target).invoke(obj);
                return;
            case 16:
                ((ResultFunction) target).invoke(obj);
                return;
            default:
                throw new IllegalStateException("kind " + i);
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.kind) {
            case 2:
                // The function's Boolean result is unboxed, so a null return fails with
                // NullPointerException.
                return ((Boolean) ((VipCallbackFunction) this.target).invoke(obj)).booleanValue();
            case 17:
                return ((Boolean) ((MomentActionFunction) this.target).invoke(obj)).booleanValue();
            default:
                // Any kind other than 2 is treated the same as 17.
                return ((Boolean) ((MomentActionFunction) this.target).invoke(obj)).booleanValue();
        }
    }

    @Override
    public void onImageAvailable(ImageSurfaceProvider imageSurfaceProvider) {
        throw new IllegalStateException("kind " + kind);
    }

    @Override
    public void execute(Realm callSession) {
        throw new IllegalStateException("kind " + kind);
    }

    /**
     * Forwards the popup dismissal to the PopupController target.
     */
    @Override
    public void onDismiss() {
        ((PopupController) this.target).onDismissed();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MediaPickActivity mediaPickActivity = (MediaPickActivity) this.target;
        MediaFolderAdapter folderAdapter = (MediaFolderAdapter) baseQuickAdapter;
        // The highlight state lives in the adapter's selectedPosition, which is read and updated
        // here.
        int previousPosition = folderAdapter.selectedPosition;
        // Both the old row and the new row are redrawn so the selection mark moves; tapping the
        // row that is already selected skips this.
        if (position != previousPosition) {
            folderAdapter.selectedPosition = position;
            folderAdapter.notifyItemChanged(previousPosition);
            folderAdapter.notifyItemChanged(position);
        }
        // The folder at the tapped position is handed to the activity even when the selection did
        // not change, so position must be a valid index into the adapter data.
        com.zenrimex.cyvabex.mediafolder.MediaFolder folder = (com.zenrimex.cyvabex.mediafolder.MediaFolder) folderAdapter.getData().get(position);
        mediaPickActivity.switchFolder(folder);
    }

    @Override
    public void publish(DisposableObserverWrapper emitter) {
        throw new IllegalStateException("kind " + kind);
    }
}
