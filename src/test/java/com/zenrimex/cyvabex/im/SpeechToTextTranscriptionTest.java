/*
 * Records a voice message in a friend's chat on a phone presented as arm64 with a 64-bit runtime,
 * then opens that message's menu and picks the transcribe item. recordVoiceMessage must run first,
 * because it sets the chat field that pickTranscribe and voiceRow read. For member tests,
 * serveModel makes the mock server answer a one-model catalog and its zip archive, and registers
 * disk space for the model directory. The outcome is read from the CallLog's transcriptStatus and
 * transcribeStatus fields and from the voice row's views.
 */
package com.zenrimex.cyvabex.im;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.vip.PremiumManager;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVMRuntime;

import unnamed.SpeechModelRepository;
import unnamed.SpeechToTextModelEntry;

/**
 * Job 42, the transcription of a voice message: on an arm64 phone a member with an installed model
 * picks the transcribe item of a voice message recorded in the chat, and its row shows the engine's outcome (the
 * engine's stand-in hears no speech); without the model the item offers its download first. Speech to text is a membership benefit: a non-member gets the
 * membership page and nothing is transcribed.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechToTextTranscriptionTest {

    @Test
    public void aMemberTranscribesAVoiceMessageRecordedInTheChat() throws Exception {
        CallLog voice = recordVoiceMessage("sttMember");
        // The membership runs out one day from now (86_400_000 ms is 24 hours).
        PremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        serveModel();
        SpeechModelRepository models = SpeechModelRepository.getInstance();
        SpeechToTextModelEntry english = models.catalog().get(0);
        // runBlocking waits until the download finishes, so the model is installed before the menu
        // opens and the item transcribes straight away.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> models.download(english, "test", done));
        MessageActivity chat = pickTranscribe();

        // In this test, a finished transcription means transcriptStatus is "noSpeech" and
        // transcribeStatus is back to 0.
        await(() -> "noSpeech".equals(voice.transcriptStatus) && voice.transcribeStatus == 0);
        // The list may bind the changed message to another row view: looked up afresh each time.
        await(() -> voiceRow(chat).findViewById(R.id.tvTranscriptionError).getVisibility() == View.VISIBLE);
        // The row is looked up again after the wait, because the earlier view may now show another
        // message.
        View row = voiceRow(chat);
        TextView error = row.findViewById(R.id.tvTranscriptionError);
        assertEquals(chat.getString(R.string.speech_to_text_no_speech), error.getText().toString());
        // When the error line shows, the transcript line stays hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tvTranscript).getVisibility());
    }

    /** Without the language's model the item offers its download; once it is installed the message is transcribed. */
    @Test
    public void aMissingModelIsDownloadedFirst() throws Exception {
        // No model is downloaded here, so the transcribe item has to offer the download first.
        CallLog voice = recordVoiceMessage("sttDownloader");
        PremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        serveModel();
        MessageActivity chat = pickTranscribe();

        // The menu dialog is kept so that the wait below can tell the download prompt apart from
        // it.
        Dialog menu = ShadowDialog.getLatestDialog();
        await(() -> ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "noSpeech".equals(voice.transcriptStatus));
        // The installed id joins the catalog's modelId and version with "@".
        assertEquals(Collections.singleton("zipformer-en@1"), SpeechModelRepository.getInstance().installedModelIds());
    }

    /** A voice message whose stored content is empty is transcribed from its file's link, not left transcribing. */
    @Test
    public void aVoiceMessageWithEmptyContentIsTranscribed() throws Exception {
        CallLog voice = recordVoiceMessage("sttEmptyContent");
        // Realm-managed objects can only be changed inside a transaction.
        RealmHelper.getRealm().executeTransaction(r -> voice.content = "");
        PremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        serveModel();
        SpeechModelRepository models = SpeechModelRepository.getInstance();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> models.download(models.catalog().get(0), "test", done));
        pickTranscribe();

        await(() -> "noSpeech".equals(voice.transcriptStatus) && voice.transcribeStatus == 0);
    }

    @Test
    public void aNonMemberGetsTheMembershipPageAndNoTranscription() throws Exception {
        // There is no subscription and no model here, so the item leads to the membership page.
        CallLog voice = recordVoiceMessage("sttNonMember");
        MessageActivity chat = pickTranscribe();

        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), next.getComponent().getClassName());
        // A status of 0 and a null transcriptStatus mean that no transcription was started.
        assertEquals(0, voice.transcribeStatus);
        assertNull(voice.transcriptStatus);
    }

    /**
     * Set by recordVoiceMessage; pickTranscribe and each test's row lookups use it.
     */
    private MessageActivity chat;

    /** An arm64 phone whose account has recorded a voice message in a friend's chat. */
    private CallLog recordVoiceMessage(String account) throws Exception {
        // The same mock server is shared with the message upload that recordVoice performs.
        MockWebServer server = ApiServer.get();
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        ShadowVMRuntime.setIs64Bit(true);
        LoggedIn.as(account, "pw1234");
        String uid = LoggedIn.create(account + "Friend", "pw1234");
        chat = openChat(Person.create(null, uid, "friend"));
        // Only the first CallLog in the list that recordVoice returns is used.
        return ChatSupportFragmentTest.recordVoice(chat, server).get(0);
    }

    /** The host's catalog of an English model (the engine's four files), and room for it on the phone. */
    private static void serveModel() throws Exception {
        // The archive is built in memory; each entry's bytes are its own name, so its size is the
        // name's length (for example, "tokens.txt" gives 10).
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        StringBuilder files = new StringBuilder();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            for (String name : new String[] {"encoder.onnx", "decoder.onnx", "joiner.onnx", "tokens.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
                zip.closeEntry();
                // A comma goes before every file object except the first.
                files.append(files.length() == 0 ? "" : ",").append("{\"path\":\"").append(name).append("\",\"sizeBytes\":").append(name.length()).append('}');
            }
        }
        byte[] archive = zipped.toByteArray();
        StringBuilder sha = new StringBuilder();
        // The digest is written as lowercase hex, two characters per byte, which gives 64
        // characters.
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(archive)) sha.append(String.format("%02x", b));
        MockWebServer server = ApiServer.get();
        // This system property points the model catalog's URL at the mock server.
        System.setProperty("cyvabex.stt.url", server.url("/stt/models").toString());
        String catalog = "{\"models\":[{\"modelId\":\"zipformer-en\",\"version\":\"1\",\"languageCode\":\"en\",\"archiveUrl\":\""
                + server.url("/models/en.zip") + "\",\"zipSizeBytes\":" + archive.length + ",\"archiveSha256\":\"" + sha
                + "\",\"requiredFiles\":[" + files + "]}]}";
        // The dispatcher answers by path and returns 404 for any other path, so unexpected
        // requests fail instead of hanging.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/stt/models")) return new MockResponse().setBody(catalog);
                if (request.getPath().equals("/models/en.zip")) return new MockResponse().setBody(new Buffer().write(archive));
                return new MockResponse().setResponseCode(404);
            }
        });
        // Registers 100_000 total, free and available blocks for the model directory, so a
        // free-space check there sees room.
        ShadowStatFs.registerStats(SpeechModelRepository.getInstance().getRootDir(), 100_000, 100_000, 100_000);
    }

    /** The voice message's menu, and its transcribe item. */
    private MessageActivity pickTranscribe() {
        // A long click opens the message menu; idling the looper lets the dialog appear before its
        // item is clicked.
        voiceRow(chat).findViewById(R.id.content).performLongClick();
        LoggedIn.idle();
        clickMenu(chat, chat.getString(R.string.speech_to_text_action));
        return chat;
    }

    /**
     * Measures and lays out the list, then returns the first row that has a transcription-error
     * view; only voice rows carry one. Throws AssertionError if no such row exists.
     */
    static View voiceRow(MessageActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tvTranscriptionError) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no voice message row");
    }
}
