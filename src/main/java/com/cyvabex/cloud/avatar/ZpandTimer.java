/*
 * Drives a native timer through AlarmManager. init stores the Context, registers a receiver for an
 * action string built from the user account, and then calls native doInit. start and stop schedule
 * and cancel one-shot alarms, and each alarm broadcast reaches TimerBroadcastReceiver, which calls
 * native active. destroy undoes init and clears the static state, so every other method needs init
 * to have run first.
 */
package com.cyvabex.cloud.avatar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import unnamed.ChannelHelper;
import unnamed.StringFormatter;

public class ZpandTimer {

    private static AlarmManager sAlarmManager;
    /**
     * Wake-up alarms fire even while the device sleeps. setWakeup(false) switches to
     * ELAPSED_REALTIME, which waits until the device is awake, and the change affects only alarms
     * set afterwards.
     */
    private static int sType = AlarmManager.ELAPSED_REALTIME_WAKEUP;

    static Context sContext;
    private static BroadcastReceiver sTimerReceiver;
    private static String sAction;

    public static class TimerBroadcastReceiver extends BroadcastReceiver {

        private TimerBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            active();
        }
    }

    public static void destroy() {
        doDestroy();
        sAlarmManager = null;
        sContext.unregisterReceiver(sTimerReceiver);
        sTimerReceiver = null;
        sContext = null;
    }

    @SuppressWarnings("unused")
    public static void init(Context context, String userAccount) {
        ZpandTimer.sContext = context;

        sAction = StringFormatter.concat("com.cyvabex.cloud.avatar.ACTION_TIMER.", userAccount);
        sTimerReceiver = new TimerBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ChannelHelper.registerReceiver(context, sTimerReceiver, new IntentFilter(sAction));
        } else {
            context.registerReceiver(sTimerReceiver, new IntentFilter(sAction));
        }

        sAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        doInit();
    }

    @SuppressWarnings("unused")
    public static void setWakeup(boolean enable) {
        sType = enable ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME;
    }

    // Lowest level timer interfaces
    private static void start(long delayTime) {
        // Sets a one-shot alarm delayTime milliseconds from now on the boot-relative clock.
        // Calling start again replaces any pending alarm, because the PendingIntent matches.
        sAlarmManager.set(sType, SystemClock.elapsedRealtime() + delayTime, timerOperation(sContext));
    }

    private static void stop() {
        sAlarmManager.cancel(timerOperation(sContext));
    }

    private static PendingIntent timerOperation(Context context) {
        Intent intent = new Intent(sAction);
        intent.setPackage(context.getPackageName());
        // The same action, package and request code 0 produce an equal PendingIntent on every
        // call, which lets stop cancel the alarm set by start.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static native void doInit();

    private static native void doDestroy();

    private static native void active();
}
