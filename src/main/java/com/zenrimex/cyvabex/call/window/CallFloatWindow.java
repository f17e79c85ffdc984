/*
 * Draws a small draggable overlay that stands in for an ongoing call: a timer and icon in one
 * state, the remote video in another. CallFloatWindow owns the window and its views.
 * CallFloatWindowPresenter listens to the JTCall and tells this window which state to show, and
 * CallFloatWindowModule reads the call data. show attaches the view, then the presenter; dismiss
 * undoes these steps in reverse order, and isShowing guards both. A tap that is short and barely
 * moves opens the call screen; a longer move drags the window.
 */
package com.zenrimex.cyvabex.call.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.ST_MTC_RECT;

public class CallFloatWindow implements CallFloatWindowView, View.OnTouchListener {

    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;

    public final Context context;
    public final View rootView;

    public final View stateView;

    public final Chronometer chronometer;

    public final ImageView iconView;

    public final ViewGroup videoContainer;
    public final CallFloatWindowPresenter presenter;

    public boolean isShowing;

    public CallFloatWindow(Context context, JTCall curCall, boolean isDark) {
        // The window manager and the layout are built from the application context, while the
        // state background below uses the context that was passed in.
        this.context = context.getApplicationContext();
        windowManager = ServiceUtilKt.getWindowManager(this.context);

        params = new WindowManager.LayoutParams();
        // The overlay window type depends on the SDK level: TYPE_APPLICATION_OVERLAY from O on,
        // TYPE_SYSTEM_ERROR on N, and TYPE_TOAST below that.
        if (SdkUtils.hasO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (SdkUtils.hasN()) {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // 设置flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With END gravity, params.x is an offset from the right edge, not the left, and
        // updateViewPosition relies on this.
        params.gravity = Gravity.END | Gravity.TOP;
        params.x = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_right);
        params.y = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_top);
        // 不透明
        params.alpha = 1.0f;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;

        // Inflated with no parent, so the layout's root size attributes are ignored; the window's
        // WRAP_CONTENT params set the size.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.call_float, null);
        stateView = rootView.findViewById(R.id.float_circle);
        stateView.setBackground(AppCompatResources.getDrawable(context, isDark ? R.drawable.bg_minmize_dark : R.drawable.bg_minmize));
        videoContainer = rootView.findViewById(R.id.float_video_container);
        ProHelper.getInstance().setSmallVideoStroke(context, videoContainer);
        chronometer = stateView.findViewById(R.id.float_chronometer);
        iconView = stateView.findViewById(R.id.float_icon);
        iconView.setColorFilter(ContextCompat.getColor(this.context, R.color.call_float_text_color), PorterDuff.Mode.SRC_ATOP);

        rootView.setOnTouchListener(this);

        presenter = new CallFloatWindowPresenter(curCall);
    }

    public void show() {
        if (isShowing) {
            return;
        }
        // isShowing is set only after every step succeeds, so if one throws, a later show retries.
        // The getParent check keeps that retry from adding the view twice. The view is attached
        // before the callback is registered because the presenter's callbacks use the view without
        // a null check.
        try {
            if (rootView.getParent() == null) {
                windowManager.addView(rootView, params);
            }
            presenter.onAttachView(this);
            presenter.registerCallback();
            isShowing = true;
        } catch (Exception e) {
            // ignored
        }
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        // The callback is unregistered before the view is detached, so no call event reaches the
        // presenter once its view is null. Stopping the chronometer and emptying the container
        // releases the timer and any video view.
        if (rootView.getParent() != null) {
            windowManager.removeViewImmediate(rootView);
        }
        chronometer.stop();
        videoContainer.removeAllViews();
        presenter.unregisterCallback();
        presenter.onDetachView();
        isShowing = false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void adjustVideoViewOrientation(boolean isPortrait) {
        // Sizes the video container to the rectangle the module computes from the remote video
        // size and the current display size.
        ST_MTC_RECT rect = presenter.calRemoteRect(context, isPortrait);
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.width = rect.getIWidth();
        params.height = rect.getIHeight();
        videoContainer.setLayoutParams(params);
    }

    @Override
    public void showNotCallingMessage(String message, boolean typeVideo) {
        // The chronometer is stopped before its text is replaced, so the message is not
        // overwritten by the next tick.
        chronometer.stop();
        chronometer.setText(message);
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, typeVideo ? R.drawable.ic_info_video_call : R.drawable.ic_info_voice_call));
        stateView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        videoContainer.removeAllViews();
    }

    @Override
    public void showTalking(long time, boolean typeVideo) {
        // The chronometer counts from this base against SystemClock.elapsedRealtime. The presenter
        // passes the call's state base time, or 0 when the call is not in state 8.
        chronometer.setBase(time);
        chronometer.start();
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, typeVideo ? R.drawable.ic_info_video_call : R.drawable.ic_info_voice_call));
        stateView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        videoContainer.removeAllViews();
    }

    @Override
    public void showVideoCameraOn() {
        chronometer.stop();
        stateView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        // Each call adds a new video view that fills the container; the state view is hidden so
        // only the video shows.
        videoContainer.addView(presenter.newZmfVideoView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    //////////
    // Drag //
    //////////

    public float touchStartX;
    /**
     * touchStartX and touchStartY hold the raw pointer position at ACTION_DOWN, and touchX and
     * touchY hold the latest one.
     */
    public float touchStartY;

    public float touchX;
    public float touchY;

    /**
     * The window offset at ACTION_DOWN; each move adds the total finger travel to it, not the step
     * since the last event.
     */
    public int lastParamX;
    public int lastParamY;

    public long startTimestamp;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchX = event.getRawX();
        touchY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = touchX;
                touchStartY = touchY;
                lastParamX = params.x;
                lastParamY = params.y;
                startTimestamp = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // Movement is measured as |dx| + |dy|. For example, 3 px across and 2 px down
                // gives 5, which is not above 5, so a release within 300 ms of ACTION_DOWN still
                // counts as a tap.
                boolean isDragged = Math.abs(touchX - touchStartX) + Math.abs(touchY - touchStartY) > 5;
                // 若未Show或者正在drag，或移动时间超过阈值，不响应点击事件
                if (isShowing && !isDragged && SystemClock.elapsedRealtime() - startTimestamp < 300L) {
                    presenter.openCallActivity();
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, so the MOVE and UP events of the same gesture are
        // delivered here.
        return true;
    }

    public boolean isPermissionGranted(JTCall call) {
        return presenter.isPermissionGranted(call);
    }

    public final void updateViewPosition() {
        if (!isShowing) {
            return;
        }
        // x 从右边缘计算，向右拖动时减小
        params.x = (int) (touchStartX - touchX) + lastParamX;
        params.y = (int) (touchY - touchStartY) + lastParamY;
        try {
            if (rootView.getParent() != null) {
                windowManager.updateViewLayout(rootView, params);
            }
        } catch (Exception e) {
            // ignored
        }
    }
}
