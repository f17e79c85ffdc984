package com.zenrimex.cyvabex.im.doodle;

import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.drawAndSend;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.showsTheDrawing;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.shownDoodle;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 32 on the friend's side: a doodle sent reaches him as a doodle, shown as the picture of a doodle
 * row in his chat with the sender, drawn from the file the sender uploaded (the sender's own files don't
 * travel). A class of its own, started once (as MessageMenuTest: a message received after a second process
 * start in one JVM would be kept twice). The downloaded drawing plays back once by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // strokes are drawn for real, as on a phone
public class ReceivedDoodleTest {

    @Test
    public void aDoodleSentShowsAsADoodleRowOnTheFriendsPhone() throws Exception {
        String ann = LoggedIn.as("gotAnn", "pw1");
        String bob = LoggedIn.create("gotBob", "pw2");
        ActivityController<MessageActivity> toBob = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, bob, "bob"))).setup();
        LoggedIn.idle();
        MockWebServer server = ApiServer.get();
        String sent = new JSONObject(drawAndSend(toBob.get(), server).get(0).getUserData()).getString("localPath");
        // She leaves her chat, which is closed as a phone closes it (its doodle loader, DoodleGlide, let go).
        toBob.get().finish();
        toBob.pause().stop().destroy();
        server.takeRequest(); // getOSS
        server.takeRequest(); // encryptOSS
        // The uploaded file, to each request for it: the friend's row asks again when it is bound again while downloading
        // (DoodleGlide drops the first load then).
        String uploaded = new String(Files.readAllBytes(Paths.get(sent)));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/file/v3/getFile/oss://aws/d1".equals(request.getPath()) ? new MockResponse().setBody(uploaded)
                        : new MockResponse().setResponseCode(404);
            }
        });

        // Bob logs in here and opens ann's chat.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("gotBob", "pw2");
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", ann).equalTo("type", "Doodle").findFirst() != null);
        MessageActivity chat = openChat(Person.create(null, ann, "ann"));
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        View[] card = new View[1];
        await(() -> (card[0] = shownDoodle(list)) != null);
        assertEquals("/file/v3/getFile/oss://aws/d1", server.takeRequest(0, TimeUnit.SECONDS).getPath());

        // The download played the drawing back: it ends with the whole drawing shown.
        View picture = card[0].findViewById(R.id.iv_image);
        DoodleLayout replay = card[0].findViewById(R.id.doodle_layout);
        await(() -> !replay.isPlaying());
        shownDoodle(list);
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertTrue(showsTheDrawing(replay));

        // His tap plays it again; a tap while it plays stops it and shows the picture: the drawing.
        tap(card[0]);
        assertTrue(replay.isPlaying());
        tap(card[0]);
        assertFalse(replay.isPlaying());
        shownDoodle(list);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertTrue(showsTheDrawing(picture));
    }
}
