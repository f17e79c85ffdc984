package com.cyvabex.ui;

import android.content.Context;
import android.os.Looper;

import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.zenrimex.cyvabex.event.JTConnectFailEvent;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.rx.JTRxBus;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud SDK as the app drives it, on the native stand-in (stubs/native, on java.library.path):
 * started as after the privacy consent, log-in through MtcDelegate, and a message between two users
 * through the wrappers and MtcNotify.
 */
@RunWith(RobolectricTestRunner.class)
public class MtcDelegateTest {
    private Context app;

    @Before
    public void startSdk() {
        app = RuntimeEnvironment.getApplication();
        // The app's AppInitializer opens MMKV on this start's files (Robolectric does not install
        // the manifest's androidx.startup provider), so no account stored by an earlier test is
        // taken for a logged-in one.
        MMKVUtils.initialize(app);
        MtcDelegateHelper.onPrivacyPolicyAgreed(app);
        assertTrue("native stand-in loaded", MtcDelegate.getState() != MtcDelegate.STATE_INITFAILD);
    }

    @Test
    public void logInWithThePasswordAndNotWithAnother() throws Exception {
        String uid = createAccount("delegate-ann", "secret");
        TestObserver<JTConnectFailEvent> fails = JTRxBus.INSTANCE.toObservable(JTConnectFailEvent.class).test();

        logIn("delegate-ann", "wrong");
        assertEquals(MtcDelegate.STATE_LOGINFAILD, MtcDelegate.getState());
        assertEquals(57603, fails.values().get(0).getStatCode());

        logIn("delegate-ann", "secret");
        assertEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        assertEquals(uid, MtcUe.Mtc_UeGetUid());
    }

    @Test
    public void aMessageReachesItsReceiver() throws Exception {
        createAccount("delegate-cat", "pw1");
        String dogUid = createAccount("delegate-dog", "pw2");
        logIn("delegate-cat", "pw1");
        String catUid = MtcUe.Mtc_UeGetUid();
        List<String> sent = new ArrayList<>();
        int cookie = MtcNotify.addCallback((name, c, info) -> sent.add(name));

        assertEquals(0, MtcIm.Mtc_ImSendText(cookie, dogUid, "hello dog", "{}"));
        idle();
        assertEquals("MtcImSendTextOkNotification", sent.get(0));

        MtcDelegate.logout();
        idle();
        TestObserver<JTNotifyMtc> received = JTRxBus.INSTANCE.toObservable(JTNotifyMtc.class)
                .filter(n -> "MtcImTextDidReceiveNotification".equals(n.getName())).test();
        logIn("delegate-dog", "pw2");
        JSONObject info = new JSONObject(received.values().get(0).getInfo());
        assertEquals(catUid, info.getString("MtcImSenderUidKey"));
        assertEquals("hello dog", info.getString("MtcImTextKey"));
    }

    /**
     * The stand-in's accounts live as long as the test JVM, so the names here are this test's own.
     */
    private String createAccount(String name, String password) throws Exception {
        String[] info = new String[1];
        int cookie = MtcNotify.addCallback((n, c, i) -> info[0] = i);
        MtcUe.Mtc_UeCreate(cookie, name, password);
        idle();
        return new JSONObject(info[0]).optString("MtcUeUidKey");
    }

    /**
     * As RxMtcDelegate.login with an id and a password.
     */
    private void logIn(String name, String password) {
        MtcDelegate.cliOpen(app, "username", name);
        MtcUeDb.Mtc_UeDbSetPassword(password);
        MtcProf.Mtc_ProfSaveProvision();
        MtcDelegate.login(app, 1);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
