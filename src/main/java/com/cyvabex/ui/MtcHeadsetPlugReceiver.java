/*
 * Tracks the wired headset plug state from ACTION_HEADSET_PLUG broadcasts and passes on only
 * changes, to a listener held weakly. Call register to start receiving. onReceive unregisters the
 * receiver itself once the listener has been cleared or collected.
 */
package com.cyvabex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.zenrimex.cyvabex.utils.ReceiverUtils;

import java.lang.ref.WeakReference;

public class MtcHeadsetPlugReceiver extends BroadcastReceiver {
    static public interface HeadsetPlugListener {
        void onHeadsetPlugChanged(boolean plugged);
    }

    private WeakReference<HeadsetPlugListener> listener;

    /**
     * Starts false, so a first broadcast reporting unplugged triggers no callback, while one
     * reporting plugged does.
     */
    public boolean plugged = false;

    public
    void setListener(HeadsetPlugListener listener) {
        // Passing null clears the listener, so the next broadcast unregisters this receiver.
        this.listener = listener == null ? null : new WeakReference<HeadsetPlugListener>(listener);
    }

    public
    HeadsetPlugListener getListener() {
        WeakReference<HeadsetPlugListener> listener = this.listener;
        return listener == null ? null : listener.get();
    }

    public
    void register(Context context) {
        context.registerReceiver(this, new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
    }

    public
    void unregister(Context context) {
        ReceiverUtils.unregisterReceiver(context, this);
    }

    @Override
    public
    void onReceive(Context context, Intent intent) {
        HeadsetPlugListener listener = getListener();
        if (listener == null) {
            unregister(context);
            return;
        }

        // A missing "state" extra defaults to 0 and counts as unplugged, as does any value other
        // than 1.
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        if (this.plugged != plugged) {
            this.plugged = plugged;
            listener.onHeadsetPlugChanged(plugged);
        }
    }
}
