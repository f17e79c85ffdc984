/*
 * Binds a Realm-backed moments feed in a RecyclerView, picking one of four layouts per moment and,
 * on wide screens, a second set of view type numbers for the same layouts. convert binds the
 * type-specific media, then the shared header, description, time, likes, comments and bottom
 * margin. convertPayloads redoes only the shared part, or just the view-all colour when the
 * payload is a lone "ViewAllComment". Clicks on media, comments and registered child views are
 * handed to an OnMomentListClickListener, which may be null. MomentListDiff lets a new query
 * result be diffed against the shown list by moment uuid.
 */
package com.zenrimex.cyvabex.moment.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.zenrimex.cyvabex.moment.view.MomentMovieView;
import com.zenrimex.cyvabex.moment.view.MomentPhotosView;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTLinkedTextView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.realm.RealmList;
import unnamed.ChatMessageFormatter;
import com.zenrimex.cyvabex.moment.view.MomentCommentFlexboxLayoutCallBack;
import com.zenrimex.cyvabex.moment.db.MomentLike;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.db.MomentFile;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import io.realm.RealmResults;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class MomentListAdapter extends BaseMultiItemQuickAdapter<Moment, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    /** The feed's row clicks, handed on to the screen. */
    public interface OnMomentListClickListener {
        /**
         * position is the tapped photo index for photo clicks and 0 for every other source.
         */
        void onMomentChildClicked(View view, Moment moment, int position);

        void onMomentCommentChildClicked(View view, MomentComment momentComment);

        void onMomentCommentLongClicked(View view, MomentComment momentComment);
    }

    /**
     * Diffs a new query result against the shown one by moment. Rows are live Realm objects, so
     * an old row already shows new values and contents are never taken as unchanged.
     */
    public static class MomentListDiff extends BaseQuickDiffCallback<Moment> {
        public MomentListDiff(List<Moment> newList) {
            super(newList);
        }

        @Override
        protected boolean areItemsTheSame(Moment oldItem, Moment newItem) {
            // Rows are matched by uuid, so a moment whose other fields change keeps its row.
            return Intrinsics.areEqual(oldItem.getMomentUuid(), newItem.getMomentUuid());
        }

        @Override
        protected boolean areContentsTheSame(Moment oldItem, Moment newItem) {
            return false;
        }
    }

    public final Context context;
    public final OnMomentListClickListener listener;
    /**
     * Strings compared with each moment's id in highlightSelfComment; any match recolours the
     * view-all text.
     */
    public final List selfNames;
    public final int heightPixels;
    /**
     * Called with every holder as it is attached to the window, after the base adapter's own
     * handling.
     */
    public final Function1<BaseViewHolder, Unit> attachListener;

    public MomentListAdapter(RealmResults data, Context context, List selfNames, OnMomentListClickListener listener, Function1<BaseViewHolder, Unit> attachListener) {
        super(data);
        this.context = context;
        this.selfNames = selfNames;
        this.listener = listener;
        this.attachListener = attachListener;
        this.heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        // Types 1 to 4 bind the photo, movie, text and link layouts. Types 10 to 13 reuse the same
        // layouts and are only returned by getItemViewType on wide screens, so RecyclerView keeps
        // their holders in separate pools from the narrow ones.
        addItemType(1, R.layout.moment_list_item_photo);
        addItemType(2, R.layout.moment_list_item_movie);
        addItemType(3, R.layout.moment_list_item_text);
        addItemType(4, R.layout.moment_list_item_link);
        addItemType(10, R.layout.moment_list_item_photo);
        addItemType(11, R.layout.moment_list_item_movie);
        addItemType(12, R.layout.moment_list_item_text);
        addItemType(13, R.layout.moment_list_item_link);
    }

    @Override
    public final void convert(BaseViewHolder helper, Moment momentRealm) {
        // The switch binds only the media part. Text types 3 and 12 have no case and go straight
        // to the shared binding below.
        switch (helper.getItemViewType()) {
            case 1:
            case 10: {
                MomentPhotosView photosView = helper.getView(R.id.viewPhotos);
                RealmList files = momentRealm.getFileList();
                // Each bind installs a fresh callback, so it refers to the moment now held by this
                // recycled holder. The tapped photo index is passed on as position.
                photosView.setMomentFileList(files, position -> {
                    if (listener != null) {
                        listener.onMomentChildClicked(photosView, momentRealm, position);
                    }
                });
                break;
            }
            case 2:
            case 11: {
                MomentMovieView movieView = helper.getView(R.id.movieView);
                ViewParent parent = movieView.getParent();
                if (parent != null) {
                    // The video's aspect ratio is set through its ConstraintLayout parent, using
                    // the first file's width and height, so a movie moment needs at least one
                    // file. A movie view with no parent throws instead of binding.
                    ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(constraintLayout);
                    String valueOf = String.valueOf(MomentUtilsKt.calculateMomentSingleRatio(((MomentFile) momentRealm.getFileList().get(0)).getWidth(), ((MomentFile) momentRealm.getFileList().get(0)).getHeight()));
                    // setDimensionRatio receives the computed ratio in its string form.
                    constraintSet.setDimensionRatio(R.id.movieView, valueOf);
                    constraintSet.applyTo(constraintLayout);
                    movieView.setMomentFile((MomentFile) momentRealm.getFileList().get(0));
                    helper.addOnClickListener(R.id.movieView);
                    break;
                } else {
                    throw new NullPointerException("");
                }
            }
            case 4:
            case 13: {
                Context mContext = this.mContext;
                // The themed link icon is both the placeholder and the error image, so a missing
                // or failing icon URL still shows it.
                Drawable loadDrawable = SdkUtils.loadDrawable(mContext, ExtendContextKt.getAttrResId(mContext, R.attr.JTMomentLinkIcon));
                View view = helper.getView(R.id.ivLinkIcon);
                ImageView imageView = (ImageView) view;
                GlideApp.with(imageView).load(momentRealm.getLink().getIconUrl()).dontAnimate().placeholder(loadDrawable).error(loadDrawable).into(imageView);
                String title = momentRealm.getLink().realmGet$title();
                // Only a null title falls back to the URL; an empty title is kept as it is.
                if (title == null) {
                    title = momentRealm.getLink().getUrl();
                }
                helper.setText(R.id.tvLinkTitle, title).addOnClickListener(R.id.linkView);
                break;
            }
        }
        ((AvatarView) helper.getView(R.id.avatar)).bindUser(momentRealm);
        JTNameTextView jTNameTextView = (JTNameTextView) helper.getView(R.id.tvName);
        jTNameTextView.setText(MomentExtendKt.getDisplayName(momentRealm));
        jTNameTextView.setStatusObject(momentRealm);
        String description = momentRealm.getDescription();
        // setGone shows the view when its flag is true, so the description block appears only for
        // a non-blank description.
        helper.setGone(R.id.layout_description, !(description == null || StringsKt.isBlank(description)));
        ((JTLinkedTextView) helper.getView(R.id.tvDescription)).setLinkedText(momentRealm.getDescription());
        bindTime(helper, momentRealm);
        bindLikes(helper, momentRealm);
        bindComments(helper, momentRealm);
        adjustLikeMargin(helper);
    }

    @Override
    public final void convertPayloads(BaseViewHolder helper, Moment item, List payloads) {
        // A lone "ViewAllComment" payload only refreshes the view-all colour. Any other payload
        // set rebinds the header, time, likes, comments and margin, and leaves the media and
        // description as they were.
        if (payloads.size() == 1 && payloads.contains("ViewAllComment")) {
            highlightSelfComment(item, (MomentCommentFlexboxLayout) helper.getView(R.id.fblComment));
            return;
        }
        ((AvatarView) helper.getView(R.id.avatar)).bindUser(item);
        JTNameTextView jTNameTextView = (JTNameTextView) helper.getView(R.id.tvName);
        jTNameTextView.setText(MomentExtendKt.getDisplayName(item));
        jTNameTextView.setStatusObject(item);
        bindTime(helper, item);
        bindLikes(helper, item);
        bindComments(helper, item);
        adjustLikeMargin(helper);
    }

    public final void bindTime(BaseViewHolder baseViewHolder, Moment momentRealm) {
        // The moment id only decides the label. While it is null or blank the row shows the
        // moment_posting text; otherwise it shows the create time formatted relative to now.
        String postedAt = momentRealm.getMomentId();
        baseViewHolder.setText(R.id.tvTime, postedAt == null || StringsKt.isBlank(postedAt) ? this.mContext.getString(R.string.moment_posting) : ChatMessageFormatter.formatRelativeTime(this.mContext, momentRealm.getCreateTime(), false));
    }

    @Override
    public final int getItemViewType(int position) {
        // Below 840 the base type is returned unchanged. At 840 or more, types 1 to 4 map to 10 to
        // 13, so a text moment becomes 12, and any other type is returned unchanged.
        if (this.context.getResources().getInteger(R.integer.screen_layout_size) < 840) {
            return super.getItemViewType(position);
        }
        int itemViewType = super.getItemViewType(position);
        if (itemViewType == 1) {
            return 10;
        }
        if (itemViewType == 2) {
            return 11;
        }
        if (itemViewType == 3) {
            return 12;
        }
        return itemViewType != 4 ? super.getItemViewType(position) : 13;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder = super.onCreateViewHolder(viewGroup, viewType);
        // Both type sets register avatar, ivMore and fblLike as child click targets once per
        // holder; other view types get none.
        if (viewType == 1 || viewType == 2 || viewType == 3 || viewType == 4) {
            baseViewHolder.addOnClickListener(R.id.avatar);
            baseViewHolder.addOnClickListener(R.id.ivMore);
            baseViewHolder.addOnClickListener(R.id.fblLike);
        } else {
            switch (viewType) {
                case 10:
                case 11:
                case 12:
                case 13:
                    baseViewHolder.addOnClickListener(R.id.avatar);
                    baseViewHolder.addOnClickListener(R.id.ivMore);
                    baseViewHolder.addOnClickListener(R.id.fblLike);
                    break;
            }
        }
        return baseViewHolder;
    }

    @Override
    public final void onViewAttachedToWindow(BaseViewHolder baseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder);
        this.attachListener.invoke(baseViewHolder);
    }

    /**
     * Static, so it reads only the holder and the moment. On the kids channel, likes are filtered
     * with the same rule as on the liked-users screen before their count decides visibility.
     */
    public static void bindLikes(BaseViewHolder baseViewHolder, Moment momentRealm) {
        RealmList realmLikes = momentRealm.getLikeList();
        AbstractList likes = realmLikes;
        // Only own likes and likes from friends are shown when filtering is on
        if (ChannelHelper.isKids()) {
            ArrayList arrayList = new ArrayList();
            for (Object next : realmLikes) {
                MomentLike momentLike = (MomentLike) next;
                boolean keep;
                if (!MomentExtendKt.isSelf(momentLike)) {
                    ServerFriend friend = momentLike.getServerFriend();
                    keep = friend != null ? friend.isFriendPeople() : false;
                } else {
                    keep = true;
                }
                if (keep) {
                    arrayList.add(next);
                }
            }
            likes = arrayList;
        }
        // When no likes remain after filtering, llLikeList is hidden, and the flexbox still
        // receives the empty list.
        baseViewHolder.setGone(R.id.llLikeList, !likes.isEmpty());
        ((MomentLikedFlexboxLayout) baseViewHolder.getView(R.id.fblLike)).setMomentLikes(likes);
    }

    /**
     * Reads the visibility set by bindLikes and bindComments, so it must run after both. The
     * bottom margin is zero when likes or comments show, and the themed gap
     * otherwise.
     */
    public static void adjustLikeMargin(BaseViewHolder baseViewHolder) {
        int dimension;
        View likeList = baseViewHolder.getView(R.id.llLikeList);
        View commentList = baseViewHolder.getView(R.id.fblComment);
        View timeLikeLayout = baseViewHolder.getView(R.id.layout_time_like);
        if (likeList.getVisibility() == View.VISIBLE) {
            dimension = 0;
        } else {
            if (commentList.getVisibility() == View.VISIBLE) {
                dimension = 0;
            } else {
                dimension = (int) ExtendContextKt.getAttrDp(timeLikeLayout.getContext(), R.attr.JTMomentListItemLikedGoneMarginBottom);
            }
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) timeLikeLayout.getLayoutParams();
        // Layout params are reassigned only when the margin changes, which avoids a new layout
        // request on every bind.
        if (marginLayoutParams.bottomMargin != dimension) {
            marginLayoutParams.bottomMargin = dimension;
            timeLikeLayout.setLayoutParams(marginLayoutParams);
        }
    }

    public final void bindComments(BaseViewHolder baseViewHolder, Moment momentRealm) {
        // An empty raw comment list hides the comment block without running the display query.
        if (momentRealm.getCommentList().isEmpty()) {
            baseViewHolder.setGone(R.id.fblComment, false);
            return;
        }
        // The display query can return fewer comments than the raw list. When it is empty, the
        // block is hidden too and no callback is installed.
        RealmResults queryComments = MomentUtilsKt.getDisplayCommentList(momentRealm);
        baseViewHolder.setGone(R.id.fblComment, !queryComments.isEmpty());
        if (!queryComments.isEmpty()) {
            View view = baseViewHolder.getView(R.id.fblComment);
            MomentCommentFlexboxLayout momentCommentFlexboxLayout = (MomentCommentFlexboxLayout) view;
            momentCommentFlexboxLayout.setMomentComments(queryComments);
            highlightSelfComment(momentRealm, momentCommentFlexboxLayout);
            // The callback is replaced on each bind, so its clicks refer to the moment now shown
            // in this holder.
            momentCommentFlexboxLayout.setCallBack(new MomentCommentFlexboxLayoutCallBack() {
                @Override
                public void onViewAllComments(View view) {
                    if (listener != null) {
                        // "View all" reuses the row click path with position 0.
                        listener.onMomentChildClicked(view, momentRealm, 0);
                    }
                }

                @Override
                public void onCommentClick(View view, MomentComment comment) {
                    if (listener != null) {
                        listener.onMomentCommentChildClicked(view, comment);
                    }
                }

                @Override
                public void onCommentLongClick(View view, MomentComment comment) {
                    if (listener != null) {
                        listener.onMomentCommentLongClicked(view, comment);
                    }
                }

                @Override
                public void onAvatarClick(View view, MomentComment comment) {
                    if (listener != null) {
                        // An avatar tap is reported the same way as a tap on the comment body.
                        listener.onMomentCommentChildClicked(view, comment);
                    }
                }
            });
        }
    }

    public final void highlightSelfComment(Moment momentRealm, MomentCommentFlexboxLayout momentCommentFlexboxLayout) {
        TextView textView = momentCommentFlexboxLayout.viewAllView;
        // i first counts matching self names and is then reused to hold the chosen colour.
        int i = 0;
        // Nothing is recoloured unless the view-all text exists and is attached to a parent.
        if (!(textView == null || textView.getParent() == null)) {
            Iterable iterable = this.selfNames;
            // Counts the selfNames entries equal to the moment id. For example, ["a", "b", "a"]
            // with id "a" counts 2, and an empty list counts 0.
            if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
                i = 0;
            } else {
                Iterator it = iterable.iterator();
                i = 0;
                while (it.hasNext()) {
                    boolean areEqual = Intrinsics.areEqual((String) it.next(), momentRealm.getMomentId());
                    if (areEqual) {
                        i++;
                        // A count past Integer.MAX_VALUE wraps negative and is reported as an
                        // overflow.
                        if (i < 0) {
                            CollectionsKt.throwCountOverflow();
                            throw null;
                        }
                    }
                }
            }
            TextView textView2 = momentCommentFlexboxLayout.viewAllView;
            if (textView2 != null) {
                // Any match picks condition_fail_text_color; otherwise the theme's secondary text
                // colour is used.
                if (i > 0) {
                    i = momentCommentFlexboxLayout.getContext().getColor(R.color.condition_fail_text_color);
                } else {
                    i = ExtendContextKt.getAttrColor(momentCommentFlexboxLayout.getContext(), android.R.attr.textColorSecondary);
                }
                textView2.setTextColor(i);
            }
        }
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        OnMomentListClickListener momentListClickListener = this.listener;
        if (momentListClickListener != null) {
            // Child clicks on avatar, ivMore, fblLike, movieView and linkView all arrive here and
            // go to onMomentChildClicked with position 0. Only the clicked view distinguishes
            // them.
            momentListClickListener.onMomentChildClicked(view, (Moment) baseQuickAdapter.getItem(position), 0);
        }
    }
}
