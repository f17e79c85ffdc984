package com.zenrimex.cyvabex.im.doodle;

import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.drawAndSend;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.doodle.ChatDoodleSupportFragmentTest.shownDoodle;
import static org.junit.Assert.assertEquals;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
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
import org.robolectric.RobolectricTestRunner;

/**
 * Job 32 on the friend's side: a doodle sent reaches him as a doodle, shown as the picture of a doodle
 * row in his chat with the sender, drawn from the file the sender uploaded (the sender's own files don't
 * travel). A class of its own, started once (as MessageMenuTest: a message received after a second process
 * start in one JVM would be kept twice).
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedDoodleTest {

    @Test
    public void aDoodleSentShowsAsADoodleRowOnTheFriendsPhone() throws Exception {
        String ann = LoggedIn.as("gotAnn", "pw1");
        String bob = LoggedIn.create("gotBob", "pw2");
        MessageActivity toBob = openChat(Person.create(null, bob, "bob"));
        MockWebServer server = ApiServer.get();
        String sent = new JSONObject(drawAndSend(toBob, server).get(0).getUserData()).getString("localPath");
        toBob.finish();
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
        await(() -> shownDoodle(chat.findViewById(R.id.recycler_view)) != null);
        assertEquals("/file/v3/getFile/oss://aws/d1", server.takeRequest(0, TimeUnit.SECONDS).getPath());
    }
}
