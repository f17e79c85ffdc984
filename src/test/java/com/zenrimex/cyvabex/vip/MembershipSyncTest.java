package com.zenrimex.cyvabex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.android.billingclient.api.LocalPlayStore;
import com.android.billingclient.api.Purchase;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 82, at the start after log-in: the main screen restores the store's purchases (the billing
 * stand-in holds none, so nothing is reported to the server) and then syncs the memberships from
 * the server, which here answers an expired Premium: the account stays unpaid. A purchase the store
 * holds is reported to the server as a restore; the membership is still the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipSyncTest {

    private static final long EXPIRED = 1_600_000_000_000L;

    /**
     * The server: the memberships it answers, and what a restored purchase is granted. Returns the
     * bodies the main screen sent, by path, once the Premium due it answered is stored.
     */
    private static Map<String, String> startMainScreen(String account, long premiumDue, boolean premiumActive) throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/membership/getVipInfos".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":["
                            + "{\"vipType\":\"premium\",\"expireTime\":" + premiumDue + ",\"isVip\":" + premiumActive + "}]}}");
                }
                if ("/purchase".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"vipType\":\"premium\","
                            + "\"purchaseType\":\"subs\",\"expireTime\":" + premiumDue + ",\"isVip\":" + premiumActive + "}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // This test's process start (androidx.startup's initializers run once per test JVM otherwise).
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as(account, "secret-pass-2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainSupportActivity.class, next).setup();

        Map<String, String> sent = new HashMap<>();
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!(sent.containsKey("/membership/getVipInfos") && JTProfileManager.getInstance().getPremiumDue() == premiumDue)
                && SystemClock.uptimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) {
                sent.put(request.getPath(), request.getBody().readUtf8());
            }
        }
        LoggedIn.idle();
        assertTrue(sent.keySet().toString(), sent.containsKey("/membership/getVipInfos"));
        return sent;
    }

    @Test
    public void startRestoresNothingAndSyncsExpiredMembership() throws Exception {
        Map<String, String> sent = startMainScreen("rex.restore", EXPIRED, false);
        assertFalse(sent.keySet().toString(), sent.containsKey("/purchase"));
        assertEquals(EXPIRED, JTProfileManager.getInstance().getPremiumDue());
        assertFalse(PremiumManager.isGoogleVip());
    }

    /**
     * The store holds a subscription (put there by this test only): the start reports it to the
     * server as a restore; the membership stays what the server answers (here expired).
     */
    @Test
    public void startReportsStoredSubscriptionAsRestore() throws Exception {
        LocalPlayStore.addPurchase("subs", new Purchase("{\"productIds\":[\"premium.monthly\"],"
                + "\"purchaseToken\":\"tok-1\",\"orderId\":\"GPA.1\",\"purchaseState\":1,\"acknowledged\":false}", "sig"));
        try {
            Map<String, String> sent = startMainScreen("ria.restore", EXPIRED, false);
            String restore = sent.get("/purchase");
            assertNotNull(sent.keySet().toString(), restore);
            assertTrue(restore, restore.contains("premium.monthly") && restore.contains("tok-1") && restore.contains("restore"));
            assertFalse(PremiumManager.isGoogleVip());
        } finally {
            LocalPlayStore.clear();
        }
    }
}
