/*
 * Moves and scales all children to follow a mostly vertical one-finger drag. On release it either
 * animates them back or sends them into the origin rectangle, reporting each step through
 * DragListenerAdapter. onInterceptTouchEvent records the down point and decides when a drag
 * starts; from then on onTouchEvent owns the gesture, with dragging as the shared flag. The enter
 * and exit animations use the same mapping from the origin rectangle, in screen coordinates, to a
 * translation and scale of the children, and both need this view laid out. Without origin bounds
 * the exit animation fades the children out instead.
 */
package com.zenrimex.cyvabex.view.drag;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

/**
 * An image viewer's page that a vertical drag pulls away: the content follows the finger and
 * shrinks, and let go far enough it animates back to where it came from (the origin bounds, the
 * tapped thumbnail on screen) and the screen is dismissed; otherwise it springs back.
 */
public class DragRelativeLayout extends RelativeLayout {

    /**
     * Duration of the enter, exit and spring-back animations.
     */
    private static final long ANIMATION_MS = 250;

    private final int touchSlop;
    private final Rect originBounds = new Rect();
    private DragListenerAdapter listener;
    private boolean dragEnable = true;
    private boolean dragging;
    private float downX;
    /**
     * downX and downY hold the raw screen coordinates of ACTION_DOWN; every later offset is
     * measured from them.
     */
    private float downY;

    public DragRelativeLayout(Context context) {
        this(context, null);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(DragListenerAdapter listener) {
        this.listener = listener;
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
    }

    /**
     * Where the content comes from and goes back to: a view's bounds on screen.
     */
    public void setOriginBounds(int left, int top, int width, int height) {
        originBounds.set(left, top, left + width, top + height);
    }

    public void startEnterAnimation() {
        // Needs origin bounds and a measured size because the scale divides by this view's width
        // and height; otherwise the children simply appear in place.
        if (originBounds.isEmpty() || getWidth() == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Jumps to the origin first and then animates back to identity, so the content grows
            // out of the origin rectangle.
            applyOrigin(child);
            child.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIMATION_MS).start();
        }
    }

    public void startExitAnimation() {
        // Runs once: it is attached only to the first child's animator, or runs at once when there
        // are no children.
        Runnable dismiss = () -> {
            if (listener != null) {
                listener.onDragDismiss();
            }
        };
        if (getChildCount() == 0) {
            dismiss.run();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewPropertyAnimator animator = child.animate().setDuration(ANIMATION_MS);
            if (originBounds.isEmpty() || getWidth() == 0) {
                animator.alpha(0);
            } else {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The same mapping as applyOrigin, but animated, so the children shrink into the
                // origin rectangle.
                float scale = Math.min(originBounds.width() / (float) getWidth(), originBounds.height() / (float) getHeight());
                animator.translationX(originBounds.centerX() - location[0] - getWidth() / 2f)
                        .translationY(originBounds.centerY() - location[1] - getHeight() / 2f)
                        .scaleX(scale).scaleY(scale);
            }
            if (i == 0) {
                animator.withEndAction(dismiss);
            }
            animator.start();
        }
        if (listener != null) {
            // Reports the fully dismissed progress when the exit starts, not when it ends.
            listener.onDragProgress(0f);
        }
    }

    private void applyOrigin(View child) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Takes the smaller of the two ratios so the whole view fits inside the origin box.
        // Example: this view is 1080x1920 at screen (0,0) and the origin is 300x300 at (100,200).
        // The scale is min(0.278, 0.156) = 0.156, and the centre moves to (250,350), a translation
        // of (-290,-610).
        float scale = Math.min(originBounds.width() / (float) getWidth(), originBounds.height() / (float) getHeight());
        // The pivot sits at the centre, so scaling keeps the centre where the translation puts it.
        child.setPivotX(getWidth() / 2f);
        child.setPivotY(getHeight() / 2f);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(originBounds.centerX() - location[0] - getWidth() / 2f);
        child.setTranslationY(originBounds.centerY() - location[1] - getHeight() / 2f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With a second pointer down nothing is intercepted, so multi-finger gestures stay with
        // the children.
        if (!dragEnable || ev.getPointerCount() > 1) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Each new gesture starts undecided.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // A mostly vertical move past the slop starts the drag.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    if (listener != null) {
                        listener.onDragStart();
                    }
                    // Returning true takes over the rest of the gesture: the child gets
                    // ACTION_CANCEL and later events go to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        // At least 1, so the division below is never by zero before layout.
        float height = Math.max(1, getHeight());
        // Progress is 1 at the start point and falls to 0 once the finger has moved a full view
        // height vertically; horizontal movement does not count.
        float progress = Math.max(0f, 1f - Math.abs(dy) / height);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Children shrink with progress but never below half size. Example: with height
                // 1200 and dy 300, progress and scale are both 0.75.
                float scale = Math.max(0.5f, progress);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.setTranslationX(dx);
                    child.setTranslationY(dy);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                if (listener != null) {
                    listener.onDragProgress(progress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The dismiss threshold is a sixth of the height, 200px for a 1200px view, so the
                // dy of 300 above dismisses.
                if (Math.abs(dy) > height / 6) {
                    if (listener != null) {
                        listener.onDragEnd();
                    }
                    startExitAnimation();
                } else {
                    for (int i = 0; i < getChildCount(); i++) {
                        // Springs the children back to identity, undoing the drag's translation
                        // and scale.
                        getChildAt(i).animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(ANIMATION_MS).start();
                    }
                    if (listener != null) {
                        listener.onDragProgress(1f);
                        listener.onDragCancel();
                    }
                }
                return true;
            default:
                // Any other action is consumed without effect while dragging.
                return true;
        }
    }
}
