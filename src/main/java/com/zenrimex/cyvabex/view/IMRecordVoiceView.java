/*
 * Voice-record overlay that the host drives by passing raw touch events to dealTouchEvent. A down
 * places it under the finger, moves drag it within the parent's bounds through translationX and
 * translationY, and an up tells the DragListener whether the final position lies in the delete
 * region. Entering or leaving that region recolors the progress bar and notifies the listener once
 * per crossing. The progress bar counts the maximum duration in milliseconds and stops the volume
 * animation when it reaches the end.
 */
package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cyvabex.AppResourceIds;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

public class IMRecordVoiceView extends FrameLayout {

    private static final String TAG = "IMRecordVoiceView";

    /**
     * Maximum length in seconds from the maxDuration attribute, default 60; the bar receives it in
     * milliseconds, so 60 becomes 60000.
     */
    private int durationSeconds;

    /**
     * While a second pointer is down, moves neither drag the view nor update the last touch
     * position.
     */
    private boolean multiTouch = false;

    /**
     * Parent height minus this view's height, which is the largest translationY. It is recomputed
     * on each drag move and stays 0 until the first one.
     */
    private int maxParentHeight = 0;
    /**
     * Height at the bottom of the parent that checkDeleteRegion keeps outside the delete region;
     * set by the host.
     */
    private int safeRegionHeight;

    private SemicircleRectProgressBar progressBar;
    private RecordVoiceVolatilityView volatilityView;

    /**
     * Width when the view was placed. If the view is later narrower while at the left edge, onDrag
     * keeps it pinned at x 0.
     */
    private int initialWidth = 0;
    /**
     * True from beginDrag until an up or endDrag, so onDragStart fires once per drag.
     */
    private boolean startDrag = false;
    /**
     * Last raw screen coordinates; each move adds the difference from these.
     */
    private float lastTouchX;
    private float lastTouchY;
    private DragListener dragListener;
    /**
     * Records which side was last reported, so the color and the listener change only when the
     * view crosses the boundary.
     */
    private boolean inDeleteRegion;

