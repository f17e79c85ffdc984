/*
 * Lists like and comment notifications for moments, newest first, and opens a moment's detail
 * screen when a row is tapped. When the view is created, Realm is queried for logs whose type is
 * "Moment.Like" or starts with "Moment.Comment.", sorted by update time descending. If there is at
 * least one result, logs up to the newest entry's time are marked read. The same live results then
 * feed the nested adapter, which picks a row layout by view type and renders like rows and comment
 * rows differently.
 */
package com.zenrimex.cyvabex.moment.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.BaseFragment2;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import kotlin.reflect.KProperty;
import com.cyvabex.databinding.MomentLogSupportFragmentBinding;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import unnamed.FragmentViewBindingDelegate;
import io.realm.RealmResults;
import kotlin.text.StringsKt;
import io.realm.Sort;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * 朋友圈通知消息
 */
public final class MomentLogSupportFragment extends BaseFragment2 implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Property reference used only as the key passed to the binding delegate's getValue, so every
     * binding lookup in this class indexes element 0.
     */
    public static final KProperty[] $$delegatedProperties = {
            new PropertyReference1Impl(MomentLogSupportFragment.class, "binding", "getBinding()Lcom/cyvabex/databinding/MomentLogSupportFragmentBinding;", 0)};
    /**
     * Supplies the generated view binding for the fragment's layout; it is read through getValue
     * each time the toolbar or recycler view is needed.
     */
    public final FragmentViewBindingDelegate binding$delegate = new FragmentViewBindingDelegate();
    /**
     * Live Realm results shared with the adapter, which receives them as its data list, so row
     * positions in onItemClick index into these same results.
     */
    public RealmResults momentLogList;

    public MomentLogSupportFragment() {
        super(R.layout.moment_log_support_fragment);
    }

    @Override
    public final String getClassName() {
        return "MomentLogSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @NonNull
    @Override
    public final Toolbar getSupportToolbar() {
        Toolbar toolbar = ((MomentLogSupportFragmentBinding) binding$delegate.getValue(this, $$delegatedProperties[0])).toolbar;
        // getClass() is a null check: a missing toolbar throws a NullPointerException here instead
        // of later.
        toolbar.getClass();
        return toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "momentLog";
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        Analytics.track("newMomentsNotifications_action", "from", "moments", "type", "moments");
        // The tapped row's log; the getClass() call below fails fast if the position has no item.
        Object item = adapter.getItem(position);
        item.getClass();
        MomentLog mL = (MomentLog) item;
        MomentDetailSupportFragment detailFragment = new MomentDetailSupportFragment();
        String momentId = mL.getMomentId();
        momentId.getClass();
        MomentComment comment = mL.getComment();
        // Like logs have no comment, so null is passed as the comment id; for comment logs the
        // detail screen receives the comment's uuid together with the moment id.
        detailFragment.setArguments(MomentDetailSupportFragment.Companion.newBundle(momentId, comment != null ? comment.getCommentUuid() : null, false, false));
        start(detailFragment);
    }

    @Override
    public final void onViewCreatedSupport(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Analytics.track("newMomentsNotifications_page", "from", "moments", "type", "moments");
        // The Realm "like" pattern uses * as a wildcard, so any type beginning with
        // "Moment.Comment." is kept; descending updateTime puts the newest log at index 0.
        momentLogList = RealmHelper.getInstance().where(MomentLog.class)
                .beginGroup().equalTo("type", "Moment.Like").or().like("type", "Moment.Comment.*").endGroup()
                .sort("updateTime", Sort.DESCENDING).findAll();
        // first(null) returns the default instead of throwing when the results are empty.
        MomentLog momentLog = (MomentLog) momentLogList.first(null);
        // When first(null) gives null, no sync chain is started, but the adapter is still bound to the
        // same results below.
        if (momentLog != null) {
            long updateTime = momentLog.getUpdateTime();
            // Logs up to the first entry's update time are marked read and their notifications
            // cancelled.
            MomentUtilsKt.onMomentLogMarkReadObservable(updateTime).subscribe();
        }
        MomentLogAdapter adapter = new MomentLogAdapter(momentLogList);
        adapter.setOnItemClickListener(this);
        adapter.bindToRecyclerView(((MomentLogSupportFragmentBinding) binding$delegate.getValue(this, $$delegatedProperties[0])).recyclerView);
    }

    /**
     * Row types 1, 2 and 3 map to the photo, movie and text layouts; the type each log reports
     * chooses its layout.
     */
    public static final class MomentLogAdapter extends BaseMultiItemQuickAdapter<MomentLog, BaseViewHolder> {

        // 40dp in pixels
        public final int avatarSize;

        public MomentLogAdapter(List<MomentLog> data) {
            super(data);
            // Rounds the dp-to-pixel conversion to the nearest pixel: at density 2.75, 40 × 2.75 +
            // 0.5 = 110.5, which truncates to 110.
            avatarSize = (int) (40.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            addItemType(1, R.layout.moment_log_item_photo);
            addItemType(2, R.layout.moment_log_item_movie);
            addItemType(3, R.layout.moment_log_item_text);
        }

        @Override
        public final void convert(@NonNull BaseViewHolder holder, @NonNull MomentLog mL) {
            int itemViewType = holder.getItemViewType();
            // Photo and movie rows show a thumbnail cropped to the avatar size; text rows show the
            // log's description in place of a cover.
            if (itemViewType == 1 || itemViewType == 2) {
                ImageView ivCover = holder.getView(R.id.ivCover);
                // The cover is the moment's first file, else the log's own file; null when neither.
                GlideApp.with(ivCover).load(MomentExtendKt.getThumbnailUri(mL)).override(avatarSize, avatarSize).centerCrop().into(ivCover);
            } else if (itemViewType == 3) {
                holder.setText(R.id.tvCover, mL.getDescription());
            }

            AvatarView avatarView = holder.getView(R.id.avatar);
            avatarView.bindMoment(mL);
            JTNameTextView nameView = holder.getView(R.id.tvName);
            nameView.setText(MomentExtendKt.getDisplayName(mL));
            nameView.setStatusObject(mL);
            String type = mL.realmGet$type();
            type.getClass();
            // Case-sensitive prefix test: like logs take the first branch, and every type starting
            // with "Moment.Comment" takes the second.
            if (!StringsKt.startsWith(type, "Moment.Comment", false)) {
                TextView tvLike = holder.getView(R.id.tvLike);
                // Rows are recycled, and the comment branch may have set the deleted-comment
                // background, so it is cleared for like rows.
                tvLike.setBackground(null);
                String emoji = mL.getEmoji();
                // An empty or null emoji falls back to a heart; like rows show the log's update
                // time.
                holder.setText(R.id.tvLike, emoji != null && emoji.length() > 0 ? emoji : "❤").setTextColor(R.id.tvLike, Color.BLACK)
                        .setText(R.id.tvTime, CallLogUtils.getTimeStringX(holder.itemView.getContext(), mL.getUpdateTime(), false));
            } else {
                MomentComment comment = mL.getComment();
                comment.getClass();
                View tvLike = holder.getView(R.id.tvLike);
                tvLike.getClass();
                MomentExtendKt.setDisplayCommentInfo(comment, (TextView) tvLike);
                // A comment with a user status other than 0 gets the deleted-comment background;
                // status 0 clears any leftover background from reuse.
                if (mL.getComment().getUserStatus() == 0) holder.getView(R.id.tvLike).setBackground(null);
                else holder.setBackgroundRes(R.id.tvLike, R.drawable.bg_comment_deleted);
                // Comment rows show the comment's own creation time rather than the log's update
                // time.
                holder.setText(R.id.tvTime, CallLogUtils.getTimeStringX(holder.itemView.getContext(), mL.getComment().getCreateTime(), false));
            }
        }
    }
}
