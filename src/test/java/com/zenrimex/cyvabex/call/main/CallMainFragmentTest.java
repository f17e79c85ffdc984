package com.zenrimex.cyvabex.call.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.ui.MtcDelegate;
import com.jason.webrtc.WebRTCAudioApi.AudioDevice;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.audio.JTAudioSystem;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.incoming.CallInComingFragment;
import com.zenrimex.cyvabex.manager.CallManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 50, the controls of a call in progress (an incoming call answered, as CallActivityTest rings
 * it): mute mutes the call's microphone and tapping again takes it back; speaker routes the call's
 * audio to the loudspeaker and back to the earpiece; leaving the screen shows the floating window
 * only with the overlay permission.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMainFragmentTest {

    @Test
    public void muteSpeakerAndFloatingWindowDuringACall() throws Exception {
        ActivityController<CallActivity> screen = answeredCall("controls");
        CallActivity activity = screen.get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        CallMainFragment main = (CallMainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();

        main.muteButton.performClick();
        LoggedIn.idle();
        assertTrue(call.isMute());
        main.muteButton.performClick();
        LoggedIn.idle();
        assertFalse(call.isMute());

        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        main.speakerButton.performClick();
        assertEquals(AudioDevice.SPEAKER_PHONE, routedTo(AudioDevice.SPEAKER_PHONE));
        assertTrue(audio.isSpeakerphoneOn());
        main.speakerButton.performClick();
        assertEquals(AudioDevice.EARPIECE, routedTo(AudioDevice.EARPIECE));
        assertFalse(audio.isSpeakerphoneOn());

        // The camera turns on with its permission, and the screen is laid out again with the video views in it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.cameraButton.performClick();
        LoggedIn.await(() -> call.cameraOn);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        assertTrue(main.cameraButton.isSelected());

        // Leaving the screen (home) keeps the call in the floating window only when the app may
        // draw over other apps; back on the screen the window goes.
        screen.pause().stop();
        LoggedIn.idle();
        assertTrue(CallManager.getInstance().callFloatWindowList.isEmpty());

        screen.restart().resume();
        ShadowSettings.setCanDrawOverlays(true);
        screen.pause().stop();
        LoggedIn.idle();
        assertEquals(1, CallManager.getInstance().callFloatWindowList.size());
        screen.restart().resume();
        LoggedIn.idle();
        assertTrue(CallManager.getInstance().callFloatWindowList.isEmpty());
    }

    /** ann's phone calls bob, who then logs in here and answers on the incoming-call page: the call screen. */
    public static ActivityController<CallActivity> answeredCall(String name) throws Exception {
        // A phone: its earpiece and its loudspeaker.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        String suffix = "" + System.nanoTime();
        LoggedIn.start();
        LoggedIn.create("ann." + name + suffix, "pw");
        String bob = LoggedIn.create("bob." + name + suffix, "pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // ann's phone calls bob, who then logs in here and answers on the incoming-call page.
        LoggedIn.logIn("ann." + name + suffix, "pw");
        assertTrue(MtcCall.Mtc_CallJ(bob, 0L, "{\"MtcCallInfoDisplayNameKey\":\"ann\"}") > 0);
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("bob." + name + suffix, "pw");
        LoggedIn.idle();
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent full = shadowOf(shadowOf(nm).getAllNotifications().get(0).fullScreenIntent).getSavedIntent();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, full).setup();
        CallActivity activity = screen.get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        CallInComingFragment incoming = (CallInComingFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallInComingFragment).findFirst().get();
        ((ViewGroup) incoming.requireView().findViewById(R.id.call_incoming_slide_view)).getChildAt(1).performClick();
        long end = System.currentTimeMillis() + 5_000;
        while (!(call.connected && JTAudioSystem.INSTANCE.getDevices().size() > 1) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            LoggedIn.idle();
        }
        return screen;
    }

    /** The device the call's audio is on, once it is the expected one or after a while (the audio thread routes it). */
    private static AudioDevice routedTo(AudioDevice expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 3_000;
        while (JTAudioSystem.INSTANCE.getActiveDevice() != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            LoggedIn.idle();
        }
        return JTAudioSystem.INSTANCE.getActiveDevice();
    }
}
