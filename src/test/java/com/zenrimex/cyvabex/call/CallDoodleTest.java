/*
 * Drives an answered call through the doodle and the image share, checking both what leaves this
 * side and what it accepts back. One local broadcast receiver keeps only stream-data and
 * stream-file notifications carrying the peer's call id, in arrival order, so the list indices the
 * assertions read depend on the order the call sends them. Each half acts on this side first (a
 * synthetic touch stroke, a faked media pick) and waits for the peer's messages. It then sends the
 * same kind of payload from the peer through MtcCall and waits for this side's doodle data or
 * share view to take it in.
 */
package com.zenrimex.cyvabex.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvabex.cloud.lemon.MtcCall;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.call.main.CallMainFragmentTest;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 53, doodle together and share an image in a call: in an answered call the doodle button opens the
 * doodle on both sides, a stroke drawn here reaches the peer as the call's stream data, and the peer's
 * stroke is kept in this side's doodle; a picked image opens the share on both sides and its file reaches
 * the peer, and the peer's image shows in this side's share.
 */
@RunWith(RobolectricTestRunner.class)
public class CallDoodleTest {

    @Test
    public void aStrokeAndAnImageReachThePeer() throws Exception {
        // Returns once the call is connected and more than one audio device is known, or after the
        // helper's five-second wait.
        CallActivity activity = CallMainFragmentTest.answeredCall("doodle").get();
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        long peer = Long.parseLong(call.getServerCallId()); // the caller's end of the call on the SDK stand-in
        List<JSONObject> atPeer = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    JSONObject info = new JSONObject(intent.getStringExtra("info"));
                    // optLong gives 0 when the key is missing, so notifications for any other call
                    // id, or with none, are dropped.
                    if (info.optLong("MtcCallIdKey") == peer) {
                        atPeer.add(info);
                    }
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("MtcCallStreamDataReceivedNotification"));
        // One receiver for both actions keeps data and files in a single list, in the order they
        // arrive.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("MtcCallStreamFileReceivedNotification"));
        CallMainFragment main = (CallMainFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();

        main.doodleButton.performClick();
        LoggedIn.idle();
        assertTrue(activity.doodleLayout.isAttachedToWindow());
        long t = SystemClock.uptimeMillis();
        // Down at (100, 200), then five moves 20 ms apart, each 30 px right and 10 px down, so the
        // fifth is at (250, 250) at t+100; the up at t+140 lands on the same point.
        activity.doodleLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 5; i++) {
            activity.doodleLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100 + i * 30, 200 + i * 10, 0));
        }
        activity.doodleLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, 250, 250, 0));
        // The stroke yields two messages: the doodle's start announcement, then the stroke itself.
        LoggedIn.await(() -> atPeer.size() == 2);
        assertEquals("sync_start_key", atPeer.get(0).getString("MtcCallDataNameKey"));
        assertEquals("sync_doodle", atPeer.get(0).getString("MtcCallDataValueKey"));
        assertEquals("data_name_action", atPeer.get(1).getString("MtcCallDataNameKey"));
        String stroke = atPeer.get(1).getString("MtcCallDataValueKey");
        assertTrue(stroke, stroke.contains("\"Points\":["));

        // The peer draws the same stroke back: this side keeps it as the peer's.
        assertEquals(0, MtcCall.Mtc_CallSendStreamData(peer, true, "data_name_action", stroke));
        // Waits for the echoed stroke to land in the peer list; the own list must still hold only
        // the one stroke drawn above.
        LoggedIn.await(() -> !activity.doodleManager.getDoodleData().getPeerDataList().isEmpty());
        assertEquals(1, activity.doodleManager.getDoodleData().getMyDataList().size());

        main.imageShareButton.performClick();
        // The share button starts MediaPickActivity for a result; the shadow hands back that
        // request so it can be answered without the picker running.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = new File(activity.getCacheDir(), "shared.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 bitmap, so the width checked at the end identifies this image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ROMediaFile picked = new ROMediaFile();
        picked.setData(photo.getPath());
        picked.setMediaId(7);
        // Answers the pick with RESULT_OK and the media file (id 7, the photo's path) in the
        // out_media extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("out_media", picked));
        // Two more messages: the share's start announcement, then the file, named by the media id
        // as text.
        LoggedIn.await(() -> atPeer.size() == 4);
        assertNotNull(activity.imageShareLayout);
        assertEquals("sync_image_share", atPeer.get(2).getString("MtcCallDataValueKey"));
        assertEquals("7", atPeer.get(3).getString("MtcCallFileNameKey"));
        assertEquals(photo.getPath(), atPeer.get(3).getString("MtcCallFilePathKey"));

        // The peer shares an image back: this side's share shows it.
        Bitmap mine = activity.imageShareLayout.getDrawableCache();
        assertEquals(0, MtcCall.Mtc_CallSendStreamFile(peer, "8", photo.getPath(), null));
        // The cached bitmap is compared by reference, so any replacement ends the wait; the width
        // then shows it was decoded from the 40-pixel file.
        LoggedIn.await(() -> activity.imageShareLayout.getDrawableCache() != mine);
        assertEquals(40, activity.imageShareLayout.getDrawableCache().getWidth());
    }
}
