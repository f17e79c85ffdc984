/*
 * Binds moment comments into rows of a quick adapter owned by the moment detail fragment. Each row
 * gets a time or a posting label, an avatar, the sender name and the comment text, and the
 * fragment's layout flag picks the row background. Because row views are recycled, the adapter
 * keeps weak references to the view that last showed the first-comment icon and to the view that
 * last held the final row. It uses them to undo that styling when another view takes the role.
 * Background resource ids come from three lazies built on the fragment and read only on first use.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.lang.ref.WeakReference;
import java.util.List;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MomentCommentAdapter extends BaseQuickAdapter {

    /**
     * Each lazy asks a MomentDetailProvider of a different kind (7, 8, 9) for a number that is
     * used as a background resource id; defaultBackground is used only outside the wide layout.
     */
    public final Lazy defaultBackground;
    public final Lazy highlightBackground;
    public final Lazy loadingBackground;
    /**
     * Held weakly so a row view that leaves the list is not kept alive by the adapter; a cleared
     * reference is treated the same as none.
     */
    public WeakReference commentIconView;
    public WeakReference highlightedView;
    public final MomentDetailFragment host;

    public MomentCommentAdapter(MomentDetailFragment momentDetailFragment) {
        super(R.layout.moment_list_item_comment, null);
        this.host = momentDetailFragment;
        MomentDetailProvider defaultProvider = new MomentDetailProvider(momentDetailFragment, 7);
        this.defaultBackground = LazyKt.lazy(defaultProvider);
        MomentDetailProvider highlightProvider = new MomentDetailProvider(momentDetailFragment, 8);
        this.highlightBackground = LazyKt.lazy(highlightProvider);
        MomentDetailProvider loadingProvider = new MomentDetailProvider(momentDetailFragment, 9);
        this.loadingBackground = LazyKt.lazy(loadingProvider);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        MomentComment momentCommentRealm = (MomentComment) obj;
        baseViewHolder.getClass();
        momentCommentRealm.getClass();
        // indexOf scans the list for the first equal item on every bind, so a later item equal to
        // the first one would also count as first.
        int position = getData().indexOf(momentCommentRealm);
        boolean isFirstComment = position == 0;
        long commentId = momentCommentRealm.getCommentId();
        Context context = this.mContext;
        // A comment id of -1 marks a comment still being sent, which shows the posting label
        // instead of a relative time.
        baseViewHolder.setText(R.id.tvTime, commentId == -1 ? context.getString(R.string.moment_posting) : ChatMessageFormatter.formatRelativeTime(context, momentCommentRealm.getCreateTime(), false)).setVisible(R.id.ivCommentIcon, isFirstComment).setVisible(R.id.tvTime, true);
        AvatarView avatarView = (AvatarView) baseViewHolder.getView(R.id.avatarView);
        avatarView.bindContactWrapper(momentCommentRealm);
        JTNameTextView tvName = (JTNameTextView) baseViewHolder.getView(R.id.tvName);
        RelationContactTinyRealm sender = momentCommentRealm.getSender();
        sender.getClass();
        String name = RingtoneHelper.getDisplayName(sender);
        tvName.setText(name);
        tvName.setStatusObject(momentCommentRealm);
        TextView tvComment = baseViewHolder.getView(R.id.tvComment);
        tvComment.getClass();
        MomentTextHelper.bindComment(momentCommentRealm, tvComment);
        if (isFirstComment) {
            // only the first comment shows the icon; hide it on the view that showed it before
            View previousView;
            if (this.commentIconView == null || (previousView = (View) this.commentIconView.get()) == null) {
                this.commentIconView = new WeakReference<>(baseViewHolder.itemView);
            } else {
                boolean isSameView = Intrinsics.areEqual(baseViewHolder.itemView, previousView);
                // Example: view A was bound as the first row, then scrolling rebinds position 0
                // into view B. A's icon is hidden and the reference moves to B, so only one row
                // shows the icon.
                if (!isSameView) {
                    View commentIcon = previousView.findViewById(R.id.ivCommentIcon);
                    commentIcon.getClass();
                    commentIcon.setVisibility(View.INVISIBLE);
                    this.commentIconView = new WeakReference<>(baseViewHolder.itemView);
                }
            }
        }
        if (this.host.isWideLayout) {
            List<MomentComment> data = getData();
            data.getClass();
            Object lastComment = CollectionsKt.last(data);
            boolean isLastComment = Intrinsics.areEqual(lastComment, momentCommentRealm);
            if (isLastComment) {
                // the former last item gets the regular background back
                View previousView;
                if (this.highlightedView == null || (previousView = (View) this.highlightedView.get()) == null) {
                    this.highlightedView = new WeakReference<>(baseViewHolder.itemView);
                } else {
                    boolean isSameView = Intrinsics.areEqual(baseViewHolder.itemView, previousView);
                    if (!isSameView) {
                        int resId = ((Number) this.highlightBackground.getValue()).intValue();
                        previousView.setBackgroundResource(resId);
                        this.highlightedView = new WeakReference<>(baseViewHolder.itemView);
                    }
                }
            }
            boolean shouldHighlight = false;
            if (isLastComment) {
                MomentDetailFragment momentDetailFragment = this.host;
                LoadMoreView loadMoreView = momentDetailFragment.loadMoreView;
                // While the load-more view reports status 2 or 3, the last row gets the same
                // background as the other rows; otherwise, or with no load-more view, it gets
                // loadingBackground.
                boolean isLoadingOrFailed = loadMoreView != null && loadMoreView.getLoadMoreStatus() == 2;
                if (!isLoadingOrFailed) {
                    MomentDetailFragment momentDetailFragment2 = this.host;
                    LoadMoreView loadMoreView2 = momentDetailFragment2.loadMoreView;
                    if (loadMoreView2 != null) {
                        isLoadingOrFailed = loadMoreView2.getLoadMoreStatus() == 3;
                    }
                }
                if (isLoadingOrFailed) {
                    shouldHighlight = true;
                }
            }
            // Example with three comments: rows 0 and 1 always get highlightBackground, and row 2
            // gets loadingBackground unless the load-more status is 2 or 3.
            int intValue;
            if (shouldHighlight) {
                intValue = ((Number) this.highlightBackground.getValue()).intValue();
            } else if (isLastComment) {
                intValue = ((Number) this.loadingBackground.getValue()).intValue();
            } else {
                intValue = ((Number) this.highlightBackground.getValue()).intValue();
            }
            baseViewHolder.itemView.setBackgroundResource(intValue);
        } else {
            // Outside the wide layout every row gets the same background, and the last-row
            // reference is not updated.
            baseViewHolder.itemView.setBackgroundResource(((Number) this.defaultBackground.getValue()).intValue());
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        BaseViewHolder vh = super.onCreateViewHolder(parent, viewType);
        vh.getClass();
        // Registers the avatar as a child click target, so taps on it reach the adapter's
        // item-child-click listener rather than the row click.
        vh.addOnClickListener(R.id.avatarView);
        return vh;
    }

}
