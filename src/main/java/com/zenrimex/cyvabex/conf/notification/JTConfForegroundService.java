/*
 * Starts and stops the foreground service for one conference at a time. The static confNumber is
 * shared by startService and stopService. startService records it and refuses a start for a
 * different conference while one is held. stopService clears it only for a matching number. Both
 * post their work to the main handler, so starts and stops run in the order they were requested.
 */
package com.zenrimex.cyvabex.conf.notification;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

import unnamed.TalkieService;
import unnamed.JTNotificationChannelManager;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PermissionChecker;
import unnamed.SdkUtils;
import unnamed.TaskDispatchRunnable;

public class JTConfForegroundService extends TalkieService {

    /**
     * The conference the service is held for, or null when none is held. It is set by startService
     * and cleared by stopService.
     */
    public static String confNumber;

    public static void startService(Context context, ConfInfo confInfo) {
        // Nothing starts while the notification channel passed here as 3 is disabled. In that case
        // confNumber is left untouched.
        if (!JTNotificationChannelManager.isChannelEnabled(context, 3)) {
            Logger.log("JTConfForegroundService", "startService fail, channel not enable:" + confInfo.confNumber);
            return;
        }
        // Repeating a start for the held number goes through and posts again. A different number
        // is refused while one is held. For example, with "A" held, a start for "B" is logged and
        // dropped, while a second start for "A" posts another start.
        if (confNumber != null && !TextUtils.equals(confNumber, confInfo.confNumber)) {
            Logger.logWithLevel(Log.DEBUG, "JTConfForegroundService", "startService duplicated, confNumber:" + confNumber + "->" + confInfo.confNumber);
            return;
        }
        confNumber = confInfo.confNumber;
        // On Android 11 (API R) and later, the start also needs the restricted RECORD_AUDIO
        // permission.
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.R) && !PermissionChecker.hasRestrictedPermission(context, "android.permission.RECORD_AUDIO")) {
            Logger.log("JTConfForegroundService", "startService fail, no permission:" + confInfo.confNumber);
            return;
        }
        // The actual start is posted to the main thread as a TaskDispatchRunnable that carries
        // confInfo and context.
        MainHandler.handler.post(new TaskDispatchRunnable(4, confInfo, context));
    }

    public static void stopService(Application context, String confNumber) {
        // TextUtils.equals treats two nulls as equal. So a stop with a null number while nothing
        // is held still goes on to post a stop.
        if (!TextUtils.equals(JTConfForegroundService.confNumber, confNumber)) {
            Logger.logWithLevel(Log.DEBUG, "JTConfForegroundService", "stopService fail, confNumber:" + JTConfForegroundService.confNumber + "->" + confNumber);
            return;
        }
        // The number is cleared before the posted stop runs. A startService for another conference
        // is therefore accepted at once and queued behind this stop.
        JTConfForegroundService.confNumber = null;
        // The stop runs on the main thread, after anything already posted there.
        MainHandler.handler.post(() -> {
            Logger.log("JTConfForegroundService", "stopService:" + confNumber);
            TalkieService.stop(context, JTConfForegroundService.class);
        });
    }

    @Override
    public final int getNotificationId() {
        // A fixed notification id that this service returns to TalkieService.
        return 190726;
    }

    @Override
    public final String getChannelName() {
        return "JTConfForegroundService";
    }

}
