/*
 * Each share test builds an ACTION_SEND intent and lets shareToBob do the rest: log in a fresh
 * user with one friend, launch the splash screen and then the main screen with that intent, and
 * tick the friend in the pick-user sheet. sent then waits for the single resulting message in
 * Realm. Images and files travel as content uris served by OtherApp, and uploadAnswers sets the
 * mock server's replies to the two upload requests beforehand. The chat tests instead open
 * MessageActivity on a friend and drive its tool panel or its album. The static shared controller
 * carries the last main screen from shareToBob to the test that recreates it.
 */
package com.zenrimex.cyvabex;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.im.ChatSupportFragmentTest;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.pick.JTPickUserDialogFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ActivityMediaPickBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Text, images and files shared from another app (ACTION_SEND) reach the main screen, which asks
 * whom to send them to (the share picker) and sends them to the friend picked, through the SDK
 * stand-in (images and files uploaded first). A file picked with a chat's own file tool is sent the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareIntoChatTest {

    @Before
    public void start() {
        // Called before every test so the mock web server exists before any screen starts; tests
        // that upload later replace its dispatcher through uploadAnswers.
        ApiServer.get();
    }

    @Test
    public void textSharedFromAnotherAppGoesToTheFriendPicked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look at this");
        // Asks the package manager which activities take a plain-text ACTION_SEND, showing that
        // the manifest routes such shares to the main screen first.
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(MainSupportActivity.class.getName(), targets.get(0).activityInfo.name);

        String bob = shareToBob("ann", share);
        // sent waits until one Text message exists and has a message id, so its content and uid
        // read below are final.
        List<CallLog> sent = sent("Text");
        assertEquals("look at this", sent.get(0).getContent());
        assertEquals(bob, sent.get(0).getUid());
    }

    @Test
    public void imageSharedFromAnotherAppGoesToTheFriendPicked() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sunset.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 60 by 40 PNG is written so the shared file holds decodable image bytes rather
            // than an empty file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The dispatcher is set before sharing, because the upload begins once the friend is
        // picked inside shareToBob.
        List<RecordedRequest> uploads = uploadAnswers("sunset.png", "oss://aws/img1");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, OtherApp.share(photo));

        String bob = shareToBob("cat", share);
        List<CallLog> sent = sent("Photo");
        assertEquals(bob, sent.get(0).getUid());
        // A photo message stores JSON as its content; its encryptedUrl must equal the url that the
        // encryptOSS answer returned.
        JSONObject photoJson = new JSONObject(sent.get(0).getContent());
        assertEquals("oss://aws/img1", photoJson.getString("encryptedUrl"));
        // Only getOSS requests are recorded, so one entry means a single storage grant was asked
        // for this image.
        assertEquals(1, uploads.size());
    }

    @Test
    public void fileSharedFromAnotherAppGoesToTheFriendPicked() throws Exception {
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.pdf");
        // 2048 zero bytes; OtherApp reports this length through its SIZE column, and the message's
        // file length must match it.
        Files.write(notes.toPath(), new byte[2048]);
        List<RecordedRequest> uploads = uploadAnswers("notes.pdf", "oss://aws/f1");
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, OtherApp.share(notes));

        String bob = shareToBob("dan", share);
        List<CallLog> sent = sent("File");
        assertEquals(bob, sent.get(0).getUid());
        // A file message's content is the display name that OtherApp's query returned, not the
        // uri.
        assertEquals("notes.pdf", sent.get(0).getContent());
        assertEquals("oss://aws/f1", sent.get(0).getFileUrl().getEncryptedUrl());
        assertEquals(2048, (long) sent.get(0).getFileUrl().getLength());
        // The first getOSS request's body must carry the file type pdf for notes.pdf.
        assertTrue(uploads.get(0).getBody().readUtf8().contains("\"fileType\":\"pdf\""));
    }

    @Test
    public void anEmptyFileIsNotSent() throws Exception {
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.txt");
        // Zero bytes, so OtherApp reports size 0 for this file.
        Files.write(empty.toPath(), new byte[0]);
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/x-log").putExtra(Intent.EXTRA_STREAM, OtherApp.share(empty));

        // No uploadAnswers here: the share must fail with the failure toast and leave not a single
        // CallLog in Realm.
        shareToBob("eve", share);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.File_send_failed), ShadowToast.getTextOfLatestToast());
        assertNull(RealmHelper.getRealm().where(CallLog.class).findFirst());
    }

    @Test
    public void aSentShareIsNotOfferedAgainWhenTheMainScreenIsMadeAgainButANewShareIs() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "only once");
        // shareToBob leaves the main screen it opened in shared, which the rest of this test
        // recreates and then feeds a new intent.
        shareToBob("gus", share);
        sent("Text");
        // A rotation makes the main screen again, from the same intent: the picker is not opened again.
        shared.recreate();
        LoggedIn.idle();
        // find searches the recreated activity's fragments and their children; null means no
        // picker was restored or opened again.
        assertNull(LoggedIn.find(shared.get().getSupportFragmentManager(), JTPickUserDialogFragment.class));

        // A share the user starts anew is offered and sent.
        shared.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "once more"));
        // newIntent delivered the second share to the live main screen; after idling, a new picker
        // must be showing for it.
        LoggedIn.idle();
        pick(laidOut(LoggedIn.find(shared.get().getSupportFragmentManager(), JTPickUserDialogFragment.class)), "Bob");
        // Exactly one message with the new text, so the new share was sent once.
        ChatSupportFragmentTest.await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("content", "once more").findAll().size() == 1);
    }

    @Test
    public void filesPickedWithTheChatsFileToolReachTheFriend() throws Exception {
        // No share here: the user and the friend are made directly, and the chat is opened on the
        // friend's uid.
        String gil = LoggedIn.as("gil", "pw1");
        String bob = LoggedIn.create("gil-bob", "pw2");
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, bob, "Bob"))).setup().get();
        LoggedIn.idle();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        // iv_more opens the panel of chat tools, rv_more, whose grid holds the File tool.
        chat.findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        RecyclerView more = chat.findViewById(R.id.rv_more);
        // Two files in a row, each picked through the panel's File (GetContent's answer: the other app's uri).
        for (String name : new String[]{"plan.pdf", "list.txt"}) {
            // Each pass writes 3000 bytes and sets the upload answers for that name, so each
            // file's upload gets its own url.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), new byte[3000]);
            uploadAnswers(name, "oss://aws/" + name);
            // The panel is measured and laid out by hand on each pass so its grid cells have
            // positions for the touch below.
            more.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            more.layout(0, 0, 1080, more.getMeasuredHeight());
            // A finger on the File tool's middle, where it stands in the panel's grid.
            View tool = (View) find(more, "File").getParent();
            // A down at t and an up 50 ms later, both at the tool's centre in the panel's
            // coordinates, make a tap that the grid's own touch handling turns into a click.
            long t = SystemClock.uptimeMillis();
            float x = tool.getLeft() + tool.getWidth() / 2f, y = tool.getTop() + tool.getHeight() / 2f;
            more.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            more.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            LoggedIn.idle();
            // The File tool asks for a result with ACTION_GET_CONTENT; receiveResult answers it
            // with OtherApp's uri for this file.
            ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(OtherApp.share(file)));
            // A live Realm query made before the wait; its results refresh as await idles the
            // looper, until the message has an id.
            List<CallLog> files = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "File").equalTo("content", name).findAll();
            ChatSupportFragmentTest.await(() -> files.size() == 1 && files.get(0).getMsgId() > 0);

            // The row shows its name and size.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // The chat list is laid out so the new row is bound and findContainingItemView can map
            // the name's view to its row.
            list.layout(0, 0, 1080, 1920);
            View row = list.findContainingItemView(find(list, name));
            // The expected size is the platform's short format of 3000 bytes for the chat's
            // locale, so the test does not fix the text itself.
            assertEquals(Formatter.formatShortFileSize(chat, 3000), ((TextView) row.findViewById(R.id.tv_file_size)).getText().toString());
        }

        // Bob, logged in here, gets both, each with the uploaded file that his tap downloads.
        MtcDelegate.logout();
        // Idling after logout lets its queued work finish before the friend logs in on the same
        // app.
        LoggedIn.idle();
        LoggedIn.logIn("gil-bob", "pw2");
        for (String name : new String[]{"plan.pdf", "list.txt"}) {
            // Each of the two names must appear as a File message from the sender's uid, carrying
            // the url that its upload answer gave.
            ChatSupportFragmentTest.await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", gil).equalTo("type", "File")
                    .equalTo("content", name).equalTo("fileUrl.encryptedUrl", "oss://aws/" + name).findFirst() != null);
        }
    }

    /** Logs user in with a friend Bob, starts the app, opens the share on the main screen and picks Bob; Bob's uid. */
    static String shareToBob(String user, Intent share) {
        Context app = RuntimeEnvironment.getApplication();
        // Each caller passes a different user name, and the friend's account is that name followed
        // by -bob.
        LoggedIn.as(user, "secret");
        // The friend is written straight into Realm as a ServerFriend, with the name the pick-user
        // sheet's row must later show.
        ServerFriend bob = new ServerFriend();
        bob.setUid(LoggedIn.create(user + "-bob", "pw"));
        bob.setName("Bob");
        bob.setSortKey("bob");
        bob.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(bob));

        // The app is started from the launcher first (the main screen needs the started app).
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The caller's intent is made explicit in place, so the share goes to the main screen
        // whatever its action or type.
        share.setClass(app, MainSupportActivity.class);
        // The controller is kept in the static field for tests that recreate the screen or send it
        // new intents.
        shared = Robolectric.buildActivity(MainSupportActivity.class, share).setup();
        MainSupportActivity main = shared.get();
        LoggedIn.idle();

        DialogFragment picker = null;
        // The picker is looked up only among the main screen's own fragments; if several matched,
        // the last would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JTPickUserDialogFragment) picker = (DialogFragment) f;
        }
        // pick needs the sheet laid out first so that the friend's name sits in a view that find
        // can reach.
        pick(laidOut(picker), "Bob");
        return bob.getUid();
    }

    /** The main screen that shareToBob opened last. */
    static ActivityController<MainSupportActivity> shared;

    /** The pick-user sheet's view, laid out on a 1080-wide window. */
    public static View laidOut(DialogFragment picker) {
        // The dialog's whole window view is measured at 1080 wide and up to 1920 high, then laid
        // out at its measured size, so the views inside it exist and have bounds.
        View sheet = picker.requireDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, sheet.getMeasuredHeight());
        return sheet;
    }

    /** In the laid-out pick-user sheet: name's row ticked, then the sheet's button. */
    public static void pick(View sheet, String name) {
        ((View) find(sheet, name).getParent()).performClick();
        // Idling lets the tick update the sheet before its button is pressed.
        LoggedIn.idle();
        sheet.findViewById(R.id.loading_button).performClick();
        // Idling after the button lets the work it queued on the main looper run before the caller
        // checks anything.
        LoggedIn.idle();
    }

    /** The one message of type, once the SDK has sent it (uploads and sends run on Rx threads). */
    static List<CallLog> sent(String type) throws InterruptedException {
        // The query is live, so the returned list fills in as the looper runs; callers read its
        // first element after the wait.
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", type).findAll();
        // A message id above zero is the sign that sending has finished; a size of exactly 1 also
        // rules out a duplicate.
        ChatSupportFragmentTest.await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        return sent;
    }

    /**
     * The server's answers to an upload (the storage it grants, then the file's url, by path: the
     * main screen asks the server too); the upload requests it received.
     */
    static List<RecordedRequest> uploadAnswers(String name, String url) {
        // Copy-on-write because the mock server calls dispatch on its own thread while the test
        // reads the list.
        List<RecordedRequest> uploads = new CopyOnWriteArrayList<>();
        // Setting a dispatcher replaces whatever an earlier call set, so only the latest name and
        // url are answered.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getOSS, the storage grant, is the only request recorded; its answer names one
                // storage entry whose path ends in the file's name.
                if ("/file/v3/getOSS".equals(request.getPath())) {
                    uploads.add(request);
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                            + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                            + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"im/" + name + "\"}]}}");
                }
                // encryptOSS returns the given url, which the tests then find as the message's
                // encryptedUrl.
                if ("/file/v3/encryptOSS".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"" + url + "\"}}");
                }
                // Any other path, such as the main screen's own requests, gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        return uploads;
    }

    /**
     * Depth first, returns the first TextView whose whole text equals text, or null; contentEquals
     * compares styled text by its characters.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sharing app's provider: the content uri of a file, with its name and size, opened for reading. */
    public static class OtherApp extends ContentProvider {
        /**
         * The authority under which the test registers this provider; share builds every uri on
         * it.
         */
        private static final String AUTHORITY = "org.example.files";

        static Uri share(File file) {
            // Registers a fresh provider instance under the authority on each call; the uri's path
            // is the file's own path, which query and openFile read back.
            Robolectric.setupContentProvider(OtherApp.class, AUTHORITY);
            return new Uri.Builder().scheme("content").authority(AUTHORITY).path(file.getPath()).build();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // As a file provider answers: the known columns only (a name and a size).
            File file = new File(uri.getPath());
            // columns and row grow together, so a skipped column never misaligns names and values.
            List<String> columns = new ArrayList<>();
            List<Object> row = new ArrayList<>();
            // A null projection means both known columns. Example: DISPLAY_NAME, _data and SIZE
            // asked for notes.pdf give the columns DISPLAY_NAME and SIZE and the row notes.pdf,
            // 2048.
            for (String column : projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}) {
                if (OpenableColumns.DISPLAY_NAME.equals(column)) row.add(file.getName());
                else if (OpenableColumns.SIZE.equals(column)) row.add(file.length());
                else continue;
                columns.add(column);
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            // Always exactly one row, for the file named by the uri, even when that file does not
            // exist (File.length then gives 0).
            cursor.addRow(row.toArray());
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only names ending in .png get an image type; every other file, the pdf included, is
            // reported as application/octet-stream.
            return uri.getPath().endsWith(".png") ? "image/png" : "application/octet-stream";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Opened read-only whatever mode is asked for; a missing file surfaces as
                // IllegalArgumentException.
                return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (java.io.FileNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns no uri, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The chat's album (its image tool's album button) gives a video no index button; a tap on the
     * video's cell picks it, and the chat sends that video (not the photo beside it).
     */
    @Test
    public void aVideoTappedInTheChatsAlbumIsSent() throws Exception {
        LoggedIn.as("uma", "pw1");
        String ned = LoggedIn.create("ned", "pw2");
        // All the media read permissions are granted up front so the album can query both photos
        // and videos without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // The photo gives the album a second cell, so the click must hit the video's own cell.
        ChatSupportFragmentTest.addPhoto("harbour-land.png");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "ferry.mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.WIDTH, 320);
        values.put(MediaStore.MediaColumns.HEIGHT, 240);
        values.put(MediaStore.MediaColumns.SIZE, 8192);
        // The video row is inserted with its name, its type, a 320 by 240 size and 8192 bytes
        // declared.
        Uri video = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        values.clear();
        // MEDIA_TYPE is set by a separate update after the insert, marking the row as a video in
        // the files table.
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        RuntimeEnvironment.getApplication().getContentResolver().update(video, values, null, null);
        // 8192 real bytes are written so the stored file matches its declared size.
        try (java.io.OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(video)) {
            out.write(new byte[8192]);
        }
        List<RecordedRequest> uploads = uploadAnswers("ferry.mp4", "oss://aws/ferry");
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, ned, "ned"))).setup().get();
        LoggedIn.idle();
        chat.findViewById(R.id.iv_image).performClick();
        LoggedIn.idle();
        chat.findViewById(R.id.iv_album).performClick();
        LoggedIn.idle();
        // The album button starts MediaPickActivity for a result; its intent is replayed here to
        // build that activity directly.
        Intent albumIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        MediaPickActivity album = Robolectric.buildActivity(MediaPickActivity.class, albumIntent).setup().get();
        RecyclerView grid = ((ActivityMediaPickBinding) album.getBinding()).recyclerView;
        // Waits until the album's adapter has loaded and holds at least one video item.
        ChatSupportFragmentTest.await(() -> grid.getAdapter() != null
                && ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().stream().anyMatch(f -> ((ROMediaFile) f).isVideo()));
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        View cell = null;
        // The video cell is the first child whose content description is the Video string; the
        // loop stops at the first match.
        for (int i = 0; cell == null && i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            cell = album.getString(R.string.Video).contentEquals(String.valueOf(child.getContentDescription())) ? child : null;
        }
        cell.performClick();
        LoggedIn.idle();
        // isFinishing shows that the tap alone ended the album, with its result already set.
        assertTrue(album.isFinishing());

        // The album's result intent is handed back to the chat as the answer to the request the
        // chat started.
        shadowOf(chat).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        LoggedIn.idle();
        List<CallLog> sent = sent("Movie");
        assertEquals(0, RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Photo").count());
        // The Movie message's content is JSON whose size is the 8192 bytes declared for the video.
        assertEquals(8192, new JSONObject(sent.get(0).getContent()).getLong("size")); // ferry.mp4's
        // The storage request must name mp4 as the file type.
        assertTrue(uploads.get(0).getBody().readUtf8().contains("\"fileType\":\"mp4\""));
    }
}
