/*
 * Drives a two-member group call through the conference screen's share button and checks that
 * granting the screen-capture request ends in a running capture. startGroupCall logs in, creates
 * the group, makes the capture intent resolvable and builds ConfActivity from the intent the call
 * start queued. The test then clicks share, answers the capture request with RESULT_OK, finds the
 * MediaProjectionForegroundService start among the queued service starts and runs that service by
 * hand so MtcScreenCaptureManager receives the projection. The GrantingProjectionManager shadow
 * turns the OK answer into a projection, and leave() tears down every conference afterwards so
 * ConfManager singleton state does not reach the next test.
 */
package com.zenrimex.cyvabex.conf.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.camera.screen.MtcScreenCaptureManager;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.jtcamera.screen.MediaProjectionForegroundService;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 55, sharing the screen in a group call: the conference's share button asks for the screen capture
 * (MediaProjection); granted, the projection is handed to the media-projection foreground service and the
 * screen capture starts; refused, nothing is captured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ConfScreenShareTest.GrantingProjectionManager.class)
public class ConfScreenShareTest {

    /** The system's side of a granted screen capture: the projection the capture dialog's answer gives. */
    @Implements(MediaProjectionManager.class)
    public static class GrantingProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            return resultCode != Activity.RESULT_OK ? null : ReflectionHelpers.callConstructor(MediaProjection.class,
                    ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                    ReflectionHelpers.ClassParameter.from(IMediaProjection.class, ReflectionHelpers.createNullProxy(IMediaProjection.class)));
        }
    }

    /**
     * Walks a copy of confInfoList so leave(info) can change the live list during the loop, then
     * idles so the queued leave work runs before the next test starts.
     */
    @After
    public void leave() {
        for (ConfInfo info : new ArrayList<>(ConfManager.getInstance().confInfoList)) {
            ConfManager.getInstance().leave(info);
        }
        LoggedIn.idle();
    }

    @Test
    public void aGrantedCaptureStartsTheShare() throws Exception {
        ConfFragment conf = startGroupCall("shareAnn", "shareBob");
        ShadowActivity screen = shadowOf(conf.requireActivity());
        screen.getNextStartedActivityForResult(); // the conference screen's own start
        // Floating windows are off in the settings, so no overlay permission is asked first.
        com.zenrimex.cyvabex.mmkv.MMKVUtils.setEnableFloatingWindows(false);

        conf.mBtnShare.performClick();
        LoggedIn.idle();
        // The share click must have queued a new activity-for-result, the capture request, while
        // the capture object is still null because nothing has been granted yet.
        ShadowActivity.IntentForResult ask = screen.getNextStartedActivityForResult();
        assertNotNull(ask);
        assertNull(MtcScreenCaptureManager.getInstance().jtScreenCapture);
        // Sends RESULT_OK with an empty Intent back to the activity; the shadow above turns this
        // answer into a non-null MediaProjection.
        screen.receiveResult(ask.intent, Activity.RESULT_OK, new Intent());
        LoggedIn.idle();
        // The grant goes to the media-projection service (after the conference's own service).
        Intent service;
        // Started services are queued in order; this pops them until the projection service
        // appears, and assertNotNull fails the test if the queue runs out first.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(service);
        } while (!MediaProjectionForegroundService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run started services on its own, so the service is built from the
        // captured intent and driven through onCreate and onStartCommand (flags 0, startId 1).
        Robolectric.buildService(MediaProjectionForegroundService.class, service).create().startCommand(0, 1);
        // Waits for the capture object instead of asserting at once, since the handover can finish
        // on a later looper turn.
        LoggedIn.await(() -> MtcScreenCaptureManager.getInstance().jtScreenCapture != null);
        assertNotNull(MtcScreenCaptureManager.getInstance().mediaProjection);
    }

    /**
     * Logs in as me, creates the other account and uses its returned id as the group's only
     * invited member. It returns the conference fragment once the screen has been set up.
     */
    private static ConfFragment startGroupCall(String me, String other) throws Exception {
        LoggedIn.as(me, "pw");
        String bob = LoggedIn.create(other, "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, bob, "bob"))));
        // RECORD_AUDIO is granted before the call starts, so the call does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // This device has the system's screen capture dialog.
        Intent capture = RuntimeEnvironment.getApplication().getSystemService(MediaProjectionManager.class).createScreenCaptureIntent();
        // Registers the capture intent's component with the shadow package manager, so resolving
        // that intent finds an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(capture.getComponent());
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), group.getId(), false,
                Collections.singletonList(Person.create(null, bob, "bob")), false, null, Person.create(group));
        // Both the conference info and its self participant must exist before the screen is built;
        // both are set some time after callConf returns.
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        // callConf only records a started activity; building ConfActivity from that intent and
        // calling setup() takes it through create, start and resume.
        ConfActivity activity = Robolectric.buildActivity(ConfActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        return (ConfFragment) activity.getCurrentFragment();
    }

    /**
     * Subscribes with a TestObserver, waits until a value or an error arrives, fails on any error
     * and returns the first value.
     */
    private static <T> T await(Observable<T> source) throws InterruptedException {
        TestObserver<T> result = source.test();
        LoggedIn.await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }
}
