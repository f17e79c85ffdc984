/*
 * Foreground service base that shows a push notification built from a CallLog carried in the start
 * intent. startWithCallLog stores the call log under "extra_data". onStartCommand reads it back
 * before the superclass runs, and uses an empty CallLog with status 0 when the intent or the extra
 * is missing. The subclass hooks supply a simple notification and the real one built by
 * PushNotificationHelper. Once the real one is shown, a five-minute timer leaves foreground state,
 * and onDestroy cancels any timer still pending.
 */
package com.zenrimex.cyvabex.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.base.BaseForegroundNotificationService;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.ValuePair;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public abstract class BasePushNotificationService extends BaseForegroundNotificationService {

    /**
     * The key "extra_data" must match the one onStartCommand reads. The title and text go to the
     * base class's start helper unchanged.
     */
    public static void startWithCallLog(Context context, Class<? extends BasePushNotificationService> service,
                                        CallLog callLog, String notificationTitle, String notificationText) {
        Intent intent = new Intent();
        intent.putExtra("extra_data", callLog);
        startForegroundService(context, service, intent, notificationTitle, notificationText);
    }

    /**
     * Replaced on every onStartCommand before super.onStartCommand runs. It is never null after
     * that call.
     */
    private CallLog callLog;
    /**
     * The pending stop-foreground timer. It is null or already disposed when no stop is pending.
     */
    private Disposable subscription;

    @Override
    protected Observable<Notification> observeSimpleNotification(Context context) {
        return Observable.just(PushNotificationHelper.createSimpleNotification(context));
    }

    @Override
    protected Observable<Notification> createRealNotification(final Context context) {
        // Validity is checked inside the stream, so a null or invalid call log reaches subscribers
        // as an JTException error instead of a notification.
        return Observable.just(new ValuePair<>(context, callLog != null && callLog.isValid()))
                .flatMap(new Function<ValuePair<Context, Boolean>, ObservableSource<? extends Notification>>() {
                    @Override
                    public ObservableSource<? extends Notification> apply(ValuePair<Context, Boolean> pair) throws Exception {
                        // Exceptions.propagate returns the JTException as a runtime exception,
                        // wrapping it if it is checked. The throw inside flatMap then reaches
                        // subscribers as onError.
                        if (!pair.getSecond()) throw Exceptions.propagate(new JTException("callLog is invalid:" + callLog));
                        // The pair carries only the validity flag. The call log itself is read
                        // from the field when apply runs.
                        return PushNotificationHelper.getInstance().createNotification(pair.getFirst(), callLog);
                    }
                });
    }

    @Override
    protected void onRealNotificationShown(Context context) {
        scheduleStop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android can pass a null intent, for example when it restarts the service, so a
        // placeholder CallLog keeps callLog non-null.
        if (intent == null) {
            LogUtils.log(getLogTag(), getServiceTag() + " intent is null" );
            callLog = new CallLog();
            callLog.setStatus(0);
        } else {
            callLog = intent.getParcelableExtra("extra_data");
            if (callLog == null) {
                LogUtils.log(getLogTag(), getServiceTag() + " extra callLog is null:" + intent.toString());
                callLog = new CallLog();
                callLog.setStatus(0);
            } else {
                // Status 2 is set only on a call log that actually arrived in the intent extra.
                callLog.setStatus(2);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps the delayed stopForeground from running after the service is
        // destroyed.
        cancelScheduledStop();
        super.onDestroy();
    }

    // Leaves the foreground state five minutes after the notification is shown
    private void scheduleStop() {
        // Cancelling first keeps a single timer pending even if the real notification is shown
        // more than once.
        cancelScheduledStop();
        subscription = Observable.just(true)
                .delay(5, TimeUnit.MINUTES)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Passing false leaves the notification posted while the service drops out
                        // of the foreground.
                        stopForeground(false);
                    }
                })
                .subscribe();

    }

    private void cancelScheduledStop() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

}
