package com.cyvabex.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.rx.JTRxBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's Java notify hook: MtcDelegate.initCallbacks names this class and its static method
 * "notified" to Mtc_CliSetJavaNotify, and the native library calls it for every event. Each event
 * is handed on on the main thread: to the callback registered under its cookie, or else as a local
 * broadcast named after the event (extras "info" and "cookie") and as a JTNotifyMtc on JTRxBus.
 * The broadcast is sent sync, as MtcApi sends its own, so its receivers (LoginOk's sets the logged
 * user) have run before the next event is handed on.
 */
public abstract class MtcNotify {

    public interface MtcNotifyCallback {
        void onMtcNotify(String name, int cookie, String info);
    }

    private static final Map<Integer, MtcNotifyCallback> sCallbacks = new ConcurrentHashMap<>();
    // Cookie 0 is the SDK's "no cookie", so registered callbacks start at 1.
    private static final AtomicInteger sLastCookie = new AtomicInteger();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the cookie to pass to the SDK call whose result the callback waits for.
     */
    public static int addCallback(MtcNotifyCallback callback) {
        int cookie = sLastCookie.incrementAndGet();
        sCallbacks.put(cookie, callback);
        return cookie;
    }

    public static void removeCallback(long cookie) {
        sCallbacks.remove((int) cookie);
    }

    /**
     * Called by name from native code, so the signature (String, int, String) -> int must stay.
     */
    private static int notified(final String name, final int cookie, final String info) {
        sHandler.post(() -> {
            MtcNotifyCallback callback = cookie == 0 ? null : sCallbacks.get(cookie);
            if (callback != null) {
                callback.onMtcNotify(name, cookie, info);
                return;
            }
            Intent intent = new Intent(name);
            intent.putExtra("info", info);
            intent.putExtra("cookie", cookie);
            JTRxBus.INSTANCE.post(new JTNotifyMtc(name, cookie, info));
            LocalBroadcastManager.getInstance(JTApp.sContext).sendBroadcastSync(intent);
        });
        return 0;
    }
}
