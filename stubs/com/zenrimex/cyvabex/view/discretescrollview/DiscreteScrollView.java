// Stand-in for com.yarolegovich:discrete-scrollview (not served; repackaged by the app under
// com.zenrimex.cyvabex.view.discretescrollview): a horizontal RecyclerView whose items snap to the
// centre, with the members the app calls (the call screen's video layout picker).
package com.zenrimex.cyvabex.view.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    /** Told when another item settles in the centre. */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /**
     * Listeners are added to this public list directly, whereas the library's view offers
     * addOnItemChangedListener and removeOnItemChangedListener instead.
     */
    public final List<OnItemChangedListener<ViewHolder>> listeners = new ArrayList<>();

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private int itemTransitionTimeMillis = 150;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        this(context, null);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The orientation is fixed to horizontal and no XML attributes are read here, whereas the
        // library's view reads its orientation attribute and can scroll vertically too.
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView view, State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(view.getContext()) {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                        return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                        View child = getChildCount() > 0 ? getChildAt(0) : null;
                        int itemWidth = child != null && child.getWidth() > 0 ? child.getWidth() : metrics.widthPixels;
                        return (float) itemTransitionTimeMillis / itemWidth;
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        };
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        // The first and last items get room on their outer side so that they can be centred too.
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                Adapter<?> adapter = parent.getAdapter();
                if (position == NO_POSITION || adapter == null) {
                    return;
                }
                int width = view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getMeasuredWidth();
                int side = Math.max(0, (parent.getWidth() - width) / 2);
                if (position == 0) {
                    outRect.left = side;
                }
                if (position == adapter.getItemCount() - 1) {
                    outRect.right = side;
                }
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransform();
            }
        });
        addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            applyItemTransform();
            if (getScrollState() == SCROLL_STATE_IDLE) {
                updateCurrentItem();
            }
        });
    }

    /** With it set, a fling slides past as many items as its speed gives, else one item. */
    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    /** The fling speed (px/s) that slides one item when sliding on fling. */
    public void setSlideOnFlingThreshold(int threshold) {
        slideOnFlingThreshold = threshold;
    }

    /** How long a move by one item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransform();
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            super.scrollToPosition(position);
            post(() -> {
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                if (first != null) {
                    layoutManager.scrollToPositionWithOffset(position, (getWidth() - first.getWidth()) / 2);
                }
            });
        } else {
            layoutManager.scrollToPositionWithOffset(position, (getWidth() - child.getWidth()) / 2);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        int from = currentPosition != NO_POSITION ? currentPosition : layoutManager.findFirstVisibleItemPosition();
        Adapter<?> adapter = getAdapter();
        if (from == NO_POSITION || adapter == null || velocityX == 0) {
            return super.fling(velocityX, velocityY);
        }
        int steps = slideOnFling ? Math.max(1, Math.abs(velocityX) / Math.max(1, slideOnFlingThreshold)) : 1;
        int target = Math.max(0, Math.min(adapter.getItemCount() - 1, from + (velocityX > 0 ? steps : -steps)));
        smoothScrollToPosition(target);
        return true;
    }

    private void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = child.getWidth() == 0 ? 0f : (childCentre - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private void updateCurrentItem() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(snapView);
        for (OnItemChangedListener<ViewHolder> listener : new ArrayList<>(listeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
