package com.zenrimex.cyvabex.call;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvabex.cloud.lemon.MtcCall;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.manager.CallManager;

/**
 * The call statistics overlay the call screen shows on a triple tap (StatisticsEvent): the state
 * of the call whose id is type, refreshed once a second while it runs; a tap or stop() hides it.
 */
public class Statistics extends FrameLayout implements Runnable {

    /** The Mtc call id this overlay reports on; a reused overlay is given the new one. */
    int callId;
    private final TextView textView;
    private boolean running;
    private boolean withVideo;

    public Statistics(Context context, int type) {
        super(context);
        this.callId = type;
        textView = new TextView(context);
        textView.setBackgroundColor(0x99000000);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(View.GONE);
        setOnClickListener(v -> stop());
    }

    public boolean isRunning() {
        return running;
    }

    /** Shows the overlay; withVideo (the call is a video call) adds the video lines. */
    public void start(boolean withVideo) {
        this.withVideo = withVideo;
        running = true;
        setVisibility(View.VISIBLE);
        removeCallbacks(this);
        run();
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
        setVisibility(View.GONE);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        textView.setText(describe());
        postDelayed(this, 1000L);
    }

    private String describe() {
        JTCall call = CallManager.getInstance().getJTCallByCallId(callId);
        StringBuilder sb = new StringBuilder("callId: ").append(callId);
        if (call == null) {
            return sb.append("\nno call").toString();
        }
        sb.append("\nserverCallId: ").append(call.serverCallId)
                .append("\nstate: ").append(call.callState)
                .append("\nstatus: ").append(call.getCallStatus())
                .append("\nnetStatus: ").append(call.netStatus)
                .append("\naudioNet: ").append(MtcCall.Mtc_CallGetAudioNetSta(callId))
                .append(" (lowest ").append(call.stateHandler.audioNetLevel).append(')')
                .append("\nmute: ").append(call.isMute())
                .append(" speaker: ").append(call.speakerOn);
        if (withVideo) {
            sb.append("\ncamera: ").append(call.cameraOn)
                    .append(" sending: ").append(call.videoSending)
                    .append("\npeer video: ").append(call.hasPeerVideo())
                    .append(" mode: ").append(call.getVideoMode());
        }
        return sb.toString();
    }
}
