/*
 * Runs the app's synchronous start-up through the androidx.startup Initializer contract: create
 * calls ensureInitialized, which calls Companion.initialize only while no credential JSON is
 * stored. initialize then sets the credential, opens MMKV and Realm, loads the native libraries,
 * sets up channel and logging, starts a background InitTask and, in debug builds, debug and region
 * tools. Firebase and app-service set-up are separate public entry points (runFirebaseInit,
 * runAppServicesInit) that initialize does not call. The stored credential is the shared state
 * that marks the work as done.
 */
package com.zenrimex.cyvabex.initializer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.getkeepsafe.relinker.ReLinker;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.realm.Realm;

import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.AdConfigHolder;
import unnamed.DebugFlags;
import unnamed.FeatureFlags;
import unnamed.InitTask;
import unnamed.RegionInitializer;
import unnamed.RemoteConfigState;

public final class JTSyncInitializer implements Initializer<Object> {

    public static final int $stable = 0;

    /**
     * These constants name keys of the credential JSON stored by initializeCredential.
     */
    public static final String AWS_ACCESS_KEY = "aws_access_key";
    public static final String AWS_API_KEY = "aws_api_key";
    public static final String AWS_REGION = "aws_region";
    public static final String AWS_SECRET_KEY = "aws_secret_key";
    public static final String AWS_TEST_API_KEY = "aws_test_api_key";
    public static final String COMMON_URL = "common_url";
    public static final String DEFAULT_URL = "default_url";
    public static final String DEVELOPMENT_ACCESS_ENTRY = "development_access_entry";
    public static final String DEVELOPMENT_APP_KEY = "development_app_key";
    public static final String DEVELOPMENT_ROUTER = "development_router";
    public static final String FALLBACK_COMMON_URL = "fallback_common_url";
    public static final String FALLBACK_URL = "fallback_url";
    public static final String KEY_DEBUG_MODE = "key_debug_mode";
    public static final String LAB_ACCESS_ENTRY = "lab_access_entry";
    public static final String LAB_APP_KEY = "lab_app_key";
    public static final String LAB_ROUTER = "lab_router";
    public static final String PRODUCTION_ACCESS_ENTRY = "production_access_entry";
    public static final String PRODUCTION_ACCESS_ENTRY_CHINA = "production_access_entry_china";
    public static final String PRODUCTION_APP_KEY = "production_app_key";
    public static final String PRODUCTION_ROUTER = "production_router";
    public static final String PRODUCTION_ROUTER_CHINA = "production_router_china";
    private static final String TAG = "JTSyncInitializer";
    public static final String TEST_ACCESS_ENTRY = "test_access_entry";
    public static final String TEST_APP_KEY = "test_app_key";
    public static final String TEST_ROUTER = "test_router";
    public static final String TEST_URL = "test_url";
    public static final String TP_APP_ID = "tp_app_id";
    public static final Companion Companion = new Companion(null);

    /**
     * Static bridge to Companion.initialize for Java callers; it has no credential guard, so each
     * call repeats the whole sequence.
     */
    public static final void initialize(Context context, String channel) throws JSONException {
        Companion.initialize(context, channel);
    }

