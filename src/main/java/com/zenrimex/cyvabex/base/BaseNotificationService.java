/*
 * Shows a call notification as the foreground notification of a service, built from a
 * CallNotificationData read from the start intent's extra_info parcelable. postNotification waits
 * for the avatar download, loads a Person, builds a messaging-style builder and adds the large
 * icon, then calls startForeground. Subclasses supply only the log tag and the notification id.
 * Failures are logged and end the chain without posting a notification.
 */
package com.zenrimex.cyvabex.base;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

import com.zenrimex.cyvabex.model.CallNotificationData;
import com.zenrimex.cyvabex.notification.NotificationFactory;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.ui.ResourceDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseNotificationService extends BaseService {

    /**
     * Holds this class's notification chains apart from BaseService's registry. onDestroy disposes
     * it first, so no chain can call startForeground after the service is torn down.
     */
    private final CompositeDisposable notificationDisposables = new CompositeDisposable();

    protected abstract String getLogTag();

    protected abstract int getNotificationId();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or a missing extra stops the service, and START_STICKY is still
        // returned in every case.
        if (intent == null) {
            stopSelfNow();
            return START_STICKY;
        }
        Parcelable p = intent.getParcelableExtra("extra_info");
        if (p == null) {
            stopSelfNow();
            return START_STICKY;
        }

        CallNotificationData callNotificationData = new CallNotificationData(p);
        // Invalid data posts nothing but leaves the service running.
        if (callNotificationData.isValid()) {
            postNotification(callNotificationData);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        notificationDisposables.dispose();
        super.onDestroy();
        stopForeground(true);
    }

    private void postNotification(CallNotificationData callNotificationData) {
        // passThroughInfo discards the download's Boolean result; the download only holds back the
        // chain until it emits. Each zipWith pairs with a one-item source, so each call posts at
        // most one notification.
        notificationDisposables.add(ResourceDownloader.download(this, callNotificationData.getAvatarSource())
                .zipWith(Observable.just(callNotificationData), BaseNotificationService::passThroughInfo)
                .flatMap(this::loadPersonForNotification)
                .zipWith(NotificationFactory.loadLargeIcon(this, callNotificationData.getUid()), NotificationCompat.Builder::setLargeIcon)
                .zipWith(Observable.just(callNotificationData), this::showForegroundNotification)
                .doOnError(this::logNotificationError)
                .onErrorResumeNext(Observable.empty())
                .subscribe());
    }

    private ObservableSource loadPersonForNotification(CallNotificationData callNotificationData) throws Exception {
        return NotificationFactory.loadPerson(this, callNotificationData.getUid())
                .zipWith(Observable.just(callNotificationData), this::buildMessageBuilder);
    }

    private NotificationCompat.Builder buildMessageBuilder(Person person, CallNotificationData notificationData) throws Exception {
        String title = notificationData.getTitle(this);
        String text = notificationData.getText(this);
        long time = notificationData.getTime();
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(person);
        style.addMessage(new NotificationCompat.MessagingStyle.Message(text, time, person));
        final NotificationCompat.Builder builder = NotificationFactory.createBuilder(this, 1, title, text, System.currentTimeMillis())
                .setTicker(text)
                .setOngoing(true)
                .setAutoCancel(false)
                .setStyle(style)
                .setContentIntent(notificationData.getContentIntent(this))
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setGroup(null);
        // With the chronometer on, the timer counts from the data's time rather than from the
        // builder's current timestamp.
        if (notificationData.showChronometer()) {
            builder.setWhen(time).setUsesChronometer(true);
        }
        return builder;

    }

    private CallNotificationData showForegroundNotification(NotificationCompat.Builder builder, CallNotificationData callNotificationData) throws Exception {
        // The chain always loads the large icon, so when the data does not want it, it is cleared
        // here just before building.
        if (!callNotificationData.showLargeIcon()) {
            builder.setLargeIcon(null);
        }
        startForeground(getNotificationId(), builder.build());
        return callNotificationData;
    }

    private void logNotificationError(Throwable throwable) throws Exception {
        LogUtils.logError(getLogTag(), "", throwable);
    }

    private void stopSelfNow() {
        stopSelf();
    }

    private static CallNotificationData passThroughInfo(Boolean avatarLoadSuccess, CallNotificationData callNotificationData) throws Exception {
        return callNotificationData;
    }
}
