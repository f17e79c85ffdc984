/*
 * Lays out one row of liker avatars with their emoji, as many as the width allows, and draws the
 * total like count after the last avatar when some likes don't fit. setMomentLikes binds at once
 * when the view has a width and otherwise posts a task with the list. Binding works out how many
 * items fit, trims, rebinds or adds pooled item views, and stores the list that onDraw and onTouch
 * read. Taps are detected in onTouch and go to the listener given to setOnClickListener, but only
 * when they land on the avatars or the count.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

import java.util.List;

import com.zenrimex.cyvabex.moment.db.MomentLike;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import unnamed.TaskDispatchRunnable;
import androidx.core.util.Pools;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MomentLikedFlexboxLayout extends LinearLayout implements View.OnTouchListener, ViewGroup.OnHierarchyChangeListener {

    public final Pools.SimplePool<View> viewPool = new Pools.SimplePool<>(10);
    public final Lazy textPaintHolder;
    public final int itemSize;
    public final int itemSpacing;
    public final int countPadding;
    public List<? extends MomentLike> likes;
    public OnClickListener clickListener;
    /**
     * Elapsed-realtime milliseconds of the last ACTION_DOWN, compared on ACTION_UP to tell a tap
     * from a hold.
     */
    public long lastTouchTime;

    public MomentLikedFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final int itemSize;

        // Converts dip to pixels with rounding: at density 2.0 the item is 72 px, the spacing 4 px
        // and the count padding 8 px, which are the numbers used in the examples below.
        itemSize = (int) (36.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        this.itemSize = itemSize;
        this.itemSpacing = (int) (2.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        this.countPadding = (int) (4.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F);
        // Built on first use, when the count is first measured or drawn.
        this.textPaintHolder = LazyKt.lazy(() -> newCountTextPaint(context));

        setOnTouchListener(this);
        setOnHierarchyChangeListener(this);
        // The count is drawn in onDraw, which a LinearLayout with no background skips unless told.
        setWillNotDraw(false);
    }

    public MomentLikedFlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLikedFlexboxLayout(Context context) {
        this(context, null, 0);
    }

    private final void setMomentLikesImpl(final List<? extends MomentLike> srcLikes) {
        final int size = srcLikes.size();
        final int childCount = getChildCount();
        int realVisibleCount = 0;

        if (size > 0) {
            // First tries without room for the count; e.g. a width of 600 at 72 + 4 px per item
            // fits 7, so up to 7 likes show in full.
            int maxVisibleCount = getWidth() / (itemSize + itemSpacing);
            if (size <= maxVisibleCount) {
                // 完全能显示下
                realVisibleCount = size;
            } else {
                // 需要显示数字
                int countTextWidth = (int) getTextPaint().measureText(String.valueOf(size));
                // n items take n × item + (n − 1) × spacing, so one spacing is added back. For
                // example, 20 likes with a 20 px count give (600 − 8 − 20 + 4) / 76 = 7 avatars
                // and then the count. The result is clamped at 0 when the count alone fills the
                // width.
                maxVisibleCount = Math.max(0, (getWidth() - countPadding - countTextWidth + itemSpacing) / (itemSize + itemSpacing));
                realVisibleCount = Math.min(maxVisibleCount, size);
            }
        }
        // 移除多余的View
        if (childCount > realVisibleCount) {
            removeViewsInLayout(realVisibleCount, childCount - realVisibleCount);
        }

        for (int i = 0; i < realVisibleCount; i++) {
            // childCount is read before the trim, but the loop only reaches past it when nothing
            // was trimmed, so indexes at or beyond it have no child yet.
            View child = i < childCount ? getChildAt(i) : null;

            MomentLike bean = srcLikes.get(i);
            if (child == null) {
                child = (View) viewPool.acquire();
                if (child == null) {
                    child = View.inflate(getContext(), R.layout.moment_list_item_liked, null);

                    ((AvatarView) child.findViewById(R.id.avatar)).bindItem(bean);
                    ((EmojiAppCompatTextView) child.findViewById(R.id.tvLiked)).setText(MomentExtendKt.getDisplayEmoji(bean));

                    LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Fresh and pooled views are bound the same way and added at index i;
                    // addViewInLayout skips a layout request, which is made once at the end.
                    addViewInLayout(child, i, layoutParams, true);
                } else {
                    ((AvatarView) child.findViewById(R.id.avatar)).bindItem(bean);
                    ((EmojiAppCompatTextView) child.findViewById(R.id.tvLiked)).setText(MomentExtendKt.getDisplayEmoji(bean));

                    LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    addViewInLayout(child, i, layoutParams, true);
                }
            } else {
                ((AvatarView) child.findViewById(R.id.avatar)).bindItem(bean);
                ((EmojiAppCompatTextView) child.findViewById(R.id.tvLiked)).setText(MomentExtendKt.getDisplayEmoji(bean));
            }
        }

        // Stored after binding; onDraw and onTouch compare its size with the child count to decide
        // whether the count is shown.
        likes = srcLikes;
        requestLayout();
    }

    /** The paint of the likes count: 14sp, in the secondary text colour, centred on its x. */
    private static TextPaint newCountTextPaint(Context context) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(14.0F * Resources.getSystem().getDisplayMetrics().scaledDensity);
        paint.setColor(context.getColor(R.color.text_color_secondary));
        paint.setTextAlign(android.graphics.Paint.Align.CENTER);
        return paint;
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) textPaintHolder.getValue();
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // 回收View
        viewPool.release(child);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int likesSize = likes == null ? 0 : likes.size();
        if (getChildCount() < likesSize) {
            // The span the avatars take, n × item + (n − 1) × spacing, which is where the count's
            // area begins.
            int textStart = getChildCount() * itemSize + (getChildCount() - 1) * itemSpacing;
            int textWidth = (int) getTextPaint().measureText(String.valueOf(likesSize));
            // The paint centres text on x, so half the text width is added. For example, 7 avatars
            // and a 20 px count give 528 + 8 + 10 = 546.
            float textX = textStart + countPadding + textWidth / 2;
            // ascent is negative, so subtracting the mean of ascent and descent puts the text's
            // middle on the view's vertical centre.
            float textY = getHeight() / 2 - (getTextPaint().ascent() + getTextPaint().descent()) / 2;
            // In right-to-left layout, x is mirrored from the right edge.
            canvas.drawText(String.valueOf(likesSize), (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ? (getWidth() - textX) : textX, textY, getTextPaint());
        }
    }

    public final void setMomentLikes(List<? extends MomentLike> likes) {
        // A width of 0 means the view has not been measured yet, so the fit can't be computed
        // here; an empty list posts nothing.
        if (getWidth() == 0) {
            if (!likes.isEmpty()) {
                post(new TaskDispatchRunnable(27, this, likes));
            }
        } else {
            setMomentLikesImpl(likes);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = SystemClock.elapsedRealtime();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only an up event within twice the system tap timeout of the down counts as a tap.
            if (SystemClock.elapsedRealtime() - lastTouchTime < ViewConfiguration.getTapTimeout() * 2) {
                int likesSize = likes == null ? 0 : likes.size();
                // 判断触点是否落在头像和点赞数字的区域内，如果是，响应点击
                int displayWidth = getChildCount() * itemSize + (getChildCount() - 1) * itemSpacing;
                if (getChildCount() < likesSize) {
                    int textWidth = (int) getTextPaint().measureText(String.valueOf(likesSize));
                    displayWidth += countPadding + textWidth;
                }
                if ((getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)) {
                    // In right-to-left layout the span runs in from the right edge.
                    if (event.getX() > getWidth() - displayWidth && clickListener != null) {
                        clickListener.onClick(this);
                    }
                } else {
                    if (event.getX() < displayWidth && clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
            }
        }
        // Every event is consumed, so this view gets the whole gesture and View's own click
        // handling is not reached.
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Stored rather than passed to View, so clicks come only from onTouch and only inside the
        // occupied span.
        this.clickListener = onClickListener;
    }

    /**
     * Binds only while the layout is attached to a window; otherwise the list is ignored and the
     * current items stay.
     */
    public static void applyLikesIfAttached(MomentLikedFlexboxLayout layout, List likes) {
        if (layout.isAttachedToWindow()) {
            layout.setMomentLikesImpl(likes);
        }

    }

}
