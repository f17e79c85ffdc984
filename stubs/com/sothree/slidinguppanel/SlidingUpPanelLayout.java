// Stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel:library, served only against the
// old support library): a layout whose first child is the main content and whose second child is
// a panel sliding up from the bottom. Collapsed, the panel shows panelHeight pixels; anchored, it
// is slid anchorPoint of its range; expanded, fully; hidden, not at all. The panel is dragged with
// ViewDragHelper and settles in the nearest state; listeners hear each slide and state change.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Panel state is not written to or restored from saved instance state in this stub, unlike the
 * library, which keeps the sliding state across recreation.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;
    private int panelHeight;
    private float anchorPoint = 1f;
    private PanelState panelState = PanelState.COLLAPSED;
    private PanelState lastNotDraggingState = PanelState.COLLAPSED;
    private float slideOffset;
    private int slideRange;
    private boolean touchEnabled = true;
    private boolean firstLayout = true;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs go only to the superclass here, so no layout attributes are read and the panel
     * always slides up from the bottom. The library reads its umano attributes, such as panel
     * height, anchor point and gravity, and can also slide the panel down from the top.
     */
    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.remove(listener);
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setPanelHeight(int height) {
        if (panelHeight == height) return;
        panelHeight = height;
        if (!firstLayout) requestLayout();
    }

    public float getAnchorPoint() {
        return anchorPoint;
    }

    /** The anchored slide offset, in (0, 1]. */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) this.anchorPoint = anchorPoint;
    }

    public boolean isTouchEnabled() {
        return touchEnabled && getPanel() != null && panelState != PanelState.HIDDEN;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /** Slides the panel to the state (at once before the first layout). DRAGGING is ignored. */
    public void setPanelState(PanelState state) {
        // Null and DRAGGING return silently in this stub, unlike the library, which throws
        // IllegalArgumentException for them. The library also ignores the call while the panel is
        // being dragged or the layout is disabled, and this stub checks neither.
        if (state == null || state == PanelState.DRAGGING || state == panelState) return;
        if (firstLayout || getPanel() == null) {
            setPanelStateInternal(state);
            slideOffset = offsetFor(state);
            requestLayout();
            return;
        }
        int top = panelTopFor(offsetFor(state));
        if (dragHelper.smoothSlideViewTo(getPanel(), getPanel().getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            slideOffset = offsetFor(state);
            setPanelStateInternal(state);
            requestLayout();
        }
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float offsetFor(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                return slideRange > 0 ? -panelHeight / (float) slideRange : -1f;
            default:
                return 0f;
        }
    }

    private int panelTopFor(float offset) {
        return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange);
    }

    private float offsetForTop(int top) {
        return slideRange == 0 ? 0f : (getMeasuredHeight() - getPaddingBottom() - panelHeight - top) / (float) slideRange;
    }

    private void setPanelStateInternal(PanelState state) {
        if (panelState == state) return;
        PanelState old = panelState;
        panelState = state;
        if (state != PanelState.DRAGGING) lastNotDraggingState = state;
        for (PanelSlideListener l : panelSlideListeners) l.onPanelStateChanged(getPanel() != null ? getPanel() : this, old, state);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No checks on the specs or the child count are made here. The library throws
        // IllegalStateException unless width and height are exact (MATCH_PARENT or a fixed size)
        // and there are exactly two children.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childHeight = i == 0 ? innerHeight - (panelState == PanelState.HIDDEN ? 0 : panelHeight) : innerHeight;
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int heightSpec = i == 1 && lp != null && lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0), MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightSpec);
            if (i == 1) slideRange = Math.max(child.getMeasuredHeight() - panelHeight, 0);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (firstLayout) slideOffset = offsetFor(panelState);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int top = i == 1 ? panelTopFor(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) {
            dragHelper.abort();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isTouchEnabled()) return super.onTouchEvent(ev);
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == getPanel();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.max(panelTopFor(1f), Math.min(panelTopFor(0f), top));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            slideOffset = offsetForTop(top);
            for (PanelSlideListener l : panelSlideListeners) l.onPanelSlide(changedView, slideOffset);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setPanelStateInternal(PanelState.DRAGGING);
            } else if (state == ViewDragHelper.STATE_IDLE && getPanel() != null) {
                slideOffset = offsetForTop(getPanel().getTop());
                if (slideOffset >= 0.999f) {
                    setPanelStateInternal(PanelState.EXPANDED);
                } else if (slideOffset <= 0.001f && slideOffset >= -0.001f) {
                    setPanelStateInternal(PanelState.COLLAPSED);
                } else if (slideOffset < 0) {
                    setPanelStateInternal(PanelState.HIDDEN);
                } else {
                    setPanelStateInternal(PanelState.ANCHORED);
                }
            }
        }

        /** Settles at the state the fling points to, or the nearest of collapsed, anchored, expanded. */
        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            float target;
            if (yvel < 0) {
                target = slideOffset <= anchorPoint ? anchorPoint : 1f;
            } else if (yvel > 0) {
                target = slideOffset > anchorPoint ? anchorPoint : 0f;
            } else {
                float[] stops = {0f, anchorPoint, 1f};
                target = 0f;
                for (float stop : stops) {
                    if (Math.abs(stop - slideOffset) < Math.abs(target - slideOffset)) target = stop;
                }
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), panelTopFor(target));
            invalidate();
        }
    }
}
