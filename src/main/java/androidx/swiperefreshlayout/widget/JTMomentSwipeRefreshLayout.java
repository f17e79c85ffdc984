/*
 * Lets a list share the pull-to-refresh layout with views laid over it. The class sits in
 * SwipeRefreshLayout's package so it can read the package-private mCircleView and skip the refresh
 * spinner. The base class measures and places the spinner and the first other child, the list. The
 * two overrides then size and place each child after that one.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The moment list's pull-to-refresh: a SwipeRefreshLayout that reports a pull to its own
 * OnRefreshListener. Children beyond the list (the notification bar) span its width at its top, over the list.
 */
public class JTMomentSwipeRefreshLayout extends SwipeRefreshLayout {

    /** Told when the user pulls the list down to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    public JTMomentSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public JTMomentSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overloads the base setter rather than overriding it. The screen's listener is adapted
     * to the base listener type by method reference, and null clears it.
     */
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Inner size after padding. For example, 1080 wide with no side padding and 2000 high with
        // 48 top padding gives 1080 by 1952.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        boolean target = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mCircleView) continue;
            // The first non-spinner child is the list, and it keeps the size the base class gave
            // it.
            if (target) {
                target = false;
            } else {
                // SwipeRefreshLayout measures only its spinner and its list. Without this call a
                // later child would keep a measured size of zero.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean target = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mCircleView) continue;
            if (target) {
                target = false;
            } else {
                // Each later child is pinned to the padded top-left with its own measured size, so
                // it covers the top of the list instead of sitting below it.
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
        }
    }
}
