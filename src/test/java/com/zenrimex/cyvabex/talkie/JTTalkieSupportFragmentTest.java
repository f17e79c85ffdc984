package com.zenrimex.cyvabex.talkie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import kotlin.Pair;

/**
 * Job 77: the walkie-talkie opened on a friend from the friend's details (the new chat's friend
 * list): once its guide is done the talkie is on, with its foreground service running, and a voice
 * recorded on the friend's card is sent to him through the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class JTTalkieSupportFragmentTest {

    private String bob;

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Ann's talkie opened on her friend bob from his details, its guide done. */
    private JTTalkieSupportFragment openTalkie(String ann, String bob) throws Exception {
        LoggedIn.as(ann, "pw");
        this.bob = LoggedIn.create(bob, "pw");
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(r -> {
                ServerFriend f = new ServerFriend().withUid(this.bob).withNickName("Bob").withRelation(13);
                f.setSortKey("bob");
                // Their chat: the talkie's relations are the conversations.
                Conversation chat = new Conversation();
                chat.setUid(this.bob);
                chat.setServerFriend(r.copyToRealmOrUpdate(f));
                chat.setTimestamp(System.currentTimeMillis());
                r.insert(chat);
            });
        }
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/file/v3/getOSS".equals(request.getPath())
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                        + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                        + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/ann/talkie.m4a\"}]}}")
                        : new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/talkie\"}}");
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        // The talkie plays over other apps: the overlay permission is given too.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        JTNewChatFriendsSupportFragment picker = new JTNewChatFriendsSupportFragment();
        picker.setArguments(BundleKt.bundleOf(new Pair<>("keyTypeMasks", 3)));
        main.getHomeFragment().secondaryStart(picker);
        LoggedIn.idle();
        RecyclerView list = picker.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avatar).performClick();
        LoggedIn.idle();
        View talkie = LoggedIn.find(main.getSupportFragmentManager(), com.zenrimex.cyvabex.ui.infocard.JTRelationFriendDetailsFragment.class).requireView().findViewById(R.id.clTalkie);
        TestScheduler clock = LoggedIn.clock();
        talkie.performClick();
        LoggedIn.idle();
        JTTalkieSupportFragment screen = LoggedIn.find(main.getSupportFragmentManager(), JTTalkieSupportFragment.class);
        assertNotNull("talkie opened", screen);
        // The guide, first time: its action button through each page.
        for (int i = 0; i < 10; i++) {
            unnamed.TalkieGuideDialogFragment guide = LoggedIn.find(screen.getChildFragmentManager(), unnamed.TalkieGuideDialogFragment.class);
            if (guide == null) break;
            guide.getBinding().actionButton.performClick();
            LoggedIn.idle();
            // The button takes one tap per half second (throttleFirst on the computation scheduler, here the test's
            // clock, which moves past it).
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        }
        // The rest runs on the real computation scheduler, as in the app: the voice's send waits for the network on an
        // Observable.interval there (RxUtils' connectTransformer), which the test's clock would hold.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The guide done, the talkie is on with its foreground service.
        assertTrue(TalkieManager.talkieOn);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(JTTalkieForegroundService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(JTTalkieForegroundService.class, service).create().startCommand(0, 1);
        LoggedIn.idle();
        return screen;
    }

    @Test
    public void aFriendsDetailsOpenTheTalkieThatSendsThemAVoice() throws Exception {
        JTTalkieSupportFragment screen = openTalkie("tk-ann", "tk-bob");
        // A tap records to bob (the host's recorder writes nothing: the test's sound goes into its
        // file), a tap three seconds later stops, and send hands the voice to bob through the SDK.
        View record = screen.requireView().findViewById(R.id.btn_record);
        record.performClick();
        LoggedIn.idle();
        Files.write(SoundRecorderManager.getInstance().getSampleFile().toPath(), new byte[4096]);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        record.performClick();
        LoggedIn.idle();
        screen.requireView().findViewById(R.id.iv_send).performClick();
        LoggedIn.idle();
        List<CallLog> voices = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Voice").equalTo("uid", bob).findAll();
        long end = System.currentTimeMillis() + 10_000;
        while (!(voices.size() == 1 && voices.get(0).getState() == CallLog.STATE_SENT) && System.currentTimeMillis() < end) {
            // The host's clock moves on while the upload and the SDK's send run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(1, voices.size());
        assertTrue(voices.get(0).getState() == CallLog.STATE_SENT);
        JSONObject voice = new JSONObject(voices.get(0).getContent());
        assertEquals("oss://aws/talkie", voice.getString("encryptedUrl"));
        // (in seconds, as the chat's voice bubble reads it)
        assertEquals(3, voice.getLong("duration"));
    }

    /** A recording under a second is dropped, with a toast: nothing is kept to send. */
    @Test
    public void aRecordingUnderASecondIsDropped() throws Exception {
        JTTalkieSupportFragment screen = openTalkie("tk2-ann", "tk2-bob");
        View record = screen.requireView().findViewById(R.id.btn_record);
        record.performClick();
        LoggedIn.idle();
        assertTrue(TalkieManager.recordStates().get(bob).isRecording());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        record.performClick();
        LoggedIn.idle();
        assertEquals(screen.getString(R.string.talkie_record_too_short), ShadowToast.getTextOfLatestToast());
        assertNull(TalkieManager.recordStates().get(bob));
    }
}