    public static final boolean isCredentialInitialized() {
        return Companion.isCredentialInitialized();
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        public static void runFirebaseInit(Context context) {
            initializeFirebaseAsync(context);
        }

        public static void runAppServicesInit(Context context) {
            initializeAppServices(context);
        }

        /**
         * Nothing here stops a repeat run; a second call redoes every step, including starting
         * another background thread. The channel string is used only in the log messages.
         */
        public final void initialize(Context context, String channel) throws JSONException {
            try {
                // The credential is stored before anything else, so isCredentialInitialized turns
                // true even if a later step throws, and ensureInitialized will then not retry the
                // remaining steps.
                initializeCredential();
                MMKVUtils.initialize(context);
                // Locked on the class monitor so Realm.init does not overlap with other code holding
                // the same lock.
                synchronized (Realm.class) {
                    Realm.init(context);
                }
                // native libraries: zmf is loaded before mtc.
                ReLinker.loadLibrary(context, "zmf");
                ReLinker.loadLibrary(context, "mtc");
                // store channel and kids/family flavour
                ChannelHelper.init(context);

                // logger
                LogUtils.init(context);

                // background initialization, fire-and-forget
                new Thread(new InitTask(context, 3)).start();

                // debug tools
                boolean debug = DebugFlags.isDebug;
                // Debug tools are set up only when DebugFlags.isDebug is set.
                if (debug) {
                    RegionInitializer.initDebugTools(context);
                }

                // Reading INSTANCE forces AdConfigHolder's class to load and its static
                // initialisation to run at this point in the sequence.
                AdConfigHolder.INSTANCE.getClass();
                if (debug) {
                    // Region tools need both a debug build and an agreed privacy policy; otherwise
                    // they are skipped without a log.
                    if (PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
                        RegionInitializer.initRegionTools(context);
                    }
                }
                // Logged only when every step above returned normally.
                LogUtils.printLog(Log.DEBUG, TAG, "initialize from " + channel + " success");
            } catch (Throwable t) {
                LogUtils.e(TAG, "initialize from " + channel + " error", t);
                // Any failure is logged with its channel and then rethrown unchanged; a
                // JSONException reaching create is wrapped there, while unchecked errors pass
                // straight to the caller.
                throw t;
            }
        }

        /**
         * Runs on the calling thread; it only posts the follow-up work to the main thread.
         */
        private static final void initializeFirebaseAsync(Context context) {
            try {
                // The latch is read before the inner try so that the finally block can always
                // count it down.
                CountDownLatch latch = RemoteConfigState.latch;
                try {
                    if (PrivacyUtilsKt.isPrivacyPolicyAgreed()) {
                        RemoteConfigState.initFirebase(context);
                    }
                } finally {
                    // Counting down in finally releases any thread waiting on the latch whether
                    // Firebase was set up, skipped for lack of privacy consent, or failed.
                    latch.countDown();
                }
            } catch (Throwable t) {
                // Firebase errors are logged and swallowed, so start-up carries on.
                LogUtils.e(TAG, "firebase init error", t);
            }
            // Post the follow-up initialization to the main thread
            if (RemoteConfigState.ready) {
                // The follow-up task is posted whenever RemoteConfigState.ready is true, even if
                // the Firebase step above failed.
                new Handler(Looper.getMainLooper()).post(new InitTask(context, 4));
            }
        }

        /**
         * Order: the cloud SDK starts first, then the ad configuration, then push, which starts
         * only when the feature flag enables it.
         */
        private static final void initializeAppServices(Context context) {
            JTApp.startCloudSdk();
            AdConfigHolder.init();
            if (FeatureFlags.isPushEnabled()) {
                JusHelper.getInstance().startPush(context);
            }
        }

        /**
         * Parses a fixed JSON literal and stores it as the shared credential; a JSONException
         * would leave the credential unset.
         */
        private final void initializeCredential() throws JSONException {
            JTSyncInitializerKt.setSCredential(new JSONObject("{\"production_app_key\":\"APP_KEY_PLACEHOLDER\",\"production_router\":\"Router:udp -h intl.router.service.example -hb 203.0.113.1 -p 8000;udp -h 203.0.113.2 -p 8000;udp -h 203.0.113.3 -p 8000;udp -h 203.0.113.4 -p 8000;udp -h 203.0.113.5 -p 8000;http -h intl.router.service.example -hb 203.0.113.1 -p 8080;http -h 203.0.113.2 -p 8080;http -h 203.0.113.3 -p 8080;http -h 203.0.113.4 -p 8080;http -h 203.0.113.5 -p 8080;udp -h intl6.router.service.example -p 10800;http -h intl6.router.service.example -p 10801;\",\"production_router_china\":\"Router:udp -h intl.router.service.example -hb 203.0.113.6 -p 8000;udp -h 203.0.113.7 -p 8000;udp -h 203.0.113.2 -p 8000;udp -h 203.0.113.3 -p 8000;udp -h 203.0.113.4 -p 8000;udp -h 203.0.113.5 -p 8000;http -h intl.router.service.example -hb 203.0.113.6-p 8080;http -h 203.0.113.7 -p 8080;http -h 203.0.113.2 -p 8080;http -h 203.0.113.3 -p 8080;http -h 203.0.113.4 -p 8080;http -h 203.0.113.5 -p 8080;udp -h intl6.router.service.example -p 10800;http -h intl6.router.service.example -p 10801;\",\"development_app_key\":\"APP_KEY_PLACEHOLDER\",\"development_router\":\"udp:192.168.0.66:8000\",\"lab_app_key\":\"APP_KEY_PLACEHOLDER\",\"lab_router\":\"udp:nbt.router.service.example:38000\",\"test_app_key\":\"APP_KEY_PLACEHOLDER\",\"test_router\":\"udp:203.0.113.8:8000\",\"aws_access_key\":\"AWS_ACCESS_KEY_PLACEHOLDER\",\"aws_secret_key\":\"AWS_SECRET_KEY_PLACEHOLDER\",\"aws_region\":\"us-west-2\",\"aws_api_key\":\"AWS_API_KEY_PLACEHOLDER\",\"aws_test_api_key\":\"AWS_TEST_API_KEY_PLACEHOLDER\",\"default_url\":\"https:\\/\\/gateway.service.example\\/prod\",\"fallback_url\":\"https:\\/\\/api.backend.example\",\"test_url\":\"https:\\/\\/test.api.backend.example\",\"common_url\":\"https:\\/\\/common-gateway.service.example\\/prod\\/\",\"fallback_common_url\":\"https:\\/\\/common.api.backend.example\\/\",\"tp_app_id\":\"TP_APP_ID_PLACEHOLDER\",\"bugly_cyvabex\":\"BUGLY_APP_ID_1_PLACEHOLDER\",\"bugly_kids\":\"BUGLY_APP_ID_2_PLACEHOLDER\",\"bugly_family\":\"BUGLY_APP_ID_3_PLACEHOLDER\",\"aliyun_sls_access_key_id\":\"ALIYUN_SLS_ACCESS_KEY_ID_PLACEHOLDER\",\"aliyun_sls_access_key_secret\":\"ALIYUN_SLS_ACCESS_KEY_SECRET_PLACEHOLDER\",\"turbolink_project_id\":\"TURBOLINK_PROJECT_ID_PLACEHOLDER\",\"turbolink_app_key\":\"TURBOLINK_APP_KEY_PLACEHOLDER\",\"turbolink_app_secret\":\"TURBOLINK_APP_SECRET_PLACEHOLDER\"}"));
        }

        private final void setDefaultCredential() throws JSONException {
            JTSyncInitializerKt.setSCredential(new JSONObject("{key_debug_mode:true,production_app_key:\"DEBUG_APP_KEY_PLACEHOLDER\",production_router:\"udp:test.api.service.example:8000\",production_router_china:\"udp:test.api.service.example:8000\",development_app_key:\"DEBUG_APP_KEY_PLACEHOLDER\",development_router:\"udp:test.api.service.example:8000\",lab_app_key:\"DEBUG_APP_KEY_PLACEHOLDER\",lab_router:\"udp:test.api.service.example:8000\",test_app_key:\"DEBUG_APP_KEY_PLACEHOLDER\",test_router:\"udp:test.api.service.example:8000\",aws_access_key:\"DEBUG_AWS_ACCESS_KEY_PLACEHOLDER\",aws_secret_key:\"DEBUG_AWS_SECRET_KEY_PLACEHOLDER\",aws_region:\"us-west-2\",aws_api_key:\"AWS_TEST_API_KEY_PLACEHOLDER\",aws_test_api_key:\"AWS_TEST_API_KEY_PLACEHOLDER\",default_url:\"https:\\/\\/test.api.backend.example\",fallback_url:\"https:\\/\\/test.api.backend.example\",test_url:\"https:\\/\\/test.api.backend.example\",common_url:\"https:\\/\\/test.api.backend.example\",tp_app_id:\"TP_APP_ID_PLACEHOLDER\"}"));
        }

        /**
         * A null credential means initialize has not got past its first step.
         */
        public final boolean isCredentialInitialized() {
            return JTSyncInitializerKt.sCredential != null;
        }
    }

    /**
     * Unsynchronised check-then-act: two threads arriving together before the credential is set
     * can both run the full initialisation.
     */
    public void ensureInitialized(Context context) throws JSONException {
        if (isCredentialInitialized()) return;
        Companion.initialize(context, "create");
    }

    @Override
    public Object create(Context context) {
        try {
            ensureInitialized(context);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The returned value carries no data; callers get Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // No dependencies, so androidx.startup does not need to run any other initializer before
        // this one.
        return Collections.emptyList();
    }
}
