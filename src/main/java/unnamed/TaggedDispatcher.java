package unnamed;

import kotlin.collections.CollectionsKt;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.BottomActionPanel;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatMembersSupportFragment;
import com.zenrimex.cyvabex.view.JTNoScrollNestedScrollView;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;
import io.realm.OrderedCollectionChangeSet;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import io.realm.RealmResults;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.realm.Sort;
import com.zenrimex.cyvabex.realm.RealmHelper;

/**
 * One observer whose behaviour is chosen by kind. The target must be the class listed for that
 * kind, because each branch casts it. A kind that a method does not handle does nothing there, or
 * defers to the base class.
 */
public final class TaggedDispatcher extends BaseObserver {

    public final int kind;
    public final Object target;

    // 0 = BottomActionPanel
    // 1 = a pods connection (not built)
    // 2 = the cute chats tab (not built)
    // 3 = JTNewChatMembersSupportFragment
    // 4 = MediaPreviewActivity
    // 5 = CallsTabFragment (its call-log list)
    // 6 = the friends tab (not built)
    public TaggedDispatcher(Object target, androidx.recyclerview.widget.RecyclerView.Adapter delegate, int type) {
        super(delegate, 0);
        kind = type;
        this.target = target;
    }

    // 0 = BottomActionPanel
    // 1 = a pods connection (not built)
    // 2 = the cute chats tab (not built)
    // 3 = JTNewChatMembersSupportFragment
    // 4 = MediaPreviewActivity
    // 5 = CallsTabFragment (its call-log list)
    // 6 = the friends tab (not built)
    public TaggedDispatcher(Object target, int type) {
        super(null, 0, 7);
        kind = type;
        this.target = target;
    }

    /**
     * This constructor always sets kind 4, so the activity is handled by the MediaPreviewActivity
     * branches.
     */
    public TaggedDispatcher(MediaPreviewActivity activity, androidx.recyclerview.widget.RecyclerView.Adapter delegate) {
        super(delegate);
        kind = 4;
        target = activity;
    }

    @Override
    public void onResultsChanged(RealmResults rr) {
        // Only kind 0 reacts here. All other kinds ignore this callback.
        switch (kind) {
            case 0:
                BottomActionPanel handler = (BottomActionPanel) target;
                RealmQuery query = RealmHelper.getInstance().where(ROMediaFile.class);
                query.greaterThan("selectedIndex", 0);
                query.and();
                query.sort("selectedIndex", Sort.ASCENDING);
                // The result count drives the send button. Zero disables it and shows the plain
                // label. With 3 results the button is enabled and reads Send_format filled with 3.
                handler.pendingSoftInputHeight = query.findAll().size();
                handler.sendTextView.setEnabled(handler.pendingSoftInputHeight > 0);
                if (handler.pendingSoftInputHeight > 0) {
                    handler.sendTextView.setText(handler.getContext().getString(R.string.Send_format, Integer.valueOf(handler.pendingSoftInputHeight)));
                } else {
                    handler.sendTextView.setText(R.string.Send);
                }
        }
    }

    @Override
    public void onCountChanged(int state, boolean focus) {
        switch (kind) {
            case 1:
                // Kind 1 (a pods connection's state) is built by nothing here.
                return;
            case 2:
                // Kind 2 (the cute chats tab's footer) is built by nothing here: that tab keeps
                // its own list listener.
                return;
            case 3:
                JTNewChatMembersSupportFragment fragment = (JTNewChatMembersSupportFragment) target;
                // Only the first group is refreshed. No request is made when there is no first
                // group.
                ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull((RealmResults) fragment.changeRealm.getValue());
                // The group's properties, then its members changed since its update time (on the
                // first load: a refresh writes the group again, which would come back here).
                if (group != null && focus) {
                    Observable.concat(MtcGroupManager.refreshGroupProperties(group.getId()),
                            MtcGroupManager.refreshMemberList(group.getId(), group.getUpdateTime()))
                            .subscribe(done -> { }, error -> { });
                }
                return;
            case 4:
                MediaPreviewActivity activity = (MediaPreviewActivity) target;
                // The preview closes as soon as its file list is empty.
                if (activity.previewList.isEmpty()) {
                    activity.finish();
                }
                return;
            case 5:
                // Kind 5 (the calls tab's list): the list's rows were already notified; the
                // count changes nothing more.
                return;
            case 6:
                // Kind 6 (the friends tab's count) is built by nothing: the tab keeps its own
                // count listener.
                return;
            // Kind 6 falls through to here and simply returns.
            default:
                return;
        }
    }

