/*
 * Relays time-change broadcasts to a listener held weakly, and passes minute ticks on only at
 * local midnight. Registration happens outside this class. onReceive unregisters the receiver once
 * the listener is gone, either cleared or never given.
 */
package com.cyvabex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.zenrimex.cyvabex.utils.ReceiverUtils;

import java.lang.ref.WeakReference;

public class MtcTimeChangedReceiver extends BroadcastReceiver {
    static public interface TimeTickListener {
        void onTimeTick();
    }

    private WeakReference<TimeTickListener> listener;

    public
    MtcTimeChangedReceiver(TimeTickListener listener) {
        // A null listener is accepted, but then the first broadcast just unregisters this
        // receiver.
        this.listener = new WeakReference<>(listener);
    }

    public
    TimeTickListener getListener() {
        WeakReference<TimeTickListener> listener = this.listener;
        return listener == null ? null : listener.get();
    }

    public
    void unregister(Context context) {
        ReceiverUtils.unregisterReceiver(context, this);
    }

    @Override
    public
    void onReceive(Context context, Intent intent) {
        TimeTickListener listener = getListener();
        if (listener == null) {
            unregister(context);
            return;
        }

        // Minute ticks only matter at midnight; other time changes always notify
        if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
            // Time uses the default time zone, so a tick at 00:00 local time notifies, while one
            // at 00:01 returns early.
            Time time = new Time();
            time.setToNow();
            if (time.hour != 0 || time.minute != 0) {
                return;
            }
        }
        listener.onTimeTick();
    }
}
