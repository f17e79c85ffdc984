/*
 * Runs a small floating window for an ongoing call that shows either a running call timer with a
 * voice or video icon, or a live video view. createView inflates the layout, makes a
 * FloatCallController that points back at this window, sends it the call's current state, and then
 * adds it as a callback on the call. onDetach undoes those steps. showCall and showVideo switch
 * between the timer circle and the video container, and a tap opens the session screen for the
 * call.
 */
package unnamed;

import com.zenrimex.cyvabex.session.SessionActivity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.kids.android.R;

public final class CallFloatView extends FloatWindow {

    public FloatCallController controller;
    public ViewGroup videoContainer;
    public View circleView;
    public Chronometer timer;
    public ImageView iconView;

    public final JTCall call;

    public CallFloatView(Context context, JTCall call) {
        super(context);
        this.call = call;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.call_float, null, false);
        circleView = view.findViewById(R.id.float_circle);
        circleView.setBackground(SdkUtils.loadDrawable(context, 2131231060));
        videoContainer = view.findViewById(R.id.float_video_container);
        ProHelper.getInstance().setSmallVideoStroke(context, videoContainer);
        timer = circleView.findViewById(R.id.float_chronometer);
        iconView = circleView.findViewById(R.id.float_icon);
        iconView.setColorFilter(context.getColor(R.color.call_float_text_color), PorterDuff.Mode.SRC_ATOP);
        controller = new FloatCallController(call);
        controller.floatView = this;
        // The current state is passed as both the old and the new value, so the controller handles
        // a call that is already under way before it is added as a callback for later changes.
        int state = ((JTCall) controller.callHolder.value).state;
        controller.onCallStateChanged(state, state);
        ((JTCall) controller.callHolder.value).addCallback(controller);
        return view;
    }

    @Override
    public final void onDetach() {
        // Undoes createView: it stops the timer, drops any video view, removes the call callback
        // and clears floatView, so the controller no longer refers to this window.
        timer.stop();
        videoContainer.removeAllViews();
        ((JTCall) controller.callHolder.value).removeCallback(controller);
        controller.floatView = null;
    }

    @Override
    public final void onClick() {
        // The context comes from controller.floatView, which is set only between createView and
        // onDetach, so a click must happen while the window is attached.
        SessionActivity.startSession(controller.floatView.context, (JTCall) controller.callHolder.value);
    }

    public final void showCall(long base, boolean videoCall) {
        // base is a Chronometer base on the elapsedRealtime clock, so the timer counts up from
        // that moment.
        timer.setBase(base);
        timer.start();
        iconView.setImageDrawable(SdkUtils.loadDrawable(context, videoCall ? R.drawable.ic_info_video_call : R.drawable.ic_info_voice_call));
        circleView.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        // Any video view from showVideo is removed here, because only the circle is shown in this
        // mode.
        videoContainer.removeAllViews();
    }

    public final void showVideo() {
        timer.stop();
        circleView.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        // A new video view is built on every call, so showVideo expects showCall or onDetach to
        // have emptied the container first, or a second view is added.
        MtcZmfVideoView videoView = new MtcZmfVideoView(controller.floatView.context);
        videoView.setup(-1, -1, MtcCall.Mtc_CallGetName(((JTCall) controller.callHolder.value).callId));
        videoView.listener = new ControllerCallback(controller, 10);
        videoContainer.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
