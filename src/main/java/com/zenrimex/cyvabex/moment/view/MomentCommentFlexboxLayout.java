/*
 * Shows up to ten comments as rows in a vertical list, reusing row views through a small pool, and
 * appends a "view all" text view when the list is longer. setMomentComments trims surplus
 * children, rebinds or adds rows, records the visible comments, then adds or removes the trailing
 * view-all view. Each child removed by any path passes through onChildViewRemoved, which returns
 * rows to the pool but keeps the view-all view out of it. Row, avatar and view-all taps go to the
 * callback. A row tap finds its comment by the row's index in the visible list, so the children
 * and that list must stay in the same order.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.DispatchSupplier;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import com.zenrimex.cyvabex.db.ExtendOrgKt;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import androidx.core.util.Pools;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MomentCommentFlexboxLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {

    /** The default of the layout's int settings (0), read by callers to load the class. */
    public static final int defaultValue = 0;

    /**
     * Holds at most ten detached rows; a release when it is full drops the view. Rows keep the
     * click listeners set when they were inflated, so a pooled row needs only rebinding.
     */
    public final Pools.SimplePool<View> viewPool = new Pools.SimplePool<>(10);
    /**
     * Fixed at 10 in the constructor; it is both the row limit and the length of the sublist shown
     * when there are more comments.
     */
    public final int maxVisibleCount;
    public final Lazy listItemBackgroundLazy = LazyKt.lazy(new DispatchSupplier(this, 22));
    public List<? extends MomentComment> commentList;
    public TextView viewAllView;
    public MomentCommentFlexboxLayoutCallBack callBack;

    public MomentCommentFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxVisibleCount = 10;

        setOrientation(VERTICAL);
        setOnHierarchyChangeListener(this);
    }

    public MomentCommentFlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentCommentFlexboxLayout(Context context) {
        this(context, null, 0);
    }

    /**
     * The lazy value is computed on first use, when the first row is inflated, and unboxed from a
     * Number into a resource id.
     */
    private final int getListItemBackgroundResId() {
        return ((Number) listItemBackgroundLazy.getValue()).intValue();
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // 回收View
        if (!child.equals(viewAllView)) {
            // Without this check the view-all view could come back out of the pool and be bound as
            // a comment row.
            viewPool.release(child);
        }
    }

    public final void setMomentComments(List<? extends MomentComment> comments) {
        boolean needViewAll = comments.size() > maxVisibleCount;
        // Longer lists are cut to their first ten, e.g. 13 comments give 10 rows plus the view-all
        // view; subList is a view of the caller's list, while a shorter list is copied.
        List<? extends MomentComment> realComments = needViewAll ? comments.subList(0, maxVisibleCount) : new ArrayList<>(comments);

        // 移除多余的评论视图
        int childCount = getChildCount();
        if (childCount > realComments.size()) {
            // Cutting from the new row count also drops a trailing view-all view, so getChildAt in
            // the loop below only returns comment rows. For example, 10 rows plus view-all with 4
            // new comments removes six children from index 4, and each reaches onChildViewRemoved.
            removeViewsInLayout(realComments.size(), childCount - realComments.size());
        }

        for (int i = 0; i < realComments.size(); i++) {
            View child = getChildAt(i);
            MomentComment comment = (MomentComment) realComments.get(i);

            // Indexes past the current children are filled from the pool first and inflated only
            // when the pool is empty.
            if (child == null) {
                child = (View) viewPool.acquire();
                if (child == null) {
                    child = View.inflate(getContext(), R.layout.moment_list_item_comment, null);
                    child.setBackgroundResource(getListItemBackgroundResId());
                    child.setOnClickListener(v -> {
                        if (callBack != null) {
                            // The clicked row's index among the children equals its comment's
                            // index in commentList, which holds only the visible comments.
                            callBack.onCommentClick(v, commentList.get(indexOfChild(v)));
                        }
                    });
                    child.setOnLongClickListener(v -> {
                        if (callBack != null) {
                            callBack.onCommentLongClick(v, commentList.get(indexOfChild(v)));
                        }
                        // Returning true consumes the long press so it is not also delivered as a
                        // click.
                        return true;
                    });
                }
                LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // addViewInLayout does not request a layout itself, which is why each branch at
                // the end calls requestLayout.
                addViewInLayout(child, i, layoutParams, true);

                bindComment(comment, child, i);
            } else {
                bindComment(comment, child, i);
            }
        }
        // Set after binding; row click handlers read it, so it must follow the same order as the
        // children.
        this.commentList = realComments;

        // 是否显示 View all Comment 按钮
        if (needViewAll && (viewAllView == null ? null : viewAllView.getParent()) == null) {
            TextView viewAll = viewAllView;
            if (viewAll == null) {
                viewAll = new TextView(getContext());
                viewAll.setId(R.id.moment_view_all_comments);
                viewAll.setText(R.string.View_all_comments);
                viewAll.setTextAppearance(R.style.TextAppearance_Design_Body2);
                Context context = viewAll.getContext();
                viewAll.setTextColor(ExtendContextKt.getAttrColor(context, android.R.attr.textColorSecondary));
                // Converts dip to pixels with rounding: at density 2.0, 78 × 2 + 0.5 gives a 156
                // px start padding; system metrics are used, not this view's context.
                int paddingStart = (int) (78.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                int paddingTop = (int) (4.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                int paddingEnd = (int) (16.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                int paddingBottom = (int) (10.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
                viewAll.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
                viewAll.setOnClickListener(v -> {
                    if (callBack != null) {
                        callBack.onViewAllComments(v);
                    }
                });
                viewAllView = viewAll;
            }
            LinearLayout.LayoutParams viewAllLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Appended after all rows, so it is always the last child.
            addViewInLayout(viewAll, getChildCount(), viewAllLayoutParams, true);
            requestLayout();
        } else if (!needViewAll && (viewAllView == null ? null : viewAllView.getParent()) != null) {
            // removeView fires onChildViewRemoved, whose check keeps this view out of the pool.
            removeView(viewAllView);
            requestLayout();
        } else {
            requestLayout();
        }
    }

    public final void bindComment(MomentComment comment, View view, int position) {
        View ivIcon = view.findViewById(R.id.ivCommentIcon);
        // INVISIBLE rather than GONE keeps the icon's space, so later rows line up with the first.
        ivIcon.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);

        AvatarView avatarView = (AvatarView) view.findViewById(R.id.avatarView);
        avatarView.bindContactWrapper(comment);
        // Set on every bind so that a reused row reports the comment it now shows, not the one it
        // showed before.
        avatarView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onAvatarClick(v, comment);
            }
        });

        JTNameTextView nameTv = (JTNameTextView) view.findViewById(R.id.tvName);
        nameTv.setText(ExtendOrgKt.displayName(comment.getFromUser()));
        nameTv.setStatusObject(comment);

        View timeTv = view.findViewById(R.id.tvTime);
        // The time shows only when the user status is 0 and the comment id is -1; any other
        // combination hides it.
        timeTv.setVisibility((comment.getUserStatus() != 0 || comment.getCommentId() != -1) ? View.GONE : View.VISIBLE);

        View commentTv = view.findViewById(R.id.tvComment);
        MomentExtendKt.setDisplayCommentInfo(comment, (TextView) commentTv);
    }

    public final MomentCommentFlexboxLayoutCallBack getCallBack() {
        return this.callBack;
    }

    public final void setCallBack(MomentCommentFlexboxLayoutCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Holds only the visible comments (at most ten), or null before the first setMomentComments.
     */
    public final List<MomentComment> getCommentList() {
        return (List<MomentComment>) this.commentList;
    }
}