    @Override
    public void onCollectionChanged(RealmResults rr, OrderedCollectionChangeSet cs) {
        switch (kind) {
            case 4:

                MediaPreviewActivity mediaPreviewActivity = (MediaPreviewActivity) target;
                // On the initial load, the file matching mediaId is chosen unless mode is 2.
                // Otherwise, or if none matches, the first file is used. An empty list closes the
                // activity.
                if (cs == null || cs.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                    ROMediaFile file = null;
                    if (mediaPreviewActivity.previewMode != 2) {
                        RealmQuery query = mediaPreviewActivity.previewList.where();
                        query.equalTo("mediaId", mediaPreviewActivity.index);
                        file = (ROMediaFile) query.findFirst();
                    }
                    if (file == null) {
                        if (mediaPreviewActivity.previewList.isEmpty()) {
                            mediaPreviewActivity.finish();
                            return;
                        }
                        file = (ROMediaFile) mediaPreviewActivity.previewList.get(0);
                    }
                    mediaPreviewActivity.setCurrentFile(file);
                    mediaPreviewActivity.updateBottomBar();
                    // indexOf gives -1 when the current file is not in the list, and then no
                    // scroll happens.
                    int position = mediaPreviewActivity.previewList.indexOf(mediaPreviewActivity.currentFile);
                    if (position != -1) {
                        mediaPreviewActivity.mediaRecycler.scrollToPosition(position);
                    }
                } else if (mediaPreviewActivity.currentFile != null) {
                    if (mediaPreviewActivity.currentFile.isValid()) {
                        // On later updates the bottom bar refreshes only if a changed index holds
                        // the current file. Files are compared by media id, not by reference.
                        for (int changeIndex : cs.getChanges()) {
                            if (mediaPreviewActivity.currentFile.getMediaId() == ((ROMediaFile) mediaPreviewActivity.previewList.get(changeIndex)).getMediaId()) {
                                mediaPreviewActivity.updateBottomBar();
                                break;
                            }
                        }
                    } else {
                        // Current file is deleted from the results, show another file.
                        if (!mediaPreviewActivity.previewList.isEmpty()) {
                            // The replacement is the first visible position, clamped to the last
                            // index. With position 5 and 3 files left, index 2 is chosen. At -1
                            // nothing changes.
                            int position = mediaPreviewActivity.getFirstVisiblePosition();
                            if (position != -1) {
                                mediaPreviewActivity.setCurrentFile((ROMediaFile) mediaPreviewActivity.previewList.get(Math.min(position, mediaPreviewActivity.previewList.size() - 1)));
                                mediaPreviewActivity.updateBottomBar();
                            }
                        }
                    }
                }
                // The base handling runs after either branch, including the initial one.
                super.onCollectionChanged(rr, cs);
                return;
            default:
                super.onCollectionChanged(rr, cs);
        }
    }

    @Override
    public void onChange(Object data, OrderedCollectionChangeSet changeSet) {
        switch (kind) {
            case 4:
                // For kind 4 every change goes through onCollectionChanged. The data must therefore
                // be a RealmResults.
                onCollectionChanged((RealmResults) data, changeSet);
                return;
            default:
                super.onChange(data, changeSet);
        }
    }
}
