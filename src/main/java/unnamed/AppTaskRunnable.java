/*
 * Runs one of three measurement jobs for the appInfo it holds, picked by the action code fixed at
 * construction. Action 0 starts the owner's MeasurementEngine and passes appInfo to applyAppInfo.
 * Action 1 uploads queued batches, may flush the queue, and may trigger a client-side upload for
 * the app. Any other action validates appInfo and passes it to updateAppInfo. Each branch calls
 * ensureStarted first, and branch 1 and the default branch check that they are on the engine's
 * worker thread before doing any work.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzr;

public final class AppTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the default path.
     */
    public final int action;
    public final TaskHolder owner;
    public final zzr appInfo;

    public AppTaskRunnable(TaskHolder owner, zzr appInfo, int action) {
        this.action = action;
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        int action = this.action;
        zzr appInfo = this.appInfo;
        TaskHolder owner = this.owner;
        switch (action) {
            case 0:
                MeasurementEngine measurement = owner.measurement;
                measurement.ensureStarted();
                measurement.applyAppInfo(appInfo);
                break;
            case 1:
                MeasurementEngine measurement2 = owner.measurement;
                measurement2.ensureStarted();
                // Branch 1 checks that it is on the worker thread and that the engine has started
                // before it does any upload work.
                measurement2.getWorker().checkOnWorkerThread();
                measurement2.checkStarted();
                Validate.checkNotNull(appInfo);
                String appId = appInfo.a;
                // The string read from appInfo.a is checked for emptiness here, before it is used
                // as the upload filter and for the database lookup below.
                Validate.checkNotEmpty(appId);
                // With UPLOAD_BY_AGE enabled, uploadNextBatch gets an age deadline and null in
                // place of appId. Otherwise it gets a deadline of 0 and this appId.
                if (measurement2.getConfig().isEnabled(null, FlagConfig.UPLOAD_BY_AGE)) {
                    measurement2.getClock().getClass();
                    long currentTime = System.currentTimeMillis();
                    int batchSize = measurement2.getConfig().getInt(null, FlagConfig.UPLOAD_BATCH_LIMIT);
                    measurement2.getConfig();
                    // The deadline is the current time minus UPLOAD_MAX_AGE. For example, a time
                    // of 1,000,000 ms and a maximum age of 60,000 give 940,000.
                    long deadline = currentTime - ((Long)FlagConfig.UPLOAD_MAX_AGE.get(null)).longValue();
                    // All the work is in the loop condition: it stops after batchSize rounds or as
                    // soon as uploadNextBatch returns false.
                    for (int i = 0; i < batchSize && measurement2.uploadNextBatch(deadline, null); i++) {
                    }
                } else {
                    measurement2.getConfig();
                    long maxBatches = ((Integer)FlagConfig.MAX_UPLOAD_BATCHES.get(null)).intValue();
                    // Uses the same stop rules as the loop above, capped at MAX_UPLOAD_BATCHES and
                    // filtered to appId.
                    for (int i = 0; i < maxBatches && measurement2.uploadNextBatch(0L, appId); i++) {
                    }
                }
                if (measurement2.getConfig().isEnabled(null, FlagConfig.FLUSH_AFTER_UPLOAD)) {
                    measurement2.getWorker().checkOnWorkerThread();
                    measurement2.flushQueue();
                }
                if (measurement2.getConfig().isEnabled(null, FlagConfig.BACKGROUND_SGTM_UPLOAD)) {
                    UploadManager upload = measurement2.uploadManager;
                    UploadEligibility eligibility = UploadEligibility.fromValue(appInfo.Z0);
                    upload.checkOnWorkerThread();
                    // A client-side upload needs the CLIENT_SIDE_UPLOAD flag, an eligibility read
                    // from appInfo.Z0 equal to CLIENT_UPLOAD_ELIGIBLE, and an appId that is not
                    // excluded.
                    if (((MeasurementService) upload.service).config.isEnabled(null, FlagConfig.CLIENT_SIDE_UPLOAD) &&
                            eligibility == UploadEligibility.CLIENT_UPLOAD_ELIGIBLE &&
                            !UploadManager.isExcluded(appId)) {
                        AppDatabase database = upload.owner.database;
                        // The database is initialized before getApp reads from it.
                        MeasurementEngine.ensureInitialized(database);
                        AppRecord appState = database.getApp(appId);
                        // A missing app record, disabled client upload or an empty endpoint each
                        // skip the trigger without any log entry.
                        if (appState != null && appState.isClientUploadEnabled() &&
                                !appState.getUploadSettings().getEndpoint().isEmpty()) {
                            measurement2.getLog().info.log(appId, "[sgtm] Going background, trigger client side upload. appId");
                            measurement2.getClock().getClass();
                            measurement2.triggerClientUpload(System.currentTimeMillis(), appId);
                        }
                    }
                }
                break;
            default:
                MeasurementEngine measurement3 = owner.measurement;
                measurement3.ensureStarted();
                measurement3.getWorker().checkOnWorkerThread();
                measurement3.checkStarted();
                Validate.checkNotEmpty(appInfo.a);
                measurement3.updateAppInfo(appInfo);
        }
    }
}
