/*
 * Runs a foreground service under a notification and stops it on request through a tag-addressed
 * event bus. Subclasses supply the notification id, the tags and an asynchronous real
 * notification. onCreate puts up a simple notification at once and subscribes to StopServiceEvent;
 * onStartCommand then swaps in the real notification, or shows the simple one again if building
 * the real one fails. A stop request calls stopSelf only after the onStartCommand chain has shown
 * a notification; an earlier request is remembered and posted again once that happens. A static
 * counter tracks live instances across all subclasses.
 */
package com.zenrimex.cyvabex.base;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.App;
import com.zenrimex.cyvabex.event.StopServiceEvent;
import com.zenrimex.cyvabex.notification.JTBaseNotificationManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.AppResourceIds;
import com.cyvabex.ui.PreferenceUtils;

import io.reactivex.Observable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseForegroundNotificationService extends BaseService {

    /**
     * Shared by every subclass: onCreate increments it and onDestroy decrements it. With two live
     * services it holds 2, and isRunning stays true until both are destroyed.
     */
    private static AtomicInteger runningCount = new AtomicInteger();

    /**
     * Set only by the onStartCommand chain, not by the simple notification shown in onCreate.
     */
    private boolean mNotificationShown = false;
    /**
     * Set when a stop event arrives before mNotificationShown is true. It tells requestStop to
     * post the stop again once a notification is up.
     */
    private boolean mAutoStop = false;

    /**
     * Returns false without starting anything when the user has disabled this app's notifications.
     * Otherwise the caller's intent is retargeted to serviceClass through setClass and passed on.
     */
    public static boolean startForegroundService(Context context, Class<? extends BaseForegroundNotificationService> serviceClass, Intent intent, String allowStartServiceForegroundKey, String tag) {
        LogUtils.info(tag, "startForegroundService:" + serviceClass.getSimpleName());
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            LogUtils.warn(tag, "startForegroundService failed, notifications are disabled by user");
            return false;
        }
        PreferenceUtils.startForegroundService(context, intent.setClass(context, serviceClass), allowStartServiceForegroundKey);
        return true;
    }

    /**
     * Only posts an event. Each running subclass compares the tag with its own getServiceTag, and
     * the matching one decides whether to stop.
     */
    public static void stopService(String serviceTag, String logTag) {
        LogUtils.info(logTag, "stopService:" + serviceTag);
        RxBus.getInstance().post(new StopServiceEvent(serviceTag));
    }

    public static boolean isRunning() {
        return runningCount.get() > 0;
    }

    protected abstract int getNotificationId();

    protected abstract Observable<Notification> createRealNotification(Context context);

    protected abstract String getServiceTag();

    protected abstract String getLogTag();

    protected void onSimpleNotificationShown(Context context) {
    }

    protected void onRealNotificationShown(Context context) {
    }

    protected Observable<Notification> observeSimpleNotification(Context context) {
        return  Observable.just(context)
                .map(BaseForegroundNotificationService::createSimpleNotification);
    }

    private static Notification createSimpleNotification(Context context) throws Exception {
        return JTBaseNotificationManager.createNotificationBuilder(context, 2, "Talkline", context.getString(AppResourceIds.string.foreground_notification_content), System.currentTimeMillis(), false)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setGroup(null)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        int foregroundService = runningCount.incrementAndGet();
        LogUtils.info(getLogTag(), getServiceTag() + " onCreate, foregroundService:" + foregroundService);
        // Calls startForeground with the simple notification right after creation, before any real
        // notification is ready.
        observeSimpleNotification(this)
                .doOnNext(this::showSimpleNotification)
                .doOnNext(this::notifySimpleShown)
                .subscribe();

        registerDisposable(RxBus.getInstance().toObservable(StopServiceEvent.class)
                .filter(this::isStopEventForThisService)
                .doOnNext(this::handleStopEvent)
                .subscribe());
    }

    private void showSimpleNotification(Notification notification) throws Exception {
        LogUtils.info(getLogTag(), getServiceTag() + " Simple Notification Shown, mNotificationShown:" + mNotificationShown + ", mAutoStop:" + mAutoStop);
        //通过调用startForeground可将service设为了前台优先级。并且开始通知。
        startForeground(getNotificationId(), notification);
        LogUtils.log(getServiceTag() + " start foreground delay too long");
    }

    private void notifySimpleShown(Notification notification) throws Exception {
        onSimpleNotificationShown(this);
    }

    private boolean isStopEventForThisService(StopServiceEvent stopServiceEvent) throws Exception {
        return TextUtils.equals(getServiceTag(), stopServiceEvent.getTag());
    }

    private void handleStopEvent(StopServiceEvent stopServiceEvent) throws Exception {
        LogUtils.info(getLogTag(), getServiceTag() + " StopServiceEvent, mNotificationShown:" + mNotificationShown + ", mAutoStop:" + mAutoStop);
        // A stop that arrives before onStartCommand has shown a notification is deferred.
        // mAutoStop makes requestStop post this event again later, and that second pass takes the
        // stopSelf branch.
        if (mNotificationShown) {
            stopSelf();
        } else {
            mAutoStop = true;
            LogUtils.warn(getLogTag(), getServiceTag() + " notification is not shown when stop service");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Success maps to true. Any error from createRealNotification, or from the startForeground
        // and logging steps after it, is logged and replaced by the simple notification mapped to
        // false. Both branches then mark the notification as shown, run onRealNotificationShown
        // only for true, and post a stop for false or when a stop was deferred. Example: the real
        // notification fails, so the simple one is shown, false triggers requestStop, and the
        // event arrives with mNotificationShown true, so the service stops itself.
        registerDisposable(createRealNotification(this)
                .doOnNext(this::showPlaceholderForeground)
                .doOnNext(this::onRealNotificationDisplayed)
                .map(BaseForegroundNotificationService::markSuccess)
                .doOnError(this::onRealNotificationFailed)
                .onErrorResumeNext(observeSimpleNotification(this)
                        .doOnNext(this::showRealForeground)
                        .map(BaseForegroundNotificationService::fallbackFlag))
                .doOnNext(this::markNotificationShown)
                .doOnNext(this::runShownHook)
                .doOnNext(this::requestStop)
                .subscribe());
        // Each start command runs its own chain, registered with BaseService so that it is
        // disposed on destroy.
        return START_STICKY;
    }

    private void showPlaceholderForeground(Notification notification) throws Exception {
        //通过调用startForeground可将service设为了前台优先级。并且开始通知。
        startForeground(getNotificationId(), notification);
    }

    private void onRealNotificationDisplayed(Notification value) throws Exception {
        LogUtils.info(getLogTag(), getServiceTag() + " Real Notification Shown, mNotificationShown:" + mNotificationShown + ", mAutoStop:" + mAutoStop);
    }

    private static Boolean markSuccess(Notification notification) throws Exception {
        return true;
    }

    private void onRealNotificationFailed(Throwable e) throws Exception {
        LogUtils.warn(getLogTag(), getServiceTag() + " show real notification failed:" + e.getMessage());
    }

    private void showRealForeground(Notification notification) throws Exception {
        startForeground(getNotificationId(), notification);
    }

    private static Boolean fallbackFlag(Notification notification) throws Exception {
        return false;
    }

    private void markNotificationShown(Boolean notificationSuccess) throws Exception {
        mNotificationShown = true;
    }

    private void runShownHook(Boolean value) throws Exception {
        if (value) {
            onRealNotificationShown(this);
        }
    }

    private void requestStop(Boolean notificationSuccess) throws Exception {
        if (mAutoStop || !notificationSuccess) {
            RxBus.getInstance().post(new StopServiceEvent(getServiceTag()));
        }
    }

    @Override
    public void onDestroy() {
        int foregroundService = runningCount.decrementAndGet();
        LogUtils.info(getLogTag(), getServiceTag() + " onDestroy, mNotificationShown:" + mNotificationShown + ", mAutoStop:" + mAutoStop + ", foregroundService:" + foregroundService);
        // Only the last live instance of any subclass passes true to App.
        if (foregroundService == 0) {
            App.setNoForegroundService(true);
        }
        // Both the simple and the real notification were posted under getNotificationId, so this
        // one call removes whichever is showing.
        stopForeground(true);
        super.onDestroy();
    }
}
