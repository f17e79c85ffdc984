/*
 * Polls the audio network status of one call and keeps the lowest value seen in audioNetLevel,
 * which starts at 2. Each poll then queues message 1 on its handler with a one-second delay.
 */
package unnamed;

import com.cyvabex.cloud.lemon.MtcCall;

public final class CallNetStatusMonitor {
    public int audioNetLevel;
    public final NetStatusHandler handler;
    public int callId;

    public CallNetStatusMonitor() {
        this.audioNetLevel = 2;
        this.handler = new NetStatusHandler(this);
        this.callId = -1;
    }

    public final void pollAudioNetState() {
        int audioNetSta = MtcCall.Mtc_CallGetAudioNetSta(this.callId);
        // Keeps only the minimum, so a level never rises again once lowered.
        if (this.audioNetLevel > audioNetSta)
            this.audioNetLevel = audioNetSta;

        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }
}
