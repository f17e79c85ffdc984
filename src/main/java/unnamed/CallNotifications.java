/*
 * Posts notification work onto the shared MainHandler. Each task gets the application context, the
 * text and a kind number from 0 to 5, while call log notifications use a separate task after a
 * channel check.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;

import com.zenrimex.cyvabex.calllog.CallLog;

public abstract class CallNotifications {
    // An empty text cancels everything that is pending.
    public static final void notifyOrCancelAll(String text) {
        Application application = AppContext2.getApplication();
        // Null text counts as empty. Clearing removes every pending callback and message on
        // MainHandler.handler, including ones other code posted, then posts DispatchTask2 with 10.
        if (text != null && text.length() != 0) {
            MainHandler.handler.post(new NotificationTask(application, text, 0));
            return;
        }
        Handler handler = MainHandler.handler;
        handler.removeCallbacksAndMessages(null);
        handler.post(new DispatchTask2(application, 10));
    }

    public static final void notifyType3(String text) {
        Application application = AppContext2.getApplication();
        MainHandler.handler.post(new NotificationTask(application, text, 3));
    }

    public static final void notifyType4(String text) {
        Application application = AppContext2.getApplication();
        MainHandler.handler.post(new NotificationTask(application, text, 4));
    }

    public static final void notifyType2(String text) {
        Application application = AppContext2.getApplication();
        MainHandler.handler.post(new NotificationTask(application, text, 2));
    }

    public static final void notifyType5(String text) {
        Application application = AppContext2.getApplication();
        MainHandler.handler.post(new NotificationTask(application, text, 5));
    }

    public static final void notifyType1(String text) {
        Application application = AppContext2.getApplication();
        MainHandler.handler.post(new NotificationTask(application, text, 1));
    }

    public static final void notifyCallLog(CallLog log, boolean flag) {
        Application application = AppContext2.getApplication();
        // When notification channel 0 is disabled, the call log notification is dropped after a
        // log line instead of being posted.
        if (!JTNotificationChannelManager.isChannelEnabled(application, 0)) {
            Logger.log("JTNotificationManager", "notify fail, notification is disabled");
            return;
        }
        MainHandler.handler.post(new CallLogTask(log, application, flag, 1));
    }
}
