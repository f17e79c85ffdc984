/*
 * Checks that JTLiveLocationService sends device fixes to the mock server's /location path. Each
 * test boots the app, logs in, grants location permissions and enables the GPS provider on
 * Robolectric's LocationManager shadow, then waits for the app to ask for the service. Robolectric
 * only records that request, so the test builds and starts the service itself from the recorded
 * intent before feeding fixes through simulateLocation. The first test asks for the service
 * directly and checks one fix; the second reaches it through a walking activity transition and
 * checks two fixes in turn.
 */
package com.zenrimex.cyvabex.livelocation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.profile.JTProfileManager;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.time.Duration;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Job 76, sharing the live location: the live-location service follows the device's location (here
 * the platform's GPS provider, set by the test) and sends each fix to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class JTLiveLocationServiceTest {

    @Test
    public void deviceFixIsSentToServer() throws Exception {
        MockWebServer server = ApiServer.get();
        // Only /location gets a success body; any other path gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/location".equals(request.getPath())
                        ? new MockResponse().setBody("{\"result\":1}") : new MockResponse().setResponseCode(404);
            }
        });
        // This test's process start (androidx.startup's initializers run once per test JVM otherwise).
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("lia.location", "secret-pass-3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager device = shadowOf(locationManager);
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Under Robolectric this start is recorded as a started-service intent, not run, hence the
        // wait and the manual build below.
        JTLiveLocationService.Companion.startService(true, false);
        Intent start = null;
        // Idles and polls the recorded started services until an intent shows up or 5 s of
        // SystemClock uptime pass; on a timeout start stays null and the assert fails.
        for (long end = SystemClock.uptimeMillis() + 5_000; start == null && SystemClock.uptimeMillis() < end; ) {
            LoggedIn.idle();
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        // Builds the service from the recorded intent and runs onCreate, then onStartCommand with
        // flags 0 and start id 1, as for a first start.
        Robolectric.buildService(JTLiveLocationService.class, start).create().startCommand(0, 1);
        LoggedIn.idle();

        // The fix carries the current wall time and elapsed-realtime clock, so it reads as fresh
        // to code that checks a fix's age by either clock.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // simulateLocation hands the fix to the listeners registered with the shadow
        // LocationManager for the GPS provider.
        device.simulateLocation(fix);

        String body = null;
        long end = SystemClock.uptimeMillis() + 10_000;
        // Takes requests in 50 ms waits, idling between them, until a /location request arrives or
        // 10 s pass; other paths are skipped. readUtf8 consumes the body, so it is read just once,
        // here.
        while (body == null && SystemClock.uptimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && "/location".equals(request.getPath())) {
                body = request.getBody().readUtf8();
            }
        }
        assertNotNull("no fix sent", body);
        // Both coordinates must appear in the body as written, and the body itself is the failure
        // message.
        assertTrue(body, body.contains("48.8584") && body.contains("2.2945"));
    }

    /** The user starts walking: the service follows the walk, so a later fix is sent too, not only the first. */
    @Test
    public void aWalkIsFollowedFixAfterFix() throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/location".equals(request.getPath())
                        ? new MockResponse().setBody("{\"result\":1}") : new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("lia.walk", "secret-pass-3");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager device = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        device.setLocationEnabled(true);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // What activity recognition delivers when a walk starts.
        JTLiveLocationMonitor.INSTANCE.registerUserActivity();
        // The package is set to the app's own, so only this app's receivers get the broadcast; the
        // walk event, stamped with the elapsed-realtime clock, is serialized into the extra the
        // transition result is read from.
        Intent walking = new Intent("org.cyvabex.kotlin.stdlib.location.ACTIVITY_TRANSITION")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(Collections.singletonList(new ActivityTransitionEvent(
                DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, SystemClock.elapsedRealtimeNanos()))),
                walking, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");
        // Handling the walk is what asks for the service here, so the same wait for a recorded
        // start follows.
        RuntimeEnvironment.getApplication().sendBroadcast(walking);
        Intent start = null;
        for (long end = SystemClock.uptimeMillis() + 5_000; start == null && SystemClock.uptimeMillis() < end; ) {
            LoggedIn.idle();
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(start);
        Robolectric.buildService(JTLiveLocationService.class, start).create().startCommand(0, 1);
        LoggedIn.idle();

        // Two fixes in turn, the second 0.0022° further north; each must be sent before the next
        // is fed.
        for (String latitude : new String[]{"48.8584", "48.8606"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // a walk's fixes come some seconds apart
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latitude));
            fix.setLongitude(2.2945);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            device.simulateLocation(fix);
            boolean sent = false;
            // This wait runs on wall-clock time, and a request counts only when its body holds
            // this fix's latitude, so a repeat of the first fix cannot pass for the second.
            for (long end = System.currentTimeMillis() + 10_000; !sent && System.currentTimeMillis() < end; ) {
                LoggedIn.idle();
                RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
                sent = request != null && "/location".equals(request.getPath()) && request.getBody().readUtf8().contains(latitude);
            }
            assertTrue("fix " + latitude + " not sent", sent);
        }
        // Undoes the activity registration made before the broadcast.
        JTLiveLocationMonitor.INSTANCE.unregisterUserActivity();
    }
}
