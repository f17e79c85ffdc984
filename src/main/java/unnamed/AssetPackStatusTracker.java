/*
 * Turns asset pack download states into AssetPackStatusInfo values and publishes them. The
 * constructor obtains a CacheContext while holding a lock on AssetPackInit and registers an
 * AssetPackStateListener built with this tracker. onPackStateUpdate converts an AssetPackState
 * into a status enum plus byte counts and error code, then hands it to dispatchPackStatus.
 * dispatchPackStatus sets the observable stored in CachedFileLocator.cacheMap for that pack name.
 * For names in CachedFileLocator.sessionKeys it also records the last status in
 * PadKidsAssetReporter.attributes and logs some statuses once per change. requestPadKidsAssets
 * either reports completion at once or starts a download of "padKidsAssets".
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.play.core.assetpacks.AssetPackState;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AssetPackStatusTracker {
    public final CacheContext assetPackManager;
    public final CallLogActions2 listener;

    public AssetPackStatusTracker(Application application, CallLogActions2 callLogActions2) {
        Context applicationContext = application.getApplicationContext();
        // The lookup runs while holding the AssetPackInit class lock, so it never overlaps other
        // code that synchronizes on that class.
        synchronized (AssetPackInit.class) {
            this.assetPackManager = (CacheContext) ((ExecutorProvider) AssetPackComponent.forContext(applicationContext).managerProvider).get();
        }
        this.listener = callLogActions2;
        // Registration comes after listener is assigned; dispatchPackStatus dereferences listener,
        // so a callback into this tracker before that assignment would throw a
        // NullPointerException.
        this.assetPackManager.registerListener(new AssetPackStateListener(this));
    }

    public final void onPackStateUpdate(AssetPackState state) {
        String packName = state.name();
        AssetPackStatus status;
        // Codes 1 through 9 map in order to the nine named statuses; any other code, for example 0
        // or 10, becomes UNKNOWN.
        switch (state.status()) {
            case 1:
                status = AssetPackStatus.PENDING;
                break;
            case 2:
                status = AssetPackStatus.DOWNLOADING;
                break;
            case 3:
                status = AssetPackStatus.TRANSFERRING;
                break;
            case 4:
                status = AssetPackStatus.COMPLETED;
                break;
            case 5:
                status = AssetPackStatus.FAILED;
                break;
            case 6:
                status = AssetPackStatus.CANCELED;
                break;
            case 7:
                status = AssetPackStatus.WAITING_FOR_WIFI;
                break;
            case 8:
                status = AssetPackStatus.NOT_INSTALLED;
                break;
            case 9:
                status = AssetPackStatus.REQUIRES_USER_CONFIRMATION;
                break;
            default:
                status = AssetPackStatus.UNKNOWN;
                break;
        }
        long bytesDownloaded = state.bytesDownloaded();
        long totalBytesToDownload = state.totalBytesToDownload();
        int errorCode = state.errorCode();
        // The state's errorCode is carried into the info and later read back as its resultCode.
        dispatchPackStatus(packName, new AssetPackStatusInfo(status, bytesDownloaded, totalBytesToDownload, errorCode));
    }

    public final void dispatchPackStatus(String packName, AssetPackStatusInfo info) {
        Integer num;
        Long l;
        Long l2;
        // Both getClass calls only force a NullPointerException when listener or packName is null;
        // their results are discarded.
        this.listener.getClass();
        packName.getClass();
        // Reporting applies only to tracked pack names, and the reporter lock makes the
        // read-compare-write on attributes atomic with respect to other holders of that lock.
        if (CachedFileLocator.sessionKeys.contains(packName)) {
            synchronized (PadKidsAssetReporter.INSTANCE) {
                LinkedHashMap attributes = PadKidsAssetReporter.attributes;
                // The comparison is by identity on the enum, so repeating the same status logs
                // nothing; the first update for a name always passes because get returns null.
                if (attributes.get(packName) != info.status) {
                    attributes.put(packName, info.status);
                    // Only these four statuses send a "padDownloadResult" log with the five
                    // fields; any other status is still stored in attributes but not logged.
                    switch (info.status) {
                        case FAILED:
                        case CANCELED:
                        case WAITING_FOR_WIFI:
                        case REQUIRES_USER_CONFIRMATION:
                            Pair[] pairArr = new Pair[5];
                            pairArr[0] = new Pair("packName", packName);
                            String status = info.status.name();
                            pairArr[1] = new Pair("status", status);
                            l = info.bytesDownloaded;
                            pairArr[2] = new Pair("bytesDownloaded", l);
                            l2 = info.totalBytesToDownload;
                            pairArr[3] = new Pair("totalBytesToDownload", l2);
                            num = info.resultCode;
                            pairArr[4] = new Pair("resultCode", num);
                            SlsLogUtil.sendLogWithDefaults(12, "padDownloadResult", MapsKt.mapOf(pairArr));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // Every dispatch, tracked or not, reaches this step; a pack name with no registered
        // observable is silently dropped.
        ObservableValue stateHolder6 = (MutableObservableValue) CachedFileLocator.cacheMap.get(packName);
        if (stateHolder6 != null) {
            stateHolder6.setValue(info);
        }
    }

    public final void requestPadKidsAssets() {
        CacheContext cacheContext = this.assetPackManager;
        // A non-null pack location counts as already installed: COMPLETED is dispatched with zero
        // byte counts and code 0, and no download starts.
        if (cacheContext.getPackLocation() != null) {
            dispatchPackStatus("padKidsAssets", new AssetPackStatusInfo(AssetPackStatus.COMPLETED, 0L, 0L, 0));
            return;
        }
        // Otherwise a one-pack download is started on the main executor, with
        // AssetPackTaskCallback instances tagged 0 and 1 attached for success and failure.
        List packList = Collections.singletonList("padKidsAssets");
        ((TaskProvider) cacheContext.serviceProvider.get()).startDownload(packList, new ObjectAdapter(cacheContext, 9), cacheContext.environment.mainExecutor()).addOnSuccessListener(new AssetPackTaskCallback(this, 0)).addOnFailureListener(new AssetPackTaskCallback(this, 1));
    }
}
