package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Base of the app's foreground services (talkie, call, conference, live location...): start()
 * hands the service its notification and foreground type (-1 for none), and the service puts
 * itself in the foreground with it under its own notification id; stop() ends it.
 */
public abstract class TalkieService extends Service {
    public static final String ACTION_START_FOREGROUND = "action_start_foreground";
    public static final String EXTRA_NOTIFICATION = "extra_notification";
    public static final String EXTRA_FOREGROUND_TYPE = "extra_foreground_type";

    public abstract int getNotificationId();

    public String getChannelName() {
        return getClass().getSimpleName();
    }

    /** The log tag of this service. */
    public String getTag() {
        return getChannelName();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START_FOREGROUND.equals(intent.getAction())) {
            Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
            int type = intent.getIntExtra(EXTRA_FOREGROUND_TYPE, -1);
            if (notification != null) {
                if (type != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(getNotificationId(), notification, type);
                } else {
                    startForeground(getNotificationId(), notification);
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * Starts the service in the foreground with this notification; type is a foreground service
     * type (ServiceInfo.FOREGROUND_SERVICE_TYPE_*) or -1 for none.
     */
    public static void start(Context context, Class<? extends Service> serviceClass, Intent intent,
                             Notification notification, int type) {
        intent.setClass(context, serviceClass)
                .setAction(ACTION_START_FOREGROUND)
                .putExtra(EXTRA_NOTIFICATION, notification)
                .putExtra(EXTRA_FOREGROUND_TYPE, type);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void startForeground(Context context, Class<? extends Service> serviceClass, Intent intent,
                                       Notification notification, int type) {
        start(context, serviceClass, intent, notification, type);
    }

    public static void stop(Context context, Class<? extends Service> serviceClass) {
        context.stopService(new Intent(context, serviceClass));
    }
}
