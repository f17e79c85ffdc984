package com.zenrimex.cyvabex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;


import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.initializer.AppInitializer;
import com.zenrimex.cyvabex.initializer.JTSyncInitializer;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.ui.PrivacyUtilsKt;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;

/**
 * Test helper: a user created on the cloud SDK's stand-in (stubs/native) and logged in as the app's
 * CyvaBex-id log-in does on success (the consent given, then RxMtcDelegate.login with "username",
 * the id and the password, which stores the logged user through MtcDelegate.loginOk), so that
 * ui/splash/SplashActivity then opens MainSupportActivity.
 */
public final class LoggedIn {

    private static Context booted;
    private static Context started;

    private LoggedIn() {
    }

    /**
     * Gives the consent (which starts the SDK), creates the account and logs in; returns its uid.
     */
    public static String as(String id, String password) {
        start();
        String uid = create(id, password);
        logIn(id, password);
        return uid;
    }

    /**
     * The process start that the host leaves out: androidx.startup's initializers from the manifest
     * (JTSyncInitializer, AppInitializer: MMKV, Realm, notification channels, ...) run for this
     * test's app, as each process start runs them (androidx.startup runs them once a JVM, and the
     * app's statics outlive a test, so each test starts its own).
     */
    public static void boot() {
        // Once per test's app: a second start would subscribe the app to the SDK's events twice.
        if (booted == app()) {
            return;
        }
        booted = app();
        // A new process's bus has no subscribers yet: the apps of this JVM's earlier tests leave theirs
        // (JTNotifyHelper's on the SDK's events, ...) on the static bus, where each would handle every event again.
        try {
            Field bus = JTRxBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            Object serialized = bus.get(null);
            Field actual = serialized.getClass().getDeclaredField("actual");
            actual.setAccessible(true);
            Field subscribers = PublishSubject.class.getDeclaredField("subscribers");
            subscribers.setAccessible(true);
            Disposable[] stale = ((AtomicReference<Disposable[]>) subscribers.get(actual.get(serialized))).get();
            for (Disposable subscriber : stale) {
                subscriber.dispose();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        new JTSyncInitializer().create(app());
        new AppInitializer().create(app());
    }

    /** A new process: the stores held in memory are gone, only their files remain. */
    public static void newProcess() throws Exception {
        Field instances = MMKV.class.getDeclaredField("instances");
        instances.setAccessible(true);
        synchronized (instances.get(null)) {
            ((Map<?, ?>) instances.get(null)).clear();
        }
    }

    /**
     * The process start, then the privacy consent as LaunchActivity gives it: the SDK and the
     * services behind it start.
     */
    public static void start() {
        if (started == app()) {
            return;
        }
        boot();
        started = app();
        PrivacyUtilsKt.onPrivacyPolicyAgreed(app());
    }

    /**
     * Creates an account on the SDK stand-in (another user, such as a friend, too); returns its uid.
     */
    public static String create(String id, String password) {
        String[] info = new String[1];
        int cookie = MtcNotify.addCallback((name, c, i) -> info[0] = i);
        MtcUe.Mtc_UeCreate(cookie, id, password);
        idle();
        try {
            return new JSONObject(info[0]).optString("MtcUeUidKey");
        } catch (Exception e) {
            throw new AssertionError("account " + id + " not created: " + info[0], e);
        }
    }

    /**
     * Logs in through RxMtcDelegate.login(context, "username", id, password, null), as
     * CyvaBexIdLoginNavFragment's Log in does, and waits for its result (an error: the failure).
     */
    public static void logIn(String id, String password) {
        TestObserver<Object> result = RxMtcDelegate.login(app(), "username", id, password, null).test();
        await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        if (MMKVUtils.getLoggedUser().isEmpty()) {
            throw new AssertionError("logged user not stored for " + id);
        }
    }

    /**
     * The uid of the logged-in user.
     */
    public static String uid() {
        return MMKVUtils.getLoginUid();
    }

    /**
     * Waits until done holds, running the main looper between looks; the limit is real time, as
     * Robolectric's SystemClock stands still while the looper is paused.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // What the condition saw may have been handed to the main looper (Realm's change deliveries, which the
        // lists show): it runs before the test reads the views.
        idle();
    }

    /**
     * The first fragment of this type in fm or, depth first, in its added fragments' child managers.
     */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The bar's Up arrow (its navigation button, the one image button among its children), or null. */
    public static View upArrow(Toolbar bar) {
        View up = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            up = bar.getChildAt(i) instanceof ImageButton ? bar.getChildAt(i) : up;
        }
        return up;
    }

    /**
     * Puts RxJava's computation scheduler on the returned test clock until setComputationSchedulerHandler(null) (a test's
     * @After): a tap throttled there (throttleFirst, one tap in 500 ms) is let through again by advancing the clock, on
     * the test's thread, where a sleep would race the real-time executor thread that reopens the gate.
     */
    public static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        return clock;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
