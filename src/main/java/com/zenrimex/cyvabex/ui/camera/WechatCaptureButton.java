/*
 * Draws a round capture button and turns touches into either a tap or a timed recording, reported
 * through a CaptureListener. A touch-down enters STATE_PRESS when clicks are enabled and schedules
 * LongPressRunnable after the system long-press timeout. Releasing before that counts as a tap;
 * otherwise the runnable starts a countdown whose values drive remainingTime and the red progress
 * arc. Recording ends on release, on loss of window focus, or when the countdown completes, and
 * each path goes through finishRecording and resetState. The touch handlers, the animators and
 * onDraw share state, sweepAngle, circleRadius and ringExtra.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.utils.ExtendContextKt;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WechatCaptureButton extends View {

    private static final int PROGRESS_COLOR = Color.parseColor("#ff2222");
    private static final int CIRCLE_COLOR = Color.parseColor("#ff2222");

    /**
     * Passed with RECORD_MAX_DURATION to RxTransformers.countdown when recording starts;
     * RECORD_MAX_DURATION is also the value updateProgress subtracts from and divides by.
     */
    private static final long LONG_PRESS_DELAY = 40;
    private static final long RECORD_MAX_DURATION = 10000;

    /**
     * onDraw paints the red circle and arc only in STATE_LONG_PRESS, and a new touch-down is
     * accepted only in STATE_IDLE.
     */
    private static final int STATE_IDLE = 1,
            STATE_PRESS = 2, // pressed
            STATE_LONG_PRESS = 3; // long press started recording

    private int size;

    private float circleRadius;
    private float strokeWidth;
    private float centerX;
    private float centerY;
    private float slideOffset;
    /**
     * Also serves as the final ringExtra during recording, which pushes the white ring out to the
     * edge of the measured view.
     */
    private int padding; // 연한색의 면과 외각선사이의 gap

    /**
     * Half of size; the outer edge of the white ring sits at radius plus ringExtra.
     */
    private float radius;

    /** Extra ring growth while recording */
    private float ringExtra;
    private Paint paint;
    private RectF bounds = new RectF();

    private CaptureListener listener;
    private boolean clickEnabled = true;
    private boolean longClickEnabled = true;

    private LongPressRunnable longPressTask;
    private int state = STATE_IDLE;

    /**
     * Written by updateProgress and handed to onRecordFinished, so it holds whatever value the
     * countdown emitted last.
     */
    private int remainingTime;
    /**
     * Arc length in degrees, drawn clockwise from the top; resetState sets it back to 0.
     */
    private float sweepAngle;


    public WechatCaptureButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WechatCaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context c) {
        size = ExtendContextKt.dp2px(c, 72F);
        radius = size / 2F;

        padding = ExtendContextKt.dp2px(getContext(), 12F);
        circleRadius = ExtendContextKt.dp2px(getContext(), 32F);
        strokeWidth = ExtendContextKt.dp2px(getContext(), 6F);

        paint = new Paint();
        paint.setAntiAlias(true);
        longPressTask = new LongPressRunnable();
        sweepAngle = 0;

        // With dp2px returning 72 and 12, this gives (72 + 24) / 2 = 48, the middle of the
        // 96-pixel square that onMeasure reports.
        centerX = (size + padding * 2) / 2;
        centerY = (size + padding * 2) / 2;
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are overridden: the view is always a square of size plus
        // padding on both sides.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int totalSize = size + padding * 2;
        setMeasuredDimension(totalSize, totalSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 큰 원형 테두리
        float bigRingRadius = radius + ringExtra - strokeWidth / 2;
        bounds.set(centerX - bigRingRadius, centerY - bigRingRadius, centerX + bigRingRadius, centerY + bigRingRadius);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawArc(bounds, 0, 360, false, paint);

        if (state == STATE_LONG_PRESS) { // 기록중일때의 상태: 두개의 붉은색방울이 화면에 표시된다.
            // 작은 원형 표시 (red)
            paint.setColor(CIRCLE_COLOR);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, circleRadius, paint);
            // Progress circle (red)
            paint.setColor(PROGRESS_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // A start of -90 puts the arc at twelve o'clock, and reusing the ring's bounds makes
            // the red arc lie exactly over the white ring.
            canvas.drawArc(bounds, -90, sweepAngle, false, paint);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Treat losing window focus as releasing the button.
        if (!hasWindowFocus) {
            // The true flag reaches onRecordFinished as forceStop, which separates this stop from
            // a normal finger release.
            onPressUp(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onPressDown(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPressUp(false);
                break;
            case MotionEvent.ACTION_MOVE:
                onDragMove(event);
                break;
        }
        // Returning true for every action keeps MOVE and UP events coming to this view after DOWN.
        return true;
    }

    private void onPressDown(MotionEvent event) {
        // Extra fingers and touches while a press or recording is active are ignored.
        if (event.getPointerCount() > 1 || state != STATE_IDLE) return;
        if (clickEnabled) state = STATE_PRESS;
        if (longClickEnabled && listener != null) {
            // Posted only when a listener is set, which lets LongPressRunnable call it without a
            // null check. If clicks are disabled the state stays IDLE until the runnable changes
            // it.
            postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        }
    }

    private void onDragMove(MotionEvent event) {
        // Distance dragged above the button's top drives the zoom while recording.
        float dragY = 0 - event.getY();
        // For example, a finger 40 pixels above the top gives getY of -40 and a dragY of 40; any
        // point inside or below the view clamps to 0.
        dragY = dragY < 0F ? 0F : dragY;
        // Repeated MOVE events at the same height are dropped, so onZoom fires only when the value
        // changes.
        if (slideOffset == dragY) return;
        slideOffset = dragY;
        if (state == STATE_LONG_PRESS && listener != null) {
            listener.onZoom(dragY);
        }
    }

    private void onPressUp(boolean force) {
        // Removing the pending task means a release before the long-press timeout never starts
        // recording.
        removeCallbacks(longPressTask);
        switch (state) {
            case STATE_PRESS: // 클릭시
                if (listener != null) {
                    listener.syncFlashWithCamera();
                }
                state = STATE_IDLE;
                break;
            case STATE_LONG_PRESS: // 길게누르기
                // The countdown is disposed before finishing, so it cannot complete later and call
                // finishRecording a second time.
                RxTransformers.dispose(this);
                finishRecording(force);
                break;
        }
    }

    private void finishRecording(boolean force) {
        // Capture 끝나면 호출
        resetState();
        if (listener != null) {
            listener.onRecordFinished(remainingTime, force);
        }
    }

    private void resetState() {
        // animation/state값 초기화
        state = STATE_IDLE;
        sweepAngle = 0;
        slideOffset = 0;
        invalidate();
        // The state is already IDLE here, so onDraw shows only the white ring shrinking from
        // padding back to 0 while circleRadius animates down.
        startRingAnimation(circleRadius, 0, padding, 0);
    }

    private void startRingAnimation(float fromRadius, float toRadius, float fromStrokeWidth, float toStrokeWidth) {
        ValueAnimator circleAnimator = ValueAnimator.ofFloat(fromRadius, toRadius);
        ValueAnimator strokeAnimator = ValueAnimator.ofFloat(fromStrokeWidth, toStrokeWidth);
        circleAnimator.addUpdateListener(this::onRadiusUpdate);
        strokeAnimator.addUpdateListener(this::onRingUpdate);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // circleRadius is reset to its full size when the animation ends, so the next
                // recording's grow animation starts from 32dp rather than from 0.
                circleRadius = ExtendContextKt.dp2px(getContext(), 32F);
            }
        });

        animatorSet.playTogether(circleAnimator, strokeAnimator);
        animatorSet.setInterpolator(new DecelerateInterpolator(3));
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private void onRadiusUpdate(ValueAnimator valueAnimator) {
        circleRadius = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onRingUpdate(ValueAnimator valueAnimator) {
        ringExtra = (float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void updateProgress(long currentTime) {
        // For a countdown value of 2500, remainingTime becomes 7500 and sweepAngle becomes 360 -
        // 0.25 * 360 = 270 degrees.
        remainingTime = (int) (RECORD_MAX_DURATION - currentTime);
        sweepAngle = 360F - (float) currentTime / RECORD_MAX_DURATION * 360F;
        // postInvalidate is used because this runs in doOnNext ahead of observeOn, on whatever
        // thread the countdown emits on.
        postInvalidate();
    }


    private class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            // If recording is refused, the state stays as it was, so a later release from
            // STATE_PRESS is still handled as a tap.
            if (!listener.canStartRecording()) return;

            state = STATE_LONG_PRESS;

            // The countdown is bound to this view so that RxTransformers.dispose(this) in
            // onPressUp can cancel it. Completion is observed on the main thread.
            RxTransformers.bindDisposable(
                    WechatCaptureButton.this,
                    RxTransformers.countdown(LONG_PRESS_DELAY, RECORD_MAX_DURATION)
                            .doOnNext(WechatCaptureButton.this::updateProgress)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(this::onRecordComplete)
                            .subscribe());

            // Grows the red circle from 0 to its current radius and the ring from 0 to padding;
            // resetState runs the reverse animation.
            startRingAnimation(0, circleRadius, 0, padding);
        }

        private void onRecordComplete() throws Exception {
            // Runs when the countdown ends without a release, with forceStop false and
            // remainingTime taken from the last update.
            finishRecording(false);
        }

    }


    /** Configurations **/

    public void setOnWechatCaptureButtonClickListener(CaptureListener listener) {
        this.listener = listener;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

}