    public IMRecordVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMRecordVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResourceIds.styleable.IMRecordVoiceView, defStyleAttr, 0);
        try {
            durationSeconds = typedArray.getInt(AppResourceIds.styleable.IMRecordVoiceView_maxDuration, 60);
        } finally {
            typedArray.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, AppResourceIds.layout.layout_im_record_voice, this);
        progressBar = (SemicircleRectProgressBar) findViewById(AppResourceIds.id.record_progress_bar);
        volatilityView = (RecordVoiceVolatilityView) findViewById(AppResourceIds.id.record_volatility_view);
        int duration = durationSeconds * 1000;
        progressBar.setDuration(duration);
        progressBar.setMaxProgress(duration);
        progressBar.setCountDownListener((progress, currentProgress) -> {
            onCountDownTick(duration, progress, currentProgress);
        });
    }

    /**
     * Stops the volume animation once the bar reaches the full duration in milliseconds, for
     * example 60000.
     */
    private void onCountDownTick(int i, SemicircleRectProgressBar progress, int currentProgress) {
        if (currentProgress == i) {
            stopVolatility();
        }
    }

    public void dealTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                multiTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                if (!multiTouch) {
                    // Deltas come from raw screen coordinates. A move from y 900 to 880 gives
                    // deltaY −20, which shifts the view up 20 px.
                    float deltaY = rawY - lastTouchY;
                    float deltaX = rawX - lastTouchX;

                    // While the view is hidden during the 30 ms placement delay, deltas are not
                    // applied but the last position still advances.
                    if (getVisibility() == View.VISIBLE) {
                        onDrag(deltaY, deltaX);
                    }
                    lastTouchY = rawY;
                    lastTouchX = rawX;
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onDealTouchEvent ACTION_UP");
                stopVolatility();
                multiTouch = false;
                startDrag = false;
                // Hands touch interception back to the parent, undoing showAt.
                getParent().requestDisallowInterceptTouchEvent(false);
                float translationY = getTranslationY();
                Log.d(TAG, "onTouchEvent: translationX:" + getTranslationX()
                        + " translationY:" + translationY
                        + " mMaxParentHeight:" + maxParentHeight
                        + " mSafeRegionHeight:" + safeRegionHeight);
                if (dragListener != null) {
                    // Reports cancel as true when the final translationY lies in the delete
                    // region.
                    dragListener.onDragFinished(checkDeleteRegion(translationY));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onDealTouchEvent ACTION_DOWN");
                beginDrag(event.getRawX(), event.getRawY());
        }

    }

    public void beginDrag(float rawX, float rawY) {
        // Hidden at once so it is not seen at its old position before showAt moves it.
        setVisibility(INVISIBLE);
        // A repeated down during a drag only moves the view; onDragStart is not sent again.
        if (!startDrag) {
            startDrag = true;
            if (dragListener != null) {
                dragListener.onDragStart();
            }
        }
        // Show the view once the hidden state has been applied.
        postDelayed(() -> {
            showAt(rawY, rawX);
        }, 30);
    }

    private void showAt(float rawY, float rawX) {

        float parentHeight = ((View) getParent()).getHeight();
        float translationY;
        if (rawY < parentHeight) {
            // Example: parent 2000 high, rawY 1600, bar 200 high: 1600 − 400/2 − 100 = 1300. A
            // touch at or below the parent height puts the view at the bottom instead.
            translationY = rawY - (parentHeight - rawY) / 2f - progressBar.getHeight() / 2f;
        } else {
            translationY = parentHeight - getHeight();
        }
        // Centers the view horizontally on the touch point.
        float translationX = rawX - getWidth() / 2f;

        initialWidth = getWidth();
        moveClamped(translationX, translationY);
        setVisibility(VISIBLE);
        // Stops the parent from intercepting the moves that follow.
        getParent().requestDisallowInterceptTouchEvent(true);
        multiTouch = false;
        // Resets the reference point so the first move is measured from this touch.
        lastTouchX = rawX;
        lastTouchY = rawY;
    }

    /**
     * Ends the drag and reports it to the listener as cancelled.
     */
    public void endDrag() {
        stopVolatility();
        multiTouch = false;
        startDrag = false;
        getParent().requestDisallowInterceptTouchEvent(false);
        if (dragListener != null) {
            dragListener.onDragFinished(true);
        }
    }

    public boolean getStartDrag () {
        return startDrag;
    }

    private void onDrag(float deltaY, float deltaX) {
        float x = getTranslationX() + deltaX;
        float y = getTranslationY() + deltaY;

        int parentWidth = ((View) getParent()).getWidth();
        // This also refreshes maxParentHeight for checkDeleteRegion.
        maxParentHeight = ((View) getParent()).getHeight() - getHeight();
        int maxX = parentWidth - getWidth();
        if (x <= 0) {
            x = 0;
        } else if (x >= maxX) {
            x = maxX;
            // At the right edge the exact position is set again in a posted step, using the widths
            // at that time.
            snapRight();
        } else {
            int currentWidth = getWidth();
            // Example: placed at 300 px wide, now 250 px wide at x 0: x stays 0.
            if (getTranslationX() == 0 && currentWidth < initialWidth) {
                x = 0;
            }
        }
        if (y <= 0) {
            y = 0;
        } else if (y >= maxParentHeight) {
            y = maxParentHeight;
        }
        setTranslationX(x);
        setTranslationY(y);

        if (checkDeleteRegion(y)) {
            if (!inDeleteRegion) {
                inDeleteRegion = true;
                progressBar.setBgColor(ContextCompat.getColor(getContext(), AppResourceIds.color.record_delete_background));
                if (dragListener != null) {
                    dragListener.onEnterDeleteRegion();
                }
            }
        } else {
            if (inDeleteRegion) {
                progressBar.setBgColor(ExtendContextKt.getAttrColor(getContext(), AppResourceIds.attr.recordProgressBackground));
                if (dragListener != null) {
                    dragListener.onLeaveDeleteRegion();
                }
            }
            inDeleteRegion = false;
        }
    }

    private boolean checkDeleteRegion(float y) {
        float progressBarTop = (getHeight() - progressBar.getHeight()) / 2f;
        // True when y minus the bar's offset lies above maxParentHeight − safeRegionHeight.
        // Example: maxParentHeight 1500, safe 300, view 400, bar 200, so the offset is 100. y 1000
        // gives 900 < 1200, which is inside; y 1300 gives 1200, which is not.
        return (maxParentHeight - safeRegionHeight) > y - progressBarTop;
    }

    private void moveClamped(float x, float y) {
        setTranslationX(x);
        int parentWidth = ((View) getParent()).getWidth();
        int parentHeight = ((View) getParent()).getHeight();
        if (getTranslationX() >= parentWidth - getWidth()) {
            // The right clamp is posted with the parent width captured now, and clampRight checks
            // it again against the view's width when it runs.
            post(() -> clampRight(parentWidth));
        }
        if (getTranslationX() <= 0) {
            setTranslationX(0);
        }
        // Keeps y within 0 to parentHeight − height.
        if (y <= 0) {
            y = 0;
        } else if (y >= parentHeight - getHeight()) {
            y = parentHeight - getHeight();
        }
        setTranslationY(y);
    }

    private void clampRight(int parentWidth) {
        if (getTranslationX() >= parentWidth - getWidth()) {
            setTranslationX(parentWidth - getWidth());
        }
    }

    private void snapRight() {
        post(() -> alignRight());
    }

    private void alignRight() {
        // The posted call can run after detach; with no parent it does nothing.
        if (getParent() == null) return;
        int parentWidth = ((View) getParent()).getWidth();
        setTranslationX(parentWidth - getWidth());
    }

    public void setSafeRegionHeight(int mSafeRegionHeight) {
        this.safeRegionHeight = mSafeRegionHeight;
    }

    public void setVolume(int volume) {
        volatilityView.setVolume(volume);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void stopVolatility() {
        volatilityView.setStop(true);
    }

    public void setMaxVolume(float maxVolume) {
        volatilityView.setMaxVolume(maxVolume);
    }

    public void setCurrentProgress(int progress) {
        if (progressBar != null)
            progressBar.setProgress(progress);
    }

    public void startProgress() {
        if (progressBar != null) {
            progressBar.start();
        }
    }

    public void stopProgress() {
        if (progressBar != null) {
            progressBar.stop();
        }
    }

    public interface DragListener {

        void onDragStart();

        void onDragFinished(boolean cancel);

        void onLeaveDeleteRegion();

        void onEnterDeleteRegion();
    }
}
