package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.config.JTConfigManager;
import com.zenrimex.cyvabex.firebase.FirebaseHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Firebase and the remote config start off the main thread once the privacy policy is agreed
 * (JTSyncInitializer.runFirebaseInit). latch opens when that attempt is over, whatever its
 * outcome; ready tells whether it succeeded.
 */
public abstract class RemoteConfigState {

    public static final CountDownLatch latch = new CountDownLatch(1);
    public static volatile boolean ready;

    public static void initFirebase(Context context) {
        FirebaseHelper.initialize(context);
        JTConfigManager.fetchAndListening();
        ready = true;
    }
}
