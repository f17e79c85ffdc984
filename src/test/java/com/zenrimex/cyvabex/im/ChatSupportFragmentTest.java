/*
 * Drives the chat screen end to end under Robolectric. Each test logs in one account with
 * LoggedIn, creates the peer's uid, opens MessageActivity on a Person of that uid through
 * openChat, and works its views with clicks, touches and layouts done by hand. It then waits with
 * await until Realm's CallLog rows, queried as live results, reach the state it asserts. The
 * helpers sendText, menuOf and clickMenu, recordVoice with enqueueVoiceUpload and holdRecord, and
 * sendPicked with its photo and video callers carry that path for several tests. Uploads go to the
 * MockWebServer, so a helper queues its answers before the action that makes the requests.
 */
package com.zenrimex.cyvabex.im;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.net.Uri;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.SystemClock;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.stfalcon.imageviewer.StfalconImageViewer;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import unnamed.ActivityMediaPickBinding;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.view.IMVoiceView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.im.viewholder.MessageHolder;
import com.zenrimex.cyvabex.im.viewholder.MessageHolderFactory;
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notify.JTNotifyMtc;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen (MessageActivity hosting ChatSupportFragment) of a logged-in user: messages
 * written in its input panel go out through the SDK stand-in, are kept in Realm and shown, and the
 * other user receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSupportFragmentTest {

    /**
     * Answers are served first in, first out, so each test must enqueue the getOSS answer before
     * the link answer, in the order the app makes its upload requests.
     */
    private MockWebServer server;

    @Before
    public void start() {
        // (each test's LoggedIn.as makes the process start, once)
        server = ApiServer.get();
    }

    /**
     * As ann, sends a blank text and then a real one. Then logs bob in on the same device and
     * follows the message from the SDK's notification into Bob's Realm.
     */
    @Test
    public void sendsATextThatTheOtherUserReceives() throws Exception {
        // LoggedIn.as gives the logged-in account's uid; it is compared below with the sender uid
        // in the notification Bob receives.
        String ann = LoggedIn.as("ann", "pw1");
        // The peer's uid; the chat's Person is built from it.
        String bob = LoggedIn.create("bob", "pw2");
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));

        EditText input = activity.findViewById(R.id.et_input);
        // A blank text is clicked first. The assertions below find one Text log only, so
        // whitespace alone must not become a message.
        input.setText("  ");
        activity.findViewById(R.id.ib_send_text).performClick();
        input.setText("hello bob");
        activity.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();

        // The input is cleared once the real text has gone out.
        assertEquals("", input.getText().toString());
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        // A msgId above zero marks a log the send has answered. The RealmResults above is live, so
        // each poll sees what the send threads wrote.
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0);
        assertEquals("hello bob", texts.get(0).getContent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // shows measures and lays the list out itself before it searches the rows.
        assertTrue(shows(list, "hello bob"));

        // Bob logs in on this device: the SDK hands the app ann's message.
        MtcDelegate.logout();
        LoggedIn.idle();
        // Subscribed before Bob logs in, so a notification delivered during the login is not
        // missed. The name filter keeps other bus events out of the count.
        TestObserver<JTNotifyMtc> received = JTRxBus.INSTANCE.toObservable(JTNotifyMtc.class)
                .filter(n -> "MtcImTextDidReceiveNotification".equals(n.getName())).test();
        LoggedIn.logIn("bob", "pw2");
        await(() -> received.valueCount() == 1);
        // The notification's info is a JSON string, keyed by the SDK's Mtc key names.
        JSONObject message = new JSONObject(received.values().get(0).getInfo());
        assertEquals(ann, message.getString("MtcImSenderUidKey"));
        assertEquals("hello bob", message.getString("MtcImTextKey"));
        // Bob's app keeps it, in his chat and his chat list, on its own threads after the SDK's hand-over: the test ends
        // once it is kept, not with it in flight, where it would be kept in the next test's account.
        await(() -> {
            // Looked up on every poll: the conversation row may not exist yet when the poll
            // starts.
            Conversation chat = RealmHelper.getRealm().where(Conversation.class).equalTo("uid", ann).findFirst();
            // Both the log (counted once, by sender uid and text) and the chat-list entry with its
            // unread count of 1 must be in Realm before the test may end.
            return RealmHelper.getRealm().where(CallLog.class).equalTo("uid", ann).equalTo("content", "hello bob").count() == 1
                    && chat != null && chat.getUnreadCount() == 1;
        });
    }

    /**
     * Replies to and recalls a sent text through its long-press menu, then checks the ids that
     * link the logs.
     */
    @Test
    public void repliesToAMessageAndRecallsIt() throws Exception {
        LoggedIn.as("max", "pw1");
        String nan = LoggedIn.create("nan", "pw2");
        MessageActivity activity = openChat(Person.create(null, nan, "nan"));
        sendText(activity, "first");
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        // STATE_SENT is awaited as well as the msgId, so the menu is read for a message whose send
        // has finished.
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0 && texts.get(0).getState() == CallLog.STATE_SENT);
        // A managed Realm object: it reads the latest stored values, so getImdnId below sees what
        // the send wrote.
        CallLog first = texts.get(0);

        // Its menu: reply, forward, recall (an own message under two minutes old), select, copy.
        List<String> items = menuOf(activity, "first");
        // The order of the items is part of the assertion, not only their presence.
        assertEquals(java.util.Arrays.asList("Reply", "Forward", "Recall", "Select", "Copy"), items);
        // Reply is chosen before the next send, which makes "second" an answer. clickMenu finds
        // the item by its label, not by its position.
        clickMenu(activity, "Reply");
        sendText(activity, "second");
        await(() -> texts.size() == 2 && texts.get(1).getMsgId() > 0);
        CallLog second = RealmHelper.getRealm().where(CallLog.class).equalTo("content", "second").findFirst();
        // The answer keeps the answered message's imdn id as its reply id.
        assertEquals(first.getImdnId(), second.getReplyImdnId());

        // clickMenu acts on the latest dialog, so the menu of "first" is opened again before
        // Recall.
        menuOf(activity, "first");
        clickMenu(activity, "Recall");
        List<CallLog> recalled = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Recall").findAll();
        // A recall is kept as a log of its own, of type Recall, that carries the recalled
        // message's imdn id.
        await(() -> recalled.size() == 1 && first.getImdnId().equals(recalled.get(0).getImdnId()));
    }

    /**
     * Sends a third account as a contact card through the more tools' picker.
     */
    @Test
    public void sendsAContactCard() throws Exception {
        LoggedIn.as("quin", "pw1");
        String rex = LoggedIn.create("rex", "pw2");
        String sue = LoggedIn.create("sue", "pw3");
        // The friend the picker offers is written to Realm directly; its uid is the one the sent
        // card must name.
        ServerFriend card = new ServerFriend().withUid(sue).withNickName("Sue").withRelation(13);
        card.setSortKey("sue");
        // copyToRealmOrUpdate writes the friend whether or not a row with its key is already
        // there.
        RealmHelper.getInstance().executeTransaction(r -> r.copyToRealmOrUpdate(card));
        MessageActivity activity = openChat(Person.create(null, rex, "rex"));

        // The more tools' contact card: a friend picked in the picker is sent as a card.
        activity.findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        RecyclerView more = activity.findViewById(R.id.rv_more);
        // The tool grid is measured at 1080 px wide and up to 1920 px high, then laid out at its
        // measured height, so that its item views exist for find.
        more.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        more.layout(0, 0, 1080, more.getMeasuredHeight());
        ((View) find(more, activity.getString(R.string.Contact_card)).getParent()).performClick();
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The picker is a dialog among the chat fragment's child fragments.
        DialogFragment picker = LoggedIn.find(chat.getChildFragmentManager(), DialogFragment.class);
        // The dialog's window is a view tree of its own, laid out by hand like the grid.
        View sheet = picker.requireDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        // (one card at a time: the friend's row sends it)
        ((View) find(sheet, "Sue").getParent()).performClick();
        LoggedIn.idle();

        List<CallLog> cards = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "NameCard").findAll();
        await(() -> cards.size() == 1 && cards.get(0).getMsgId() > 0);
        // The card's log belongs to the chat with rex, while its content names sue.
        assertEquals(rex, cards.get(0).getUid());
        // nameCardJson2Person parses the stored content back into the person on the card.
        assertEquals(sue, MtcUserManager.nameCardJson2Person(cards.get(0).getContent()).getUid());
    }

    /**
     * Sets the text, clicks send and idles once. It does not wait for the server, so callers await
     * the log's msgId themselves.
     */
    static void sendText(MessageActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_input)).setText(text);
        activity.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();
    }

    /** Long-presses the row showing text: the menu's items. */
    static List<String> menuOf(MessageActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // measure(0, 0) is an unspecified spec, so the list takes its content size. The layout at
        // 1080 by 1920 then attaches the rows that fit on screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            // Every row whose content matches is long-pressed; with one such row, one menu opens.
            if (content instanceof TextView && text.contentEquals(((TextView) content).getText())) content.performLongClick();
        }
        LoggedIn.idle();
        List<String> items = new ArrayList<>();
        // The menu is the latest dialog, cast to AlertDialog; the cast fails if the long press
        // opened another kind of dialog.
        ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The labels come from the adapter items' toString.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) items.add(menu.getAdapter().getItem(i).toString());
        return items;
    }

    /**
     * Needs an open menu dialog, as menuOf or a long press leaves it. It clicks each item whose
     * label equals item.
     */
    static void clickMenu(MessageActivity activity, String item) {
        ListView menu = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // performItemClick needs the row's view; the adapter's getView builds one, and both
            // position and id are i.
            if (item.equals(menu.getAdapter().getItem(i).toString())) menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
        }
        LoggedIn.idle();
    }

    /**
     * Records 3 s with the voice tool and checks the stored content, the row's duration text and
     * the upload request.
     */
    @Test
    public void recordsAndSendsAVoiceMessage() throws Exception {
        LoggedIn.as("cat", "pw1");
        String dan = LoggedIn.create("dan", "pw2");
        MessageActivity activity = openChat(Person.create(null, dan, "dan"));
        List<CallLog> voices = recordVoice(activity, server);

        JSONObject voice = new JSONObject(voices.get(0).getContent());
        // The link comes from the second answer that enqueueVoiceUpload queued.
        assertEquals("oss://aws/v1", voice.getString("encryptedUrl"));
        // (in seconds, as the bubble reads it)
        assertEquals(3, voice.getLong("duration"));
        // The row shows the same 3 s as two digits and the marks after them.
        assertEquals("03\u2019\u2019", ((TextView) SpeechToTextTranscriptionTest.voiceRow(activity).findViewById(R.id.tvDuration)).getText().toString());
        // takeRequest gives the first request the server recorded, the getOSS call, whose JSON
        // body names the file type.
        RecordedRequest getOss = server.takeRequest();
        assertEquals("/file/v3/getOSS", getOss.getPath());
        assertTrue(getOss.getBody().readUtf8().contains("\"fileType\":\"m4a\""));
    }

    /** Records a voice message of 3 s with the chat's voice tool; the voice logs once it is sent (uploaded through server). */
    static List<CallLog> recordVoice(MessageActivity activity, MockWebServer server) throws Exception {
        // Queued before recording, since the upload starts when the finger is lifted.
        enqueueVoiceUpload(server);
        List<CallLog> voices = holdRecord(activity);
        // holdRecord returns a live result, so await polls the same list until its one voice log
        // has a msgId.
        await(() -> voices.size() == 1 && voices.get(0).getMsgId() > 0);
        return voices;
    }

    /** The server's answers to a voice message's upload: where to put it, and its link. */
    static void enqueueVoiceUpload(MockWebServer server) {
        // First answer: the storage target of the upload (provider, endpoint, credentials, bucket
        // and path).
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/ann/voice.m4a\"}]}}"));
        // Second answer: the link that ends up as encryptedUrl in the voice message's content.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/v1\"}}"));
    }

    /** Holds the voice tool's record button for 3 s and releases it (the recording is sent): the chat's voice logs. */
    static List<CallLog> holdRecord(MessageActivity activity) throws Exception {
        // Granted before the tool opens, so no permission request breaks the touch sequence.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.iv_voice).performClick();
        LoggedIn.idle();
        View record = activity.findViewById(R.id.btnRecord);
        // Both events share the down time t0. The up event's time t1 lies 3 s later, which gives
        // the recording its length.
        long t0 = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The host's recorder writes nothing: the test's sound goes into the file it records to.
        Files.write(SoundRecorderManager.getInstance().getSampleFile().toPath(), new byte[4096]);
        // Moves the main looper and its clock on by 3 s while the finger stays down.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        long t1 = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t0, t1, MotionEvent.ACTION_UP, 5, 5, 0));
        LoggedIn.idle();

        // Returned before the send has finished; callers wait on this live result.
        return RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Voice").findAll();
    }

    /**
     * Sends a picked photo and checks its content, the upload request and its row.
     */
    @Test
    public void sendsPhotosPickedFromTheGallery() throws Exception {
        LoggedIn.as("eve", "pw1");
        String fay = LoggedIn.create("fay", "pw2");
        MessageActivity activity = openChat(Person.create(null, fay, "fay"));
        List<CallLog> photos = sendPickedPhoto(activity, "p1");

        JSONObject sent = new JSONObject(photos.get(0).getContent());
        // The key p1 is the end of the link in the second queued answer.
        assertEquals("oss://aws/p1", sent.getString("encryptedUrl"));
        // The 40 px width of the picked 40x30 file, which sendPicked also sets on the ROMediaFile.
        assertEquals(40, sent.getInt("thumbnailWidth"));
        assertEquals("/file/v3/getOSS", server.takeRequest().getPath());
        // The sent photo's row shows the picture (loaded from its local file), on the right.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Each poll measures and lays the list out again, because the picture can arrive after the
        // first layout.
        await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                View content = list.getChildAt(i).findViewById(R.id.content);
                if (content instanceof com.zenrimex.cyvabex.im.view.IMImageMaskView) {
                    // The first image row decides. Its right edge past 540, half of 1080, puts the
                    // bubble in the right half, and the drawable must be set.
                    return content.getRight() > 540 && ((android.widget.ImageView) content).getDrawable() != null;
                }
            }
            return false;
        });
    }

    /**
     * Calls dee from the chat and hangs up on the call screen; the chat then shows the call's log
     * as its own row.
     */
    @Test
    public void aCallEndedShowsItsRowInTheChat() throws Exception {
        LoggedIn.as("cal", "pw1");
        String dee = LoggedIn.create("dee", "pw2");
        MessageActivity activity = openChat(Person.create(null, dee, "dee"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallManager.getInstance().callOut(RuntimeEnvironment.getApplication(), Person.create(null, dee, "dee"), false, "test");
        LoggedIn.idle();
        // Intents started on the application are popped in order; the loop passes over those
        // started before CallActivity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!CallActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // (earlier tests' screens)
        }
        // The call screen is built from the captured intent, since Robolectric does not start it
        // by itself.
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, started).setup();
        // The call CallManager holds at the head of its list.
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        await(() -> call.getCallState() == 4);
        // The end button of the first CallMainFragment on the call screen.
        screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CallMainFragment)
                .map(f -> ((CallMainFragment) f).endCallButton).findFirst().get().performClick();
        // 1100 ms of main looper time, so the hang-up's delayed work runs before the screen is
        // taken down.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // pause, stop, destroy: the lifecycle order the controller takes the screen down in.
        screen.pause().stop().destroy();

        // The ended call's log (state 2: not answered), as its row in the chat shows it: kind and text, on the right.
        List<CallLog> calls = RealmHelper.getRealm().where(CallLog.class).equalTo("uid", dee).equalTo("state", 2).findAll();
        await(() -> calls.size() == 1);
        // The row is found by the text the app builds for this log, so the test does not spell the
        // text out.
        String text = CallLogUtils.getContent(activity, calls.get(0));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without tv_content are passed over by the null check; the last matching row is
            // kept.
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && text.contentEquals(content.getText())) row = list.getChildAt(i);
        }
        // The call-kind icon has a drawable, and the bubble stands in the right half (past 540 of
        // 1080).
        assertTrue(((android.widget.ImageView) row.findViewById(R.id.aiv_type)).getDrawable() != null);
        assertTrue(row.findViewById(R.id.content).getRight() > 540);
        // The time heads the oldest row of the run (the list's last child: the newest stands at position 0).
        TextView time = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_date);
        assertTrue(time.getVisibility() == View.VISIBLE && time.length() > 0);
    }

    /**
     * Syncs the phone's photos into the image tool's strip, and sends from the strip, from its
     * preview and from the album.
     */
    @Test
    public void theImageToolShowsThePhonesPhotos() throws Exception {
        LoggedIn.as("ola", "pw1");
        String pia = LoggedIn.create("pia", "pw2");
        // Read permissions in both forms, the per-media ones and READ_EXTERNAL_STORAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The paths the media store gave the two files, compared below with what the strip shows.
        String sea = addPhoto("sea.png");
        String sky = addPhoto("sky.png");
        MessageActivity activity = openChat(Person.create(null, pia, "pia"));

        // The image tool syncs the media store into the media realm; its strip shows the photos.
        activity.findViewById(R.id.iv_image).performClick();
        LoggedIn.idle();
        RecyclerView strip = activity.findViewById(R.id.rcl_share_image);
        // The strip's data list, read on every poll as a set of file paths.
        List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) strip.getAdapter()).getData();
        // Compared as sets, so the order of the strip is not asserted.
        await(() -> shown.stream().map(f -> ((ROMediaFile) f).getData()).collect(java.util.stream.Collectors.toSet())
                .equals(new java.util.HashSet<>(java.util.Arrays.asList(sea, sky))));
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 600);
        assertTrue(strip.getChildCount() > 1); // the header and the photos

        // A photo picked in the strip (its index button) enables Send, which sends it to the chat.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/sea.png\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/sea\"}}"));
        // Child 1 is the first photo; the header is at 0.
        strip.getChildAt(1).findViewById(R.id.rl_index_btn).performClick();
        LoggedIn.idle();
        View send = activity.findViewById(R.id.tv_send);
        // Send is enabled only once a photo is picked.
        assertTrue(send.isEnabled());
        send.performClick();
        LoggedIn.idle();
        List<CallLog> photos = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Photo").findAll();
        await(() -> photos.size() == 1 && photos.get(0).getMsgId() > 0);

        // A tap on the other photo of the strip opens its preview, whose Send sends that photo, not the one picked before.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/sky.png\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/sky\"}}"));
        // Position 2 is the second photo. The scroll and a new layout make sure its holder is
        // attached.
        strip.scrollToPosition(2);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 600);
        // A tap on the cell itself, not on its index button, starts the preview for result.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        LoggedIn.idle();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // The preview is built from the captured intent as an activity of its own.
        com.zenrimex.cyvabex.ui.media.MediaPreviewActivity preview = Robolectric.buildActivity(
                com.zenrimex.cyvabex.ui.media.MediaPreviewActivity.class, opened.intent).setup().get();
        LoggedIn.idle();
        preview.findViewById(R.id.tv_send).performClick();
        // The preview's result carries the file under out_media_list, the key sendPicked also
        // hands in.
        ArrayList<ROMediaFile> previewed = shadowOf(preview).getResultIntent().getParcelableArrayListExtra("out_media_list");
        // Adapter position 2 is data index 1, behind the header, so the previewed file is the one
        // tapped and not the one picked before.
        assertEquals(((ROMediaFile) shown.get(1)).getData(), previewed.get(0).getData());
        // The chat is handed the preview's result by hand, as the system would on the preview's
        // return.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        LoggedIn.idle();
        await(() -> photos.size() == 2 && photos.get(1).getMsgId() > 0);

        // The album (the tool's album button): a photo picked with its cell's index button comes back through Done;
        // the back arrow closes the album.
        LoggedIn.idle();
        // The grant for access to selected media only, before the album opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        activity.findViewById(R.id.iv_album).performClick();
        LoggedIn.idle();
        // The intent the album button started for result.
        Intent albumIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        MediaPickActivity album = Robolectric.buildActivity(MediaPickActivity.class, albumIntent).setup().get();
        LoggedIn.idle();
        // getBinding is cast to the album's view binding to reach its grid and buttons.
        ActivityMediaPickBinding binding = (ActivityMediaPickBinding) album.getBinding();
        // Waits until the grid holds more than two items before laying it out.
        await(() -> binding.recyclerView.getAdapter() != null && binding.recyclerView.getAdapter().getItemCount() > 2);
        binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        binding.recyclerView.layout(0, 0, 1080, 1920);
        View cell = null;
        // The first cell whose content description is the Photo string; cells of other kinds are
        // passed over.
        for (int i = 0; cell == null && i < binding.recyclerView.getChildCount(); i++) {
            View child = binding.recyclerView.getChildAt(i);
            cell = album.getString(R.string.Photo).contentEquals(String.valueOf(child.getContentDescription())) ? child : null;
        }
        cell.findViewById(R.id.rl_index_btn).performClick();
        LoggedIn.idle();
        binding.doneButton.performClick();
        ArrayList<ROMediaFile> picked = shadowOf(album).getResultIntent().getParcelableArrayListExtra("out_media_list");
        // One photo was picked, so one comes back.
        assertEquals(1, picked.size());
        // Either photo may be the first Photo cell, so both paths are accepted.
        assertTrue(java.util.Arrays.asList(sea, sky).contains(picked.get(0).getData()));
        LoggedIn.idle();
        // A second album from the same intent, for the back arrow alone.
        MediaPickActivity again = Robolectric.buildActivity(MediaPickActivity.class, albumIntent).setup().get();
        LoggedIn.idle();
        ((ActivityMediaPickBinding) again.getBinding()).backButton.performClick();
        assertTrue(again.isFinishing());
    }

    /** A 40x30 photo in the phone's media store (Pictures); its file's path. */
    public static String addPhoto(String name) throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        // Name, type, 40x30 size and a byte size for the new row in the external Images table.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.WIDTH, 40);
        values.put(MediaStore.MediaColumns.HEIGHT, 30);
        values.put(MediaStore.MediaColumns.SIZE, 100);
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        android.net.Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // (the host's media store leaves the media type unset, which a phone's gives an image)
        values.clear();
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        resolver.update(uri, values, null, null);
        // The PNG is written through the resolver into the row's file, so the file exists at the
        // path returned.
        try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // DATA is read back from the inserted row: the file path the media store assigned.
        try (Cursor row = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }

    /**
     * Sends a 4 s video picked in the album and checks its content and upload request.
     */
    @Test
    public void sendsAVideoPickedFromTheGallery() throws Exception {
        LoggedIn.as("jon", "pw1");
        String ivy = LoggedIn.create("ivy", "pw2");
        MessageActivity activity = openChat(Person.create(null, ivy, "ivy"));
        List<CallLog> videos = sendPickedVideo(activity, "v1");

        JSONObject sent = new JSONObject(videos.get(0).getContent());
        assertEquals("oss://aws/v1", sent.getString("encryptedUrl"));
        // The 4000 ms the retriever reports, stored as 4 s.
        assertEquals(4, sent.getLong("duration"));
        // The 8192 bytes written to the video's file.
        assertEquals(8192, sent.getLong("size"));
        RecordedRequest getOss = server.takeRequest();
        assertEquals("/file/v3/getOSS", getOss.getPath());
        assertTrue(getOss.getBody().readUtf8().contains("\"fileType\":\"mp4\""));
    }

    /**
     * Opens a sent video in the chat's viewer and plays it from its local file.
     */
    @Test
    public void viewsAVideoOfTheChat() throws Exception {
        LoggedIn.as("lou", "pw1");
        String kim = LoggedIn.create("kim", "pw2");
        MessageActivity activity = openChat(Person.create(null, kim, "kim"));
        List<CallLog> videos = sendPickedVideo(activity, "v2");
        // The local path kept in the sent log's content; the player must play this file.
        String played = new JSONObject(videos.get(0).getContent()).getString("videoLocalPath");

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View video = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            // Of the rows, the last video layout is kept.
            if (content instanceof com.zenrimex.cyvabex.im.view.IMVideoLayout) video = content;
        }
        video.performClick();
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment viewer = LoggedIn.find(chat.getChildFragmentManager(), DialogFragment.class);
        // The viewer's dialog is tagged with the viewer class's name.
        assertEquals(StfalconImageViewer.class.getName(), viewer.getTag());
        JTGSYVideoView player = find(viewer.requireDialog().getWindow().getDecorView(), JTGSYVideoView.class);
        // Its play button plays the sent video from its local file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(played), new ShadowMediaPlayer.MediaInfo(4000, 0));
        player.getCenterPlayBtn().performClick();
        // One second of main looper time for the player to prepare and start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(played, player.Z0);
        assertEquals(JTGSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
    }

    /** Picks a video of 4 s through the chat's image tool and album; its log once sent. */
    private List<CallLog> sendPickedVideo(MessageActivity activity, String key) throws Exception {
        // Named after the key, so two tests' videos do not share a file.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), key + ".mp4");
        // 8192 zero bytes, the size the content must report.
        Files.write(video.toPath(), new byte[8192]);
        // The host decodes no video: its retriever is told the clip's length and first frame.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), android.net.Uri.fromFile(video));
        // A length of 4000 ms for the clip's source.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // A 320x240 frame at time 0, for the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // Media type 3 goes with the Movie log type that the send is awaited under.
        return sendPicked(activity, video, 3, "Movie", key);
    }

    /** The first view of type under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Opens a sent photo in the viewer, saves it from the viewer's menu, and checks the toast and
     * the media store.
     */
    @Test
    public void viewsAPhotoOfTheChatAndSavesIt() throws Exception {
        LoggedIn.as("gus", "pw1");
        String hal = LoggedIn.create("hal", "pw2");
        MessageActivity activity = openChat(Person.create(null, hal, "hal"));
        sendPickedPhoto(activity, "p2");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View photo = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof com.zenrimex.cyvabex.im.view.IMImageMaskView) photo = content;
        }
        photo.performClick();
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment viewer = LoggedIn.find(chat.getChildFragmentManager(), DialogFragment.class);
        assertEquals(StfalconImageViewer.class.getName(), viewer.getTag());

        // The viewer's more button adds a second dialog among the chat's child fragments.
        viewer.requireDialog().findViewById(R.id.ivMore).performClick();
        LoggedIn.idle();
        // The new menu is the dialog that is not the viewer.
        DialogFragment menu = (DialogFragment) chat.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f != viewer).findFirst().get();
        View sheet = menu.requireDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        ((View) find(sheet, activity.getString(R.string.Save)).getParent()).performClick();
        LoggedIn.idle();

        String saved = activity.getString(R.string.Save_successfully);
        // The toast of a save shows its icon beside the text (a view of its own).
        await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && saved.contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        // One image in the media store, the saved one. The picked photo was written to the cache
        // dir, not into the store.
        try (Cursor images = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, images.getCount());
        }
    }

    /** The view under root showing text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Picks a photo through the chat's image tool and album (MediaPickActivity's result handed in); the photo logs once sent. */
    private List<CallLog> sendPickedPhoto(MessageActivity activity, String key) throws Exception {
        // The file name is the same for every key; the key changes only the link.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beach.png");
        // A 40x30 bitmap, the size sendPicked also sets on the picked file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Media type 1 goes with the Photo log type.
        return sendPicked(activity, photo, 1, "Photo", key);
    }

    /** Picks a file of mediaType through the chat's image tool and album; the logs of type once sent. */
    private List<CallLog> sendPicked(MessageActivity activity, File file, int mediaType, String type, String key) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The getOSS answer names the file under im/ by its own name.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/" + file.getName() + "\"}]}}"));
        // The link carries the key, for the caller to assert.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/" + key + "\"}}"));
        // The image tool opens first; its album button then starts MediaPickActivity for result.
        activity.findViewById(R.id.iv_image).performClick();
        LoggedIn.idle();
        activity.findViewById(R.id.iv_album).performClick();
        LoggedIn.idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), picker.intent.getComponent().getClassName());

        // The album's result is built by hand: a ROMediaFile with the file's path, media type and
        // a 40x30 size.
        ROMediaFile picked = new ROMediaFile();
        picked.setData(file.getPath());
        picked.setMediaType(mediaType);
        picked.setWidth(40);
        picked.setHeight(30);
        ArrayList<ROMediaFile> list = new ArrayList<>();
        list.add(picked);
        // Handed to the chat as the album's RESULT_OK under out_media_list.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("out_media_list", list));
        LoggedIn.idle();

        List<CallLog> logs = RealmHelper.getRealm().where(CallLog.class).equalTo("type", type).findAll();
        // STATE_SENT as well as a msgId, so callers read the content after the send has finished.
        await(() -> logs.size() == 1 && logs.get(0).getMsgId() > 0 && logs.get(0).getState() == CallLog.STATE_SENT);
        return logs;
    }

    /**
     * Builds MessageActivity through setup, with the person as its extra, and idles before handing
     * it back.
     */
    static MessageActivity openChat(Person person) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, person);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        LoggedIn.idle();
        return activity;
    }

    /** Whether a row of the list shows text (in its content view). */
    static boolean shows(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View content = list.getChildAt(i).findViewById(R.id.content);
            // Only a TextView content counts, compared by its characters.
            if (content instanceof TextView && text.contentEquals(((TextView) content).getText())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Idles the main looper until done holds, up to fifteen seconds: the SDK calls and uploads run
     * on Rx threads. The host's clock stands still unless moved, so it moves on as a device's does
     * meanwhile (an upload's duration is measured on it, and must not be nil).
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Set false in finally, so the clock thread stops even when done throws.
        AtomicBoolean waiting = new AtomicBoolean(true);
        Thread clock = new Thread(() -> {
            while (waiting.get()) {
                // About 1 ms on the shadow clock for each 1 ms of real sleep.
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        clock.start();
        try {
            // 150 rounds of 100 ms make the fifteen seconds. The condition is checked before every
            // sleep, so a condition already true skips them all.
            for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
                Thread.sleep(100);
                LoggedIn.idle();
            }
        } finally {
            waiting.set(false);
            // Joined, so the clock stands still again before the assertion and the next test.
            clock.join();
        }
        // Checked once more after the loop; when time ran out, this fails the test.
        assertTrue(done.getAsBoolean());
        LoggedIn.idle(); // the Realm deliveries of what the condition saw, which the lists show
    }

    /**
     * The input panel sits on the window's bottom, above the system bars alone: the theme sets the chat no
     * bottom margin (imChatMarginBottom, read as a size).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theInputPanelSitsOnTheWindowsBottom() {
        LoggedIn.as("panelAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("panelBob", "pw2"), "bob"));
        View panel = activity.findViewById(R.id.bottom_action_panel);
        View window = activity.getWindow().getDecorView();
        Rect seen = new Rect();
        // False when no part of the panel shows. The rect's bottom is the panel's visible bottom
        // in window coordinates.
        assertTrue(panel.getGlobalVisibleRect(seen));
        // The window's height less the system bars' bottom inset: with a 1920 px window and an
        // inset b, the panel must end at 1920 minus b.
        assertEquals(window.getHeight() - WindowInsetsCompat.toWindowInsetsCompat(window.getRootWindowInsets())
                .getInsets(WindowInsetsCompat.Type.systemBars()).bottom, seen.bottom);
    }

    /** On a phone's screen the voice tool shows its tip, and its record button with the microphone, inside the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theVoiceToolShowsItsRecordButton() {
        LoggedIn.as("voiceToolAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("voiceToolBob", "pw2"), "bob"));
        activity.findViewById(R.id.iv_voice).performClick();
        LoggedIn.idle();
        // Each view must be shown, laid out, not clipped (visible height equal to its height) and
        // end within 1920 px, the 640dp height at xxhdpi's factor 3.
        for (int id : new int[]{R.id.tvTips, R.id.btnRecord, R.id.btnRecordIcon}) {
            View view = activity.findViewById(id);
            Rect seen = new Rect();
            // view.toString() names the failing view in the message.
            assertTrue(view.toString(), view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                    && seen.height() == view.getHeight() && seen.bottom <= 1920);
        }
    }

    /**
     * A finger dragging a voice message's seek bar shows the message's waveform and seconds over the chat: a card of its
     * own height, as wide as the screen less 28dp a side (the theme sets no width), inside the window. The host decodes
     * no audio: the extractor and the decoder give the recording's track as a test tells them.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void draggingAVoiceMessageShowsItsWaveform() throws Exception {
        LoggedIn.as("waveAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("waveBob", "pw2"), "bob"));
        List<CallLog> voices = recordVoice(activity, server);
        // A 44.1 kHz mono AAC track of 3,000,000 µs, the 3 s of the recording.
        MediaFormat track = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        track.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        // Registered for the voice log's localPath, the source the app extracts from.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity,
                Uri.parse(new JSONObject(voices.get(0).getContent()).getString("localPath")), null), track, new byte[4096]);
        // A decoder with 1024-byte buffers that copies each input buffer to its output unchanged.
        ShadowMediaCodec.addDecoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1024, 1024, (in, out) -> out.put(in)));

        SeekBar bar = ((IMVoiceView) SpeechToTextTranscriptionTest.voiceRow(activity).findViewById(R.id.content)).getSeekBar();
        // voiceRow lays the list out by hand, so a layout request puts the row back in its place
        // before the touch.
        activity.getWindow().getDecorView().requestLayout();
        LoggedIn.idle();
        long t = SystemClock.uptimeMillis();
        // Down near the bar's left end, then a move to its middle 100 ms later, both at half its
        // height.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // (the latest popup until the preview shows is the recorder's hint, closed when the recording was sent)
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View card = preview.findViewById(R.id.cvVoicePreviewContainer);
        TextView seconds = preview.findViewById(R.id.tvDuration);
        Rect seen = new Rect();
        // Taller than nothing but below half of the 1920 px screen: the card keeps its own height.
        assertTrue(card.getHeight() > 0 && card.getHeight() < 1920 / 2);
        // 360dp at xxhdpi is 1080 px and 28dp a side is 84 px, so the card is 1080 minus 168, 912
        // px wide.
        assertEquals(1080 - 2 * 84, card.getWidth());
        assertTrue(seconds.isShown() && seconds.getHeight() > 0 && seconds.getGlobalVisibleRect(seen) && seen.height() == seconds.getHeight());
        // The waveform bar inside the card has a height, so it was laid out.
        assertTrue(preview.findViewById(R.id.waveFormSeekBar).getHeight() > 0);
    }

    /** A row that answers nothing shows no reply box, and its date reads; an answer shows the message it answers above it. */
    @Test
    public void aReplyShowsTheRepliedMessageAboveItsAnswer() throws Exception {
        LoggedIn.as("rae", "pw1");
        String sol = LoggedIn.create("sol", "pw2");
        MessageActivity activity = openChat(Person.create(null, sol, "sol"));
        sendText(activity, "ahoy");
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0 && texts.get(0).getState() == CallLog.STATE_SENT);
        menuOf(activity, "ahoy");
        clickMenu(activity, "Reply");
        sendText(activity, "aye");
        // The answer is the second Text log.
        await(() -> texts.size() == 2 && texts.get(1).getMsgId() > 0);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(shows(list, "aye"));
        View asked = null, answer = null;
        // Both rows are found by their text; for each, the last match is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View content = row.findViewById(R.id.content);
            if (content instanceof TextView && "ahoy".contentEquals(((TextView) content).getText())) asked = row;
            if (content instanceof TextView && "aye".contentEquals(((TextView) content).getText())) answer = row;
        }
        assertTrue(asked.findViewById(R.id.tv_date).isShown());
        assertTrue(!asked.findViewById(R.id.tv_reply).isShown());
        TextView quote = answer.findViewById(R.id.tv_reply);
        View box = answer.findViewById(R.id.cl_reply);
        // The quote ends with the answered text, after whatever the app puts in front of it.
        assertTrue(quote.isShown() && quote.getWidth() > 0 && quote.getText().toString().endsWith("ahoy"));
        // The reply box has a height and ends at or above the top of the answer's content, so it
        // stands above it.
        assertTrue(box.getHeight() > 0 && box.getBottom() <= answer.findViewById(R.id.content).getTop());
    }

    /** A notice row reused for a notice of a type it doesn't know (a newer server's) shows none of the last one's text. */
    @Test
    public void aReusedNoticeRowOfAnUnknownTypeKeepsNoEarlierText() throws Exception {
        LoggedIn.as("uma", "pw1");
        Person vic = Person.create(null, LoggedIn.create("vic", "pw2"), "vic");
        MessageActivity activity = openChat(vic);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A holder made directly by the factory, outside the list's adapter, so the test can bind
        // it twice in a row.
        MessageHolder row = MessageHolderFactory.create(activity, list, 2, chat, list);
        TextView content = row.itemView.findViewById(R.id.tv_content);
        // Bound first to a RiskWarning notice, whose text is not empty.
        row.setMessage(CallLog.newOutCallLog(vic, "RiskWarning", ""), false);
        assertTrue(content.length() > 0);
        // Then the same holder is bound to a type name the app has no case for; the earlier text
        // must be gone.
        row.setMessage(CallLog.newOutCallLog(vic, "NoticeOfANewerServer", ""), false);
        assertEquals("", content.getText().toString());
    }

    /**
     * Back first closes the open photo panel, and only a second Back leaves the chat.
     */
    @Test
    public void backClosesTheOpenToolPanelBeforeTheChat() throws Exception {
        LoggedIn.as("vic", "pw1");
        String wes = LoggedIn.create("wes", "pw2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        MessageActivity activity = openChat(Person.create(null, wes, "wes"));
        activity.findViewById(R.id.iv_image).performClick();
        LoggedIn.idle();
        View panel = activity.findViewById(R.id.bottom_container);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Back slides the photo panel closed and the chat stays; a second Back leaves the chat.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // 300 ms for the panel's closing slide to end.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(!activity.isFinishing());
        // With no panel open, Back finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * A finger holding the record button shows the recording: the tip to release, the time, and discard and pause beside
     * the button, inside the window; released over discard, the recording is deleted, not sent, and the recorder is idle.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void holdingRecordShowsDiscardAndPauseAndADiscardSendsNothing() {
        LoggedIn.as("holdAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("holdBob", "pw2"), "bob"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.iv_voice).performClick();
        LoggedIn.idle();
        // Both are looked up before the touch, while the voice tool is open.
        View record = activity.findViewById(R.id.btnRecord), discard = activity.findViewById(R.id.ivDiscard);
        TextView tips = activity.findViewById(R.id.tvTips);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        LoggedIn.idle();
        // Read while recording: the recorder's file, which must be gone after the discard.
        File recording = SoundRecorderManager.getInstance().getSampleFile();
        assertEquals(activity.getString(R.string.Talkie_release_to_send_recording), tips.getText().toString());
        View time = ((JTIMVoiceRecordView) record.getParent()).getVoiceRecordTimeView();
        // The time row, discard and pause must each be shown, not clipped and within 1920 px.
        for (View view : new View[]{time, discard, activity.findViewById(R.id.ivPause)}) {
            Rect seen = new Rect();
            assertTrue(view.toString(), view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                    && seen.height() == view.getHeight() && seen.bottom <= 1920);
        }
        // The discard button's screen position; its centre is where the finger moves to and lifts.
        int[] at = new int[2];
        discard.getLocationOnScreen(at);
        float x = at[0] + discard.getWidth() / 2f, y = at[1] + discard.getHeight() / 2f;
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y, 0));
        LoggedIn.idle();
        // The file is deleted and the discard button hidden again.
        assertTrue(!recording.exists() && !discard.isShown());
        // The tip is back to the idle text, so the recorder is idle.
        assertEquals(activity.getString(R.string.Talkie_start_record_tips), tips.getText().toString());
    }

    /** A tap on the reply box of an answer to a photo opens that photo in the chat's viewer (ChatLogClickHandler's case). */
    @Test
    public void aTapOnTheReplyBoxOfAPhotosAnswerOpensThePhoto() throws Exception {
        LoggedIn.as("uma", "pw1");
        String vic = LoggedIn.create("vic", "pw2");
        MessageActivity activity = openChat(Person.create(null, vic, "vic"));
        sendPickedPhoto(activity, "p3");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The photo's row is long-pressed to open its menu, from which Reply is chosen.
        find(list, com.zenrimex.cyvabex.im.view.IMImageMaskView.class).performLongClick();
        LoggedIn.idle();
        clickMenu(activity, "Reply");
        sendText(activity, "nice one");
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        // The answer is the only Text log; the photo is logged as Photo.
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0);

        assertTrue(shows(list, "nice one"));
        // findContainingItemView goes up from the text view to its row, whose reply box takes the
        // tap.
        list.findContainingItemView(find(list, "nice one")).findViewById(R.id.cl_reply).performClick();
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment viewer = LoggedIn.find(chat.getChildFragmentManager(), DialogFragment.class);
        assertEquals(StfalconImageViewer.class.getName(), viewer.getTag());
    }

    /** While a recording runs, the time row above the recorder counts its seconds up as the clock goes on. */
    @Test
    public void theTimeRowCountsUpWhileRecording() {
        LoggedIn.as("timeAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("timeBob", "pw2"), "bob"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.findViewById(R.id.iv_voice).performClick();
        LoggedIn.idle();
        View record = activity.findViewById(R.id.btnRecord);
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TextView time = ((JTIMVoiceRecordView) record.getParent()).getVoiceRecordTimeView().getTvRecordingTime();
        // 00:00 straight after the down event.
        assertEquals("00:00", time.getText().toString());
        // 1200 ms is past one second, so the row reads 00:01; 1000 ms more makes 2200 ms, so it
        // reads 00:02.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertEquals("00:01", time.getText().toString());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("00:02", time.getText().toString());
        // (a cancelled touch pauses it: no recording runs on into the next chat)
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        LoggedIn.idle();
    }

    /** A voice message whose upload failed shows its retry mark beside it, with a size, in the window; a tap on it sends it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFailedVoiceMessagesRetryMarkSendsItAgain() throws Exception {
        LoggedIn.as("failAnn", "pw1");
        MessageActivity activity = openChat(Person.create(null, LoggedIn.create("failBob", "pw2"), "bob"));
        // A 500 answers the first upload request, so the voice log ends in STATE_FAILED.
        server.enqueue(new MockResponse().setResponseCode(500));
        // holdRecord rather than recordVoice: only the failing answer is queued, and no msgId is
        // awaited.
        List<CallLog> voices = holdRecord(activity);
        await(() -> voices.size() == 1 && voices.get(0).getState() == CallLog.STATE_FAILED);
        View retry = SpeechToTextTranscriptionTest.voiceRow(activity).findViewById(R.id.iv_failed);
        // (voiceRow lays the list out by hand: it goes back to its place in the window)
        activity.findViewById(R.id.recycler_view).requestLayout();
        LoggedIn.idle();
        Rect seen = new Rect();
        // The retry mark is shown, not clipped and inside 1080 by 1920.
        assertTrue(retry.isShown() && retry.getWidth() > 0 && retry.getGlobalVisibleRect(seen)
                && seen.height() == retry.getHeight() && seen.right <= 1080 && seen.bottom <= 1920);
        // Queued before the tap, since the resend makes the two upload requests again.
        enqueueVoiceUpload(server);
        retry.performClick();
        // The same live log turns STATE_SENT with a msgId.
        await(() -> voices.get(0).getState() == CallLog.STATE_SENT && voices.get(0).getMsgId() > 0);
    }
}
