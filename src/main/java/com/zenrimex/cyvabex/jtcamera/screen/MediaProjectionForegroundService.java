/*
 * Runs as a foreground service that turns a screen-capture permission result into a
 * MediaProjection and announces it on RxBus. start() packs the result code and permission Intent
 * into the service Intent, and onStartCommand copies them into fields before handing over to the
 * base class. When the base class calls onRealNotificationShown, those fields are used to obtain
 * the projection and post MediaProjectionEvent(true, projection). onDestroy posts
 * MediaProjectionEvent(false, null) so listeners can drop the projection, and both notification
 * hooks produce the same screen-share notification.
 */
package com.zenrimex.cyvabex.jtcamera.screen;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.zenrimex.cyvabex.base.BaseForegroundNotificationService;
import com.zenrimex.cyvabex.event.MediaProjectionEvent;
import com.zenrimex.cyvabex.notification.JTBaseNotificationManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;

import io.reactivex.Observable;

public class MediaProjectionForegroundService extends BaseForegroundNotificationService {

    private static final String TAG = "MediaProjectionForegroundService";
    private static final String EXTRA_RESULT_CODE = "extra_result_code";
    private static final String EXTRA_INTENT = "extra_intent";

    private int resultCode;
    private Intent projectionIntent;

    /**
     * The service Intent carries only the extras; the target class goes to the base-class helper,
     * whose boolean result is returned unchanged.
     */
    public static boolean start(Context context, int resultCode, Intent intent, String logTag) {
        Intent serviceIntent = new Intent();
        serviceIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
        serviceIntent.putExtra(EXTRA_INTENT, intent);
        return startForegroundService(context, MediaProjectionForegroundService.class, serviceIntent, logTag, TAG);
    }

    /**
     * TAG is passed for both arguments of the base stopService helper.
     */
    public static void stop() {
        stopService(TAG, TAG);
    }

    @Override
    protected Observable<Notification> observeSimpleNotification(Context context) {
        return createSimpleNotification(context);
    }

    @Override
    protected Observable<Notification> createRealNotification(Context context) {
        return createSimpleNotification(context);
    }

    @Override
    protected void onRealNotificationShown(Context context) {
        // A result code of 0 counts as invalid; it is both Activity.RESULT_CANCELED and the
        // default that onStartCommand uses when the extra is absent.
        if (resultCode != 0 && projectionIntent != null) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            //noinspection ConstantConditions
            RxBus.getInstance().post(new MediaProjectionEvent(true, projectionManager.getMediaProjection(resultCode, projectionIntent)));
        } else {
            if (resultCode == 0) {
                LogUtils.error(TAG, "resultCode invalid");
            }
            if (projectionIntent == null) {
                LogUtils.error(TAG, "intent is null");
            }
            // Stopping here leads to onDestroy, which still posts the false event, so listeners
            // learn that no projection is coming.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can deliver a null Intent when it restarts the service, in which case the
        // fields keep whatever values they already held.
        if (intent == null) {
            LogUtils.error(getLogTag(), getServiceTag() + " intent is null");
        } else {
            resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
            projectionIntent = intent.getParcelableExtra(EXTRA_INTENT);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs after the base class has finished its own teardown, and it fires whether the
        // service stopped normally or because the projection data was missing.
        RxBus.getInstance().post(new MediaProjectionEvent(false, null));
    }

    private Observable<Notification> createSimpleNotification(Context context) {
        // buildNotification is declared to throw Exception, and map passes any such failure
        // downstream as onError.
        return Observable.just(context).map(MediaProjectionForegroundService::buildNotification);
    }

    private static Notification buildNotification(Context context) throws Exception {
        return JTBaseNotificationManager.createNotificationBuilder(context, 1, context.getString(R.string.screen_share),
                context.getString(R.string.notification_content), System.currentTimeMillis(), false).setCategory("status")
                .setGroup(null).build();
    }

    @Override
    protected int getNotificationId() {
        // A fixed ID means the real notification replaces the placeholder instead of adding a
        // second one.
        return 190739;
    }

    @Override
    protected String getServiceTag() {
        return TAG;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
