/*
 * Bottom-sheet behavior that lets a sheet holding ViewPager2 pages or other scrolling content be
 * dragged down only when the touched content is already at its top. On each down event,
 * onInterceptTouchEvent finds the scrollable view under the finger with findScrollableViewAt,
 * which uses findCurrentPageView and findScrollableView to look inside the pager's visible page.
 * On a move, it checks that view with canScrollContent and claims the gesture by setting dragging.
 * onTouchEvent then clears the shared gesture fields when a claimed gesture ends. setState keeps
 * the sheet from resting collapsed.
 */
package com.zenrimex.cyvabex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import unnamed.DialogSheetCallback;
import androidx.core.view.ViewCompat;

public class JTFixViewPage2BottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Position of the tracked pointer at the down event, or where a second finger landed. Move
     * deltas are measured from here.
     */
    public float downX, downY;
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;
    /**
     * True once this behavior has claimed the current gesture. Later moves are then intercepted
     * without rechecking the content.
     */
    public boolean dragging;
    /**
     * Scrollable view found under the finger at the down event, or null. It is reset when the
     * gesture ends.
     */
    public View nestedScrollTarget;
    /**
     * When false, interception is left entirely to the superclass.
     */
    public boolean touchInterceptEnabled = true;
    /**
     * Distance in pixels a finger must travel before a move counts as a gesture.
     */
    public final int touchSlop;

    /**
     * Used when the behavior is created in code for a dialog. The sheet opens expanded, skips the
     * collapsed state, and can be dragged only if interceptEnabled is true.
     */
    public JTFixViewPage2BottomSheetBehavior(Dialog dialog, boolean interceptEnabled) {
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledTouchSlop();
        setSkipCollapsed(true);
        super.setState(BottomSheetBehavior.STATE_EXPANDED);
        touchInterceptEnabled = interceptEnabled;
        setDraggable(interceptEnabled);
        addBottomSheetCallback(new DialogSheetCallback(dialog, 1));
    }

    /**
     * Returns true when v is scrolled away from its top, meaning the content can still scroll up
     * and a downward finger drag belongs to it. A pager is judged by the scrollable view in its
     * current page, and a pager without one counts as being at the top. A null view returns false.
     */
    public static boolean canScrollContent(View v) {
        if (v == null) return false;
        if (v instanceof ViewPager2) {
            View inner = findCurrentPageView((ViewPager2) v);
            return inner != null && canScrollContent(inner);
        } else if (v instanceof NestedScrollView) {
            return ((NestedScrollView) v).getScrollY() > 0;
        } else if (v instanceof RecyclerView) {
            // For example, a RecyclerView whose offset is 0 reports false, so the sheet may take
            // the drag.
            return ((RecyclerView) v).computeVerticalScrollOffset() > 0;
        } else {
            return v.canScrollVertically(-1);
        }
    }

    /**
     * Relies on the pager's first child being its internal RecyclerView. The page at the current
     * item is taken from that RecyclerView's layout manager and then searched for a scrollable
     * view. A page that is not laid out yet, a different child type, or any exception gives null.
     */
    public static View findCurrentPageView(ViewPager2 viewPager) {
        try {
            View firstChild = viewPager.getChildAt(0);
            RecyclerView rv = firstChild instanceof RecyclerView ? (RecyclerView) firstChild : null;
            RecyclerView.LayoutManager lm = rv != null ? rv.getLayoutManager() : null;
            View currentPageView = lm != null ? lm.findViewByPosition(viewPager.getCurrentItem()) : null;
            return currentPageView != null ? findScrollableView(currentPageView) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Depth-first search that returns the first NestedScrollView or RecyclerView in child order,
     * or null. As a side effect, the overscroll effect on the found view is turned off.
     */
    public static View findScrollableView(View v) {
        if (v instanceof NestedScrollView || v instanceof RecyclerView) {
            v.setOverScrollMode(View.OVER_SCROLL_NEVER);
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0, n = vg.getChildCount(); i < n; i++) {
                View child = vg.getChildAt(i);
                View result = findScrollableView(child);
                if (result != null) return result;
            }
        }
        return null;
    }

    /**
     * Hit-tests the children from last to first, so views drawn on top are checked before the
     * views beneath them. Only visible children count, and the edges are inclusive. A hit child
     * that holds nothing scrollable does not end the search; the search moves on to earlier
     * siblings.
     */
    public static View findScrollableViewAt(ViewGroup parent, int screenX, int screenY) {
        for (int i = parent.getChildCount() - 1; i > -1; i--) {
            View child = parent.getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);
                int left = loc[0];
                int top = loc[1];
                int right = child.getWidth() + left;
                int bottom = child.getHeight() + top;
                if (left <= screenX && screenX <= right && top <= screenY && screenY <= bottom) {
                    // For a pager, the scrollable view in its current page is preferred, and the
                    // pager itself is the fallback.
                    if (child instanceof ViewPager2) {
                        View inner = findCurrentPageView((ViewPager2) child);
                        return inner != null ? inner : child;
                    }
                    if ((child instanceof NestedScrollView || child instanceof RecyclerView)
                            || ViewCompat.isNestedScrollingEnabled(child)) {
                        return child;
                    }
                    if (child instanceof ViewGroup) {
                        View deep = findScrollableViewAt((ViewGroup) child, screenX, screenY);
                        if (deep != null) return deep;
                    }
                }
            }
        }
        return null;
    }

    // The sheet never rests collapsed; a collapse request expands it instead.
    @Override
    public void setState(int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            super.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            super.setState(state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!touchInterceptEnabled) return super.onInterceptTouchEvent(parent, child, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Deltas are tracked for the first pointer. The raw screen coordinates are used
                // for the hit test because findScrollableViewAt compares them against on-screen
                // locations.
                activePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                int screenX = (int) event.getRawX();
                int screenY = (int) event.getRawY();
                nestedScrollTarget = child instanceof ViewGroup
                        ? findScrollableViewAt((ViewGroup) child, screenX, screenY) : null;
                return super.onInterceptTouchEvent(parent, child, event);

            case MotionEvent.ACTION_MOVE: {
                // Once claimed, the gesture stays with the sheet for every later move.
                if (dragging) return true;
                int pointerIndex = event.findPointerIndex(activePointerId);
                // If the tracked pointer is no longer in the event, the superclass decides.
                if (pointerIndex < 0) return super.onInterceptTouchEvent(parent, child, event);
                float dx = event.getX(pointerIndex) - downX;
                float dy = event.getY(pointerIndex) - downY;
                float absDx = Math.abs(dx), absDy = Math.abs(dy);
                // Below the slop on both axes, the move is not a gesture yet. For example, with a
                // slop of 8, a move of (5, 6) is left to the superclass.
                if (absDx < touchSlop && absDy < touchSlop) {
                    return super.onInterceptTouchEvent(parent, child, event);
                }
                // A mostly horizontal move is left to the children so the pager can swipe between
                // pages. For example, dx 30 with dy 10 returns false.
                if (absDx > absDy) {
                    return false;
                }
                // Take over a downward drag once the touched content is scrolled to its top.
                View target = nestedScrollTarget;
                if (target != null) {
                    boolean scrolling = canScrollContent(target);
                    boolean canScrollDown = target.canScrollVertically(1);
                    // dy > 0 means the finger moved down. For example, dx 3 with dy 20 over a
                    // RecyclerView at offset 0 sets dragging and claims the gesture, while the
                    // same move at offset 120 returns false so the list scrolls instead.
                    if (dy > 0 && !scrolling) {
                        dragging = true;
                        return true;
                    }
                }
                // The sheet does not intercept when no target was found at the down event, when
                // the move is upward, or when the content is scrolled away from its top.
                return false;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger becomes the tracked pointer and its landing point becomes the
                // new origin. Without this, deltas would be measured from the first finger's
                // position.
                activePointerId = event.getPointerId(event.getActionIndex());
                int idx = event.findPointerIndex(activePointerId);
                if (idx >= 0) {
                    downX = event.getX(idx);
                    downY = event.getY(idx);
                }
                return super.onInterceptTouchEvent(parent, child, event);
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the gesture state so the next down event starts fresh.
                dragging = false;
                nestedScrollTarget = null;
                activePointerId = -1;
                return super.onInterceptTouchEvent(parent, child, event);

            default:
                return super.onInterceptTouchEvent(parent, child, event);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        int action = event.getActionMasked();
        // After interception, the remaining events of the gesture reach onTouchEvent rather than
        // onInterceptTouchEvent. The end of a claimed gesture is therefore seen here, and its
        // state is cleared here.
        if (dragging) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                nestedScrollTarget = null;
                activePointerId = -1;
            }
            return super.onTouchEvent(parent, child, event);
        } else {
            return super.onTouchEvent(parent, child, event);
        }
    }

    /**
     * Constructor used when the behavior is declared in a layout. Interception is on, and no
     * dialog callback or initial state is set.
     */
    public JTFixViewPage2BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchInterceptEnabled = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
