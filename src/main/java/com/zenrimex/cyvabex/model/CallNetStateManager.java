/*
 * Tracks the audio network quality of one call session by polling it on the main looper about once
 * a second. startTrackState resets the running sum, the sample count and the worst value, cancels
 * any pending poll and samples at once. Each sample posts message 1, and the handler answers it by
 * sampling again, until stopTrackState removes the pending message.
 */
package com.zenrimex.cyvabex.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.cyvabex.cloud.lemon.MtcCall;

import java.lang.ref.WeakReference;

public class CallNetStateManager {

    /**
     * Lowest state seen so far; it starts at 2 and only moves down, so samples 2, 1, 2 leave it at
     * 1.
     */
    public int mWorstState = 2;

    public NetStateHandler mHandler = new NetStateHandler(this);
    public static class NetStateHandler extends Handler {

        /**
         * Held weakly so a pending delayed message does not keep the manager reachable; once the
         * manager is collected, the handler drops the message and polling ends.
         */
        public final WeakReference<CallNetStateManager> mManagerRef;

        public NetStateHandler(CallNetStateManager manager) {
            super(Looper.getMainLooper());
            mManagerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            CallNetStateManager manager = mManagerRef.get();
            if (manager == null) {
                return;
            }
            if (msg.what == 1) {
                manager.track();
            }
        }
    }

    public int mSessId = -1;
    public float mStateSum = 0;
    public int mStateCount = 0;

    public void startTrackState(int sessId) {
        mSessId = sessId;
        mStateSum = 0;
        mStateCount = 0;
        mWorstState = 2;
        // Removing first keeps a restart from leaving two poll chains running at once.
        mHandler.removeMessages(1);
        track();
    }

    public void stopTrackState() {
        mHandler.removeMessages(1);
    }

    // Samples the audio network state once a second until stopped.
    private void track() {
        int sta = MtcCall.Mtc_CallGetAudioNetSta(mSessId);
        mStateSum += sta;
        mStateCount++;
        if (mWorstState > sta) {
            mWorstState = sta;
        }
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }
}
