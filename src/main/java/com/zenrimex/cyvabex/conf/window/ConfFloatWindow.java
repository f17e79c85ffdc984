/*
 * Shows a small on-top overlay for a conference that counts up from the join time and reopens the
 * conference screen when tapped. The constructor builds the layout params and the view once.
 * show() adds the view to the WindowManager and starts the chronometer, dismiss() removes the view
 * and stops it, and isShowing makes repeated calls to either do nothing. onTouch drags the window
 * by rewriting params and updating the layout, and treats a touch as a tap only when it barely
 * moved and was short.
 */
package com.zenrimex.cyvabex.conf.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

/**
 * The conference's overlay over other apps while its screen is left (ConfManager.showFloatWindow):
 * the time since joining, in the call float window's look; a short tap opens the conference
 * screen again, a drag moves the window. One window per conference (isPermissionGranted).
 */
public class ConfFloatWindow implements View.OnTouchListener {

    public final Context context;
    public final ConfInfo confInfo;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    public final View rootView;
    public final Chronometer chronometer;
    public boolean isShowing;

    private float touchStartX;
    private float touchStartY;
    private int lastParamX;
    private int lastParamY;
    private long startTimestamp;

    public ConfFloatWindow(Context context, ConfInfo info, boolean isDarkColor) {
        // The application context is kept so the overlay holds no activity.
        this.context = context.getApplicationContext();
        this.confInfo = info;
        windowManager = ServiceUtilKt.getWindowManager(this.context);
        // TYPE_APPLICATION_OVERLAY is used when SdkUtils.hasO() is true, and the older system type
        // otherwise.
        params.type = SdkUtils.hasO() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the window reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With END gravity, params.x is the distance from the right edge rather than the left,
        // which the drag arithmetic in onTouch relies on.
        params.gravity = Gravity.END | Gravity.TOP;
        params.x = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_right);
        params.y = this.context.getResources().getDimensionPixelSize(R.dimen.call_float_margin_top);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.RGBA_8888;

        rootView = LayoutInflater.from(this.context).inflate(R.layout.call_float, null);
        View stateView = rootView.findViewById(R.id.float_circle);
        stateView.setBackground(AppCompatResources.getDrawable(this.context, isDarkColor ? R.drawable.bg_minmize_dark : R.drawable.bg_minmize));
        rootView.findViewById(R.id.float_video_container).setVisibility(View.GONE);
        chronometer = stateView.findViewById(R.id.float_chronometer);
        ImageView iconView = stateView.findViewById(R.id.float_icon);
        iconView.setImageDrawable(AppCompatResources.getDrawable(this.context, info.isVideo() ? R.drawable.ic_info_video_call : R.drawable.ic_info_voice_call));
        iconView.setColorFilter(ContextCompat.getColor(this.context, R.color.call_float_text_color), PorterDuff.Mode.SRC_ATOP);
        rootView.setOnTouchListener(this);
    }

    public void show() {
        if (isShowing) {
            return;
        }
        try {
            if (rootView.getParent() == null) {
                windowManager.addView(rootView, params);
            }
            long joined = confInfo.getJoinBaseTime();
            // A join time of 0 or less means none was recorded, so the count starts at zero from
            // now.
            chronometer.setBase(joined > 0 ? joined : SystemClock.elapsedRealtime());
            chronometer.start();
            isShowing = true;
        } catch (Exception e) {
            // no overlay permission: stays hidden, a later show() tries again
        }
    }

    public void dismiss() {
        if (!isShowing) {
            return;
        }
        if (rootView.getParent() != null) {
            // The parent check skips removal when the view is not attached; removeViewImmediate
            // detaches it at once rather than later.
            windowManager.removeViewImmediate(rootView);
        }
        chronometer.stop();
        isShowing = false;
    }

    /** Whether this window belongs to that conference. */
    public boolean isPermissionGranted(ConfInfo info) {
        // False for a null info; otherwise true only when both ConfInfo objects have the same id.
        return info != null && info.getId() == confInfo.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            // Records the raw start point, the window's position and the press time, which MOVE
            // and UP measure against.
            case MotionEvent.ACTION_DOWN:
                touchStartX = x;
                touchStartY = y;
                lastParamX = params.x;
                lastParamY = params.y;
                startTimestamp = SystemClock.elapsedRealtime();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isShowing && rootView.getParent() != null) {
                    // x is mirrored because params.x counts from the right: with lastParamX 40 and
                    // the finger moving from 500 to 530, x becomes 500 - 530 + 40 = 10, which
                    // moves the window 30 px right. y counts from the top and is added directly.
                    params.x = (int) (touchStartX - x) + lastParamX;
                    params.y = (int) (y - touchStartY) + lastParamY;
                    windowManager.updateViewLayout(rootView, params);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release within 300 ms of the press, with the x and y movement
                // together at most 5 px. A press that moves 3 px across and 2 px down sums to 5
                // and still counts as a tap.
                boolean dragged = Math.abs(x - touchStartX) + Math.abs(y - touchStartY) > 5;
                if (isShowing && !dragged && SystemClock.elapsedRealtime() - startTimestamp < 300L) {
                    context.startActivity(SessionActivity.createIntent(context, confInfo));
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }
}
