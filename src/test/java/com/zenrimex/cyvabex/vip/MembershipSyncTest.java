package com.zenrimex.cyvabex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.initializer.AppInitializer;
import com.zenrimex.cyvabex.initializer.JTSyncInitializer;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 82, at the start after log-in: the main screen restores the store's purchases (the billing
 * stand-in holds none, so nothing is reported to the server) and then syncs the memberships from
 * the server, which here answers an expired Premium: the account stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipSyncTest {

    private static final long EXPIRED = 1_600_000_000_000L;

    @Test
    public void startRestoresNothingAndSyncsExpiredMembership() throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/membership/getVipInfos".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":["
                            + "{\"vipType\":\"premium\",\"expireTime\":" + EXPIRED + ",\"isVip\":false}]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // This test's process start (androidx.startup's initializers run once per test JVM otherwise).
        new JTSyncInitializer().create(RuntimeEnvironment.getApplication());
        new AppInitializer().create(RuntimeEnvironment.getApplication());
        LoggedIn.as("rex.restore", "secret-pass-2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainSupportActivity.class, next).setup();

        List<String> paths = new ArrayList<>();
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!(paths.contains("/membership/getVipInfos") && JTProfileManager.getInstance().getPremiumDue() == EXPIRED)
                && SystemClock.uptimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null) {
                paths.add(request.getPath());
            }
        }
        LoggedIn.idle();
        assertTrue(paths.toString(), paths.contains("/membership/getVipInfos"));
        assertFalse(paths.toString(), paths.contains("/purchase"));
        assertEquals(EXPIRED, JTProfileManager.getInstance().getPremiumDue());
        assertFalse(PremiumManager.isGoogleVip());
    }
}
