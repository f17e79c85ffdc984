/*
 * Horizontal carousel layout that, after every scroll step and completed layout, scales, lifts and
 * fades each card by its distance from the middle. Adding, moving or removing items, and
 * scrollToPosition, mark a snap as pending. The next completed layout then posts a message with a
 * 50 ms delay, and when it runs it tells the listener the adapter position of the SnapHelper's
 * snap view. Messages are dropped on detach so no report arrives afterwards.
 */
package com.zenrimex.cyvabex.talkie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.Objects;

import res.DimenResources;
import res.IdRes;

public class JTTalkieRelationLayoutManager extends LinearLayoutManager {

    /**
     * Static, so every instance shares the value set by the last constructor run;
     * applyCarouselTransform reads it as the smallest card width.
     */
    public static int cardWidth;
    // Reports the position of the snapped item to the listener
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (snapListener != null) {
                // Skips the report if a listener is set but no snap view is found.
                View snapView = snapHelper.findSnapView(JTTalkieRelationLayoutManager.this);
                if (snapView == null) {
                    return;
                }
                snapListener.onSnapped(JTTalkieRelationLayoutManager.this.getPosition(snapView));
            }
        }
    };
    public final SnapHelper snapHelper;
    /**
     * Set by data changes and scrolls, and consumed by onLayoutCompleted.
     */
    public boolean snapPending = false;
    /**
     * After the first layout a snap is always queued for the next layout pass.
     */
    public boolean firstLayout = true;
    public OnSnapListener snapListener;

    public JTTalkieRelationLayoutManager(Context context, SnapHelper snapHelper) {
        super(context, HORIZONTAL, false);
        this.snapHelper = snapHelper;
        cardWidth = context.getResources().getDimensionPixelSize(DimenResources.talkie_card_width);
    }

    @Override
    public void onItemsAdded(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        snapPending = true;
    }

    @Override
    public void onItemsMoved(@NonNull RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        snapPending = true;
    }


    @Override
    public void onItemsRemoved(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        snapPending = true;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        snapPending = true;
    }

    @Override
    public void onDetachedFromWindow(@NonNull RecyclerView view, @NonNull RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Drops any queued snap report so the listener is not called after detach.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Transforms are reapplied on every scroll step, so cards resize continuously while
        // dragging.
        int delta = super.scrollHorizontallyBy(dx, recycler, state);
        updateChildTransforms();
        return delta;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateChildTransforms();
        // This check runs before the first-layout flag is handled. On the first layout the forced
        // snap therefore waits for the next onLayoutCompleted rather than being posted now.
        if (snapPending) {
            scheduleSnap();
        }
        if (firstLayout) {
            firstLayout = false;
            snapPending = true;
        }
    }

    public void scheduleSnap() {
        snapPending = false;
        // Debounce: a new request cancels any earlier one, so several triggers within 50 ms
        // produce one report.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 50);
    }

    public void setSnapListener(OnSnapListener snapListener) {
        this.snapListener = snapListener;
    }

    public final void updateChildTransforms() {
        // Middle of this layout's width; each child's decorated center is measured against it.
        float centerX = getWidth() / 2.0f;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            float childCenterX = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            float distance = Math.abs(centerX - childCenterX);
            applyCarouselTransform(child, distance);
        }
    }

    public static void applyCarouselTransform(View item, float distance) {
        // Shrink, lift and fade items by their distance from the center
        View container = item.findViewById(IdRes.item_container);
        View jump = item.findViewById(IdRes.jump_view);
        float normalWidth = cardWidth;
        // How much a card shrinks at full distance: the item width minus cardWidth.
        float delta = item.getWidth() - normalWidth;
        // Distance in item widths, clamped to 1 so cards one width or more away get the full
        // effect.
        float normalizedDistance = distance / item.getWidth();
        normalizedDistance = Math.min(normalizedDistance, 1);
        // Example: width 300 and cardWidth 200 give delta 100. At distance 150 the normalized
        // distance is 0.5, so scale is 250/300, about 0.83, the lift is -25 and alpha is 0.75. At
        // the clamp, scale is 200/300, the lift is -50 and alpha is 0.5.
        float scale = (item.getWidth() - normalizedDistance * delta) / item.getWidth();
        container.setScaleX(scale);
        container.setScaleY(scale);
        // The jump view moves up by half the width lost to scaling.
        jump.setTranslationY(-normalizedDistance * delta / 2);
        item.setAlpha(1 - normalizedDistance * 0.5f);
    }

    /**
     * Receives the adapter position of the snapped card.
     */
    public interface OnSnapListener {
        void onSnapped(int position);
    }
}
