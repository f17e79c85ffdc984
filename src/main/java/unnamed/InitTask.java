package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.initializer.JTSyncInitializer;

/**
 * The start-up steps that follow JTSyncInitializer: kind 3 starts Firebase and the remote config
 * on a background thread; kind 4, posted to the main thread once they are ready, starts the app's
 * services (cloud SDK and login, ads config, push).
 */
public final class InitTask implements Runnable {

    public final Context context;
    public final int kind;

    public InitTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            JTSyncInitializer.Companion.runFirebaseInit(context);
        } else {
            JTSyncInitializer.Companion.runAppServicesInit(context);
        }
    }
}
