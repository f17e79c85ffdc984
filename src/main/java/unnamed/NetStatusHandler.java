package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The call's network-status poll on the main looper: message 1 asks the monitor to poll the audio network state. */
public final class NetStatusHandler extends Handler {
    public final CallNetStatusMonitor monitor;

    public NetStatusHandler(CallNetStatusMonitor monitor) {
        super(Looper.getMainLooper());
        this.monitor = monitor;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            monitor.pollAudioNetState();
        }
    }
}
