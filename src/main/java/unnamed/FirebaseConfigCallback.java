/*
 * Remote-config listener whose behavior depends on kind: kind 0 targets an ExpiryChecker, and any
 * other kind targets a RemoteConfigHolder. On error, kind 0 marks the checker and forwards the
 * error, while other kinds log it. On update, kind 0 does nothing, while others log the keys and
 * reload configs.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseConfigCallback {
    public final Object target;
    public final int kind;

    public FirebaseConfigCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void onChanged(RemoteConfigUpdate update) {
    }

    public final void onError(RemoteConfigError error) {
        switch (this.kind) {
            case 0:
                ExpiryChecker expiryChecker = (ExpiryChecker) this.target;
                // The flag is set while holding the checker's monitor, and the error is forwarded
                // after the lock is released.
                synchronized (expiryChecker) {
                    expiryChecker.errorReported = true;
                }
                ((ExpiryChecker) this.target).onConfigError(error);
                return;
            default:
                Logger.error("JTConfig.Firebase", "onError", error);
                return;
        }
    }

    public final void onUpdate(RemoteConfigUpdate update) {
        switch (this.kind) {
            case 0:
                return;
            default:
                Logger.log(3, "JTConfig.Firebase", "onUpdate:" + update.updatedKeys);
                RemoteConfigHolder config = (RemoteConfigHolder) this.target;
                Task fetchedTask = config.fetchedConfigs.get();
                Task activeTask = config.activeConfigs.get();
                // whenAllComplete finishes even if either task fails, so the continuation on the
                // holder's executor always runs.
                Tasks.whenAllComplete(fetchedTask, activeTask).continueWithTask(config.executor, new MultiCallback(config, fetchedTask, activeTask, 8)).addOnCompleteListener(new TaskCompleteCallback(update, 18));
                return;
        }
    }
}
