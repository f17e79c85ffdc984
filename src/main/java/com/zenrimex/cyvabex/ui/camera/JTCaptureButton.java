/*
 * Draws a round capture button and runs touches through a small state machine: idle, a pending
 * tap, or a long press whose end closes the camera activity's recording. A press posts a runnable
 * at the system long-press timeout. If it fires and the listener accepts, a ring fills over
 * maxDuration while the inner disc and outer ring animate in. Release, cancel, lost window focus
 * or a full ring all go through cancelCapture, which either asks the activity for a picture or
 * ends the long press. While long pressing, drags beyond the button become a zoom ratio set
 * through the activity's CameraX control.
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
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.camera.core.CameraInfo;

import androidx.camera.core.CameraControl;
import androidx.camera.core.ZoomState;
import androidx.camera.video.Recording;
import androidx.lifecycle.LiveData;

import unnamed.DensityUtils;
import unnamed.Logger;
import unnamed.StringUtils2;

public class JTCaptureButton extends View {
    public static final int PROGRESS_COLOR = Color.parseColor("#ff2222");
    public static final int CENTER_COLOR = Color.parseColor("#ff2222");
    /**
     * In this class, onTouchEvent, longPressRunnable, cancelCapture and endLongPress are the only
     * places that change state.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_CLICK = 2;
    private static final int STATE_LONG_CLICK = 3;
    public int state = STATE_IDLE;
    public final int buttonSize;
    public final float radius;
    public final int padding;
    public float innerRadius;
    public final float strokeWidth;
    /**
     * Degrees of the progress arc, from 0 to 360, drawn clockwise from the top.
     */
    public float sweepAngle;
    public final Paint paint;
    public final RectF arcBounds = new RectF();
    public final float centerX;
    public final float centerY;
    /**
     * Milliseconds for the ring to fill; the default 10000 gives 36 degrees per second. The
     * runnable reads it when a long press begins, so a new value affects only later presses.
     */
    public int maxDuration;

    /**
     * Raw Y at touch down plus the view's window bounds taken then; ACTION_MOVE compares later raw
     * coordinates with them.
     */
    public float touchStartY;
    public int windowLeft;
    public int windowTop;
    public int windowRight;
    public int windowBottom;
    /**
     * Last zoom progress handled; an equal value skips the update, and cancelCapture resets it to
     * 0 for the next gesture.
     */
    public float dragProgress;

    public JTCaptureButtonClickListener listener;
    public boolean clickEnabled = true;
    public boolean longClickEnabled = true;

    public JTCaptureButton(Context context) {
        this(context, null);
    }

    public JTCaptureButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTCaptureButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxDuration = 10 * 1000;
        buttonSize = DensityUtils.dpToPx(72);
        radius = buttonSize / 2f;
        padding = DensityUtils.dpToPx(12);
        innerRadius = DensityUtils.dpToPx(32);
        strokeWidth = DensityUtils.dpToPxFloat(6f);
        sweepAngle = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Integer division happens before conversion to float: at density 3, (36 * 2 + 216) / 2
        // gives 144 px, and an odd sum such as 289 would give 144 as well.
        centerX = centerY = (padding * 2 + buttonSize) / 2;
    }

    /**
     * Posted on touch down only when a listener exists, and removed by cancelCapture, so it runs
     * only if the finger stays down past the long-press timeout.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // If the listener refuses, the state is left as it is and the release is a tap.
            if (!listener.onLongClick()) return;
            state = STATE_LONG_CLICK;
            // The progress ring fills over maxDuration; running out ends the long press.
            ValueAnimator progress = ValueAnimator.ofFloat(0f, 360f);
            progress.setDuration(maxDuration);
            progress.setInterpolator(new LinearInterpolator());
            // Once endLongPress sets the state to idle, the next frame cancels the animator; its
            // end callback then sees a non-long-press state, so cancelCapture is not run a second
            // time.
            progress.addUpdateListener(anim -> {
                if (state != STATE_LONG_CLICK) {
                    anim.cancel();
                    return;
                }
                sweepAngle = (float) anim.getAnimatedValue();
                invalidate();
            });
            progress.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (state == STATE_LONG_CLICK) {
                        cancelCapture();
                    }
                }
            });
            progress.start();
            // Grows the inner disc from 0 to 32 dp and pushes the ring outward by padding; at full
            // offset the stroke's outer edge sits at 36 + 12 = 48 dp, half the 96 dp measured
            // size.
            animateRing(0, innerRadius, 0, padding);
        }
    };

    public float ringOffset;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every branch returns true, so this view consumes the whole gesture and its parents never
        // receive it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] viewOnScreen = new int[2];
                getLocationInWindow(viewOnScreen);
                windowLeft = viewOnScreen[0];
                windowTop = viewOnScreen[1];
                windowRight = windowLeft + getWidth();
                windowBottom = viewOnScreen[1] + getHeight();
                touchStartY = event.getRawY();
                if (event.getPointerCount() > 1) return true; // 忽略多点触控
                if (state == STATE_IDLE) {
                    // 单击
                    if (clickEnabled) {
                        state = STATE_CLICK;
                    }
                    // 长按
                    if (!longClickEnabled || listener == null) return true;
                    int timeout = ViewConfiguration.getLongPressTimeout();
                    postDelayed(longPressRunnable, timeout);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - touchStartY;
                float distance;
                float progress;
                // An upward drag gives a positive progress and a downward one a progress of 0 or
                // less. Example: windowTop 1000 and rawY 500 give (1000 - 500) / 1000 = 0.5. Only
                // progress > 0 zooms.
                if (event.getRawX() < windowLeft || event.getRawX() > windowRight
                        || event.getRawY() < windowTop
                        || event.getRawY() > windowBottom) {
                    // 计算手指越出按钮边界的距离，并按可用空间归一化
                    if (deltaY > 0) {
                        // 向下滑动：相对按钮底部的距离
                        distance = -1 * Math.max(0, event.getRawY() - windowBottom);
                        // 按钮底部以下的可用高度
                        float maxSafeHeight = ((View) getParent().getParent()).getHeight() - windowBottom;
                        // Example downward: with grandparent height 2000, windowBottom 1800 and
                        // rawY 1900, the result is -100 / 200 = -0.5, which never zooms; a finger
                        // beside the button and above its bottom gives 0.
                        progress = distance / maxSafeHeight;
                    } else {
                        // 向上滑动：相对按钮顶部的距离
                        distance = -1 * (event.getRawY() - windowTop);
                        // A finger beside the button but below its top also gives a negative
                        // distance here, so it does not zoom.
                        float maxSafeHeight = windowTop;
                        progress = distance / maxSafeHeight;
                    }
                } else {
                    // 按钮区域内
                    progress = 0;
                }

                // 避免重复更新
                if (dragProgress == progress) return true;
                dragProgress = progress;

                // 只在录制状态响应
                if (state == STATE_LONG_CLICK && listener != null) {
                    // The listener is used as the JTCameraActivity itself, reading and writing its
                    // camera, lastZoomRatio and recording fields.
                    JTCameraActivity activity = (JTCameraActivity) listener;
                    if (progress > 0) {
                        // -1 marks that no base ratio has been taken for this recording; the first
                        // upward drag stores the current zoom ratio as the base.
                        if (activity.lastZoomRatio == -1.0F) {
                            // A missing camera, info, zoom state or value ends this move event
                            // without zooming; a later move with a different progress tries again.
                            if (activity.camera == null) return true;
                            CameraInfo info = activity.camera.getCameraInfo();
                            if (info == null) return true;
                            LiveData<ZoomState> zoomState = info.getZoomState();
                            if (zoomState == null) return true;
                            ZoomState zoomData = zoomState.getValue();
                            if (zoomData == null) return true;
                            activity.lastZoomRatio = zoomData.getZoomRatio();
                        }
                        if (activity.camera != null) {
                            CameraControl cameraControl = activity.camera.getCameraControl();
                            if (cameraControl != null) {
                                float startRatio = activity.lastZoomRatio;
                                Float maxRatio = null;
                                if (activity.camera != null) {
                                    CameraInfo info = activity.camera.getCameraInfo();
                                    if (info != null) {
                                        LiveData<ZoomState> zoomState = info.getZoomState();
                                        if (zoomState != null) {
                                            ZoomState zoomData = zoomState.getValue();
                                            if (zoomData != null) {
                                                maxRatio = zoomData.getMaxZoomRatio();
                                            }
                                        }
                                    }
                                }
                                // The ratio comes from StringUtils2.interpolate, given the maximum
                                // ratio (null if the zoom state was unavailable), the stored base,
                                // the drag progress and the base again as the start.
                                float zoomRatio = StringUtils2.interpolate(maxRatio, activity.lastZoomRatio, progress, startRatio);
                                cameraControl.setZoomRatio(zoomRatio);
                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release and cancel share one path, so a gesture cancelled by the system finishes
                // a tap or long press just like a normal release.
                cancelCapture();
                return true;
        }
        return true;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setOnWechatCaptureButtonClickListener(JTCaptureButtonClickListener listener) {
        this.listener = listener;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus is handled like a release: a pending tap takes a picture and a running long
        // press ends.
        if (!hasWindowFocus) {
            cancelCapture();
        }
    }

    public final void cancelCapture() {
        dragProgress = 0; // 重置拖动进度
        // Removing the runnable first stops a release before the timeout from starting a long
        // press afterwards.
        removeCallbacks(longPressRunnable);
        switch (state) {
            case STATE_CLICK:
                if (listener != null) {
                    JTCameraActivity activity = (JTCameraActivity) listener;
                    activity.takePicture();
                }
                state = STATE_IDLE;
                break;
            case STATE_LONG_CLICK:
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                endLongPress();
                break;
        }
    }

    public final void endLongPress() {
        // Idle is set first so the progress animator cancels itself on its next frame and onDraw
        // stops drawing the center disc and progress arc.
        state = STATE_IDLE;
        sweepAngle = 0;
        invalidate();

        // Reverses the grow animation; the shrinking disc is not drawn because the state is
        // already idle, so only the white ring visibly contracts.
        animateRing(innerRadius, 0, padding, 0);

        if (listener != null) {
            JTCameraActivity activity = (JTCameraActivity) listener;
            Logger.log(Log.DEBUG, "JTCameraActivity", "onLongClickEnd");
            Recording recording = activity.recording;
            if (recording != null) {
                // Closing and clearing the recording and restoring lastZoomRatio to -1 make the
                // next long press start with no recording and a fresh zoom base.
                recording.close();
            }
            activity.recording = null;
            activity.lastZoomRatio = -1.0F;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mRadius = radius + ringOffset;
        float ptrWidth = strokeWidth;
        // The stroke is centered on r, so subtracting half its width keeps the outer edge at
        // radius + ringOffset.
        float r = mRadius - ptrWidth / 2f;
        //绘制底色
        arcBounds.set(centerX - r, centerY - r, centerX + r, centerY + r);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ptrWidth);
        // The white ring is drawn in every state; the disc and progress arc are drawn only during
        // a long press.
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        if (state == STATE_LONG_CLICK) {
            //绘制中心
            paint.setColor(CENTER_COLOR);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
            //绘制进度环
            paint.setColor(PROGRESS_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ptrWidth);
            canvas.drawArc(arcBounds, -90, sweepAngle, false, paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int totalSize = buttonSize + padding * 2;
        // The size ignores the parent's measure specs: 72 dp plus 12 dp on each side, a 96 dp
        // square.
        setMeasuredDimension(totalSize, totalSize);
    }

    /**
     * Animates innerRadius and ringOffset together over 300 ms on a decelerating curve, redrawing
     * on each frame.
     */
    public final void animateRing(float fromR, float toR, float fromPadding, float toPadding) {
        ValueAnimator radiusAnim = ValueAnimator.ofFloat(fromR, toR);
        ValueAnimator ringAnim = ValueAnimator.ofFloat(fromPadding, toPadding);

        radiusAnim.addUpdateListener(anim -> {
            innerRadius = (float) anim.getAnimatedValue();
            invalidate();
        });

        ringAnim.addUpdateListener(anim -> {
            ringOffset = (float) anim.getAnimatedValue();
            invalidate();
        });

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the shrink the full 32dp radius is restored for the next long press.
                if (state != STATE_LONG_CLICK) {
                    innerRadius = DensityUtils.dpToPx(32);
                }
            }
        });
        set.playTogether(radiusAnim, ringAnim);
        set.setInterpolator(new DecelerateInterpolator(3f));
        set.setDuration(300);
        set.start();
    }
}
