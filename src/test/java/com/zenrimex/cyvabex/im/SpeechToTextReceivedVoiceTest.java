package com.zenrimex.cyvabex.im;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVMRuntime;

/**
 * Job 42 on a voice message received: a friend's recording, received through the SDK, offers the
 * transcribe item on an arm64 phone. A class of its own, started once (as MessageMenuTest: a
 * message received after a second process start in one JVM would be kept twice).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechToTextReceivedVoiceTest {

    @Test
    public void aReceivedVoiceMessageOffersTranscription() throws Exception {
        MockWebServer server = ApiServer.get();
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        ShadowVMRuntime.setIs64Bit(true);
        String rae = LoggedIn.as("rae", "pw1234");
        String sid = LoggedIn.create("sid", "pw1234");
        MessageActivity toSid = openChat(Person.create(null, sid, "sid"));
        ChatSupportFragmentTest.recordVoice(toSid, server);
        toSid.finish();

        // Sid logs in here and opens rae's chat: the voice message's menu offers its transcription.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("sid", "pw1234");
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", rae).equalTo("type", "Voice").findFirst() != null);
        MessageActivity chat = openChat(Person.create(null, rae, "rae"));
        // (rae's 3 s recording reads 3 seconds here too)
        assertEquals("03\u2019\u2019", ((TextView) SpeechToTextTranscriptionTest.voiceRow(chat).findViewById(R.id.tvDuration)).getText().toString());
        SpeechToTextTranscriptionTest.voiceRow(chat).findViewById(R.id.content).performLongClick();
        LoggedIn.idle();
        ListAdapter menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) items.add(menu.getItem(i).toString());
        assertTrue(items.toString(), items.contains(chat.getString(R.string.speech_to_text_action)));
    }
}
