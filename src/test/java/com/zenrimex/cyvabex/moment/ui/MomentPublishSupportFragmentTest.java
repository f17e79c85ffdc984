package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;

import com.stfalcon.imageviewer.StfalconImageViewer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 65: the moments tab's Post action opens the publish page; its Post stays off while the text
 * is blank, and a text moment is kept in Realm, sent to the server (momentPublish) and takes the
 * server's id. Photos and a video picked in the gallery are compressed, uploaded to the S3
 * stand-in and published with their urls (a photo viewed and deleted stays out); a video over the length limit is refused and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentPublishSupportFragmentTest {

    /** RxJava's computation scheduler is the real one again (a test may have put it on a test clock). */
    @After
    public void realClock() {
        // Runs after every test, because the handler is global to the JVM rather than held per
        // test.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void postsATextMoment() throws Exception {
        MockWebServer server = ApiServer.get();
        String uid = LoggedIn.as("postsATextMoment", "pw");
        // Filled on the server's thread and read by the test after the wait.
        List<RecordedRequest> published = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Publish answers with the server's id p1, by which the test later finds the
                // stored moment.
                if ("/moments/v3/publish".equals(request.getPath())) {
                    published.add(request);
                    long now = System.currentTimeMillis();
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"moment\":{\"momentId\":\"p1\",\"momentUuid\":\"x\","
                            + "\"creator\":{\"uid\":\"" + uid + "\",\"nickName\":\"me\"},\"createTime\":" + now + ",\"updateTime\":" + now
                            + ",\"description\":\"a walk in the park\",\"momentType\":\"Moment.Text\",\"showStatus\":0}}}");
                }
                // An empty timeline adds no other moments while this test looks for p1.
                if ("/moments/v3/timeline".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        MomentPublishSupportFragment publish = openPublishPage();

        EditText content = publish.requireView().findViewById(R.id.etContent);
        content.setText("   ");
        // Menu item 1 is the page's Post; performIdentifierAction returns false for a text made
        // only of spaces, so nothing is sent.
        assertFalse(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        // The body check below looks for the description without the outer spaces, so this text
        // has to be trimmed before it is sent.
        content.setText(" a walk in the park ");
        FragmentManager fm = publish.requireActivity().getSupportFragmentManager();
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();
        // Post goes back to the moments tab at once.
        assertFalse(publish.isAdded());
        assertTrue(find(fm, MomentListSupportFragment.class).isVisible());

        // Publishing is asynchronous, and the moment appears under p1 only after the server
        // answers.
        MomentListSupportFragmentTest.await(() -> RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p1").count() == 1);
        // Exactly one publish request, so the post was not sent twice.
        assertEquals(1, published.size());
        String body = published.get(0).getBody().readUtf8();
        assertTrue(body, body.contains("\"description\":\"a walk in the park\""));
        Moment moment = RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p1").findFirst();
        // Read back from Realm: the creator is the logged-in user and the description is the
        // trimmed text.
        assertEquals(uid, moment.getUid());
        assertEquals("a walk in the park", moment.getDescription());
    }

    @Test
    public void postsPickedPhotos() throws Exception {
        String uid = LoggedIn.as("postsPickedPhotos", "pw");
        List<String> published = new CopyOnWriteArrayList<>();
        // uploads answers with id p2 and type Moment.Photo, and published collects each publish
        // body.
        ApiServer.get().setDispatcher(uploads(uid, "p2", "Moment.Photo", published));
        MomentPublishSupportFragment publish = openPublishPage();
        ArrayList<ROMediaFile> picked = new ArrayList<>();
        // Three 40 by 30 PNG pictures (type 1), handed in in grid order.
        picked.add(media("lake.png", 1, 0));
        picked.add(media("hill.png", 1, 0));
        picked.add(media("sea.png", 1, 0));
        pick(publish, picked);
        // The third is viewed and taken out again: its viewer's Delete.
        ViewGroup grid = publish.requireView().findViewById(R.id.nineGridView);
        // Grid child 2 is the third picture, sea.png; its click opens the StfalconImageViewer
        // dialog, which is found by its class name used as a tag.
        grid.getChildAt(2).performClick();
        LoggedIn.idle();
        DialogFragment viewer = (DialogFragment) publish.getChildFragmentManager().findFragmentByTag(StfalconImageViewer.class.getName());
        Toolbar overlay = viewer.requireDialog().findViewById(R.id.toolbar);
        // Item 1 of the viewer's toolbar is Delete; afterwards the grid holds 2 children.
        assertTrue(overlay.getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();
        assertEquals(2, grid.getChildCount());
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();

        MomentListSupportFragmentTest.await(() -> RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p2").count() == 1);
        JSONArray sent = new JSONObject(published.get(0)).getJSONArray("fileList");
        assertEquals("oss://aws/0", sent.getJSONObject(0).getString("fileUrl"));
        assertEquals("oss://aws/1", sent.getJSONObject(1).getString("fileUrl"));
        assertEquals(2, sent.length());
        // The upload lands in the files dir under s3, then the bucket name moments, then the
        // absolutePath moment/i.jpg from the getOSS answer; both files must be non-empty.
        File bucket = new File(RuntimeEnvironment.getApplication().getFilesDir(), "s3/moments/moment");
        assertTrue(new File(bucket, "0.jpg").length() > 0 && new File(bucket, "1.jpg").length() > 0);
        Moment moment = RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p2").findFirst();
        // Type and file urls come from the publish answer, which echoes back the fileList that was
        // sent.
        assertEquals("Moment.Photo", moment.getType());
        assertEquals("oss://aws/1", moment.getFileList().get(1).getUrl());
    }

    @Test
    public void refusesAVideoTooLongThenPostsAShortOne() throws Exception {
        String uid = LoggedIn.as("refusesAVideoTooLong", "pw");
        List<String> published = new CopyOnWriteArrayList<>();
        List<String> paths = new CopyOnWriteArrayList<>();
        // The shared upload answers, wrapped so that every path is recorded first.
        Dispatcher uploads = uploads(uid, "p3", "Moment.Movie", published);
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                paths.add(request.getPath());
                return uploads.dispatch(request);
            }
        });
        HomePrimarySupportFragment home = MomentListSupportFragmentTest.start();
        // The moments tab throttles its Post action (one tap a second) on this clock, installed before it wires it.
        TestScheduler clock = LoggedIn.clock();
        MomentPublishSupportFragment publish = openPublishPage(home);
        // A type 3 video of 6 * 60_000 = 360000 ms, six minutes, whose bytes are only its name.
        pick(publish, new ArrayList<>(List.of(media("long.mp4", 3, 6 * 60_000))));
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();
        // The toast is the length refusal formatted with 5; the page stays open and no upload
        // target was requested, so nothing was uploaded.
        assertEquals(publish.getString(R.string.Cannot_post_video_longer_than, 5L), ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isAdded());
        assertFalse(paths.contains("/file/v3/batch/getOSS"));

        // Back asks before the draft is dropped; the moments tab's Post opens a new page.
        FragmentManager fm = publish.requireActivity().getSupportFragmentManager();
        // Back on a page holding a picked video asks first; tv_ok on the confirm dialog drops the
        // draft and closes the page.
        publish.requireActivity().onBackPressed();
        LoggedIn.idle();
        find(fm, BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        assertFalse(publish.isAdded());
        MomentListSupportFragment list = find(fm, MomentListSupportFragment.class);
        clock.advanceTimeBy(1000, TimeUnit.MILLISECONDS); // past the Post action's throttle (one tap a second)
        assertTrue(list.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();
        MomentPublishSupportFragment again = find(fm, MomentPublishSupportFragment.class);
        // A video of 10_000 ms, ten seconds, which is under the limit the toast named.
        pick(again, new ArrayList<>(List.of(media("clip.mp4", 3, 10_000))));
        assertTrue(again.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();

        MomentListSupportFragmentTest.await(() -> RealmHelper.getInstance().where(Moment.class).equalTo("momentId", "p3").count() == 1);
        assertEquals("Moment.Movie", new JSONObject(published.get(0)).getString("momentType"));
        // The video was uploaded to the first path getOSS gave, moment/0.jpg, because the
        // dispatcher names every file .jpg whatever its type.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "s3/moments/moment/0.jpg").length() > 0);
    }

    /**
     * The server's answers to a media moment: an upload target (on the S3 stand-in) for each file
     * by its md5 (with a token of this test's own: the app keeps an uploader per token, in the first test's folder), the encrypted urls, and the published moment, whose body goes to published.
     */
    private static Dispatcher uploads(String uid, String momentId, String type, List<String> published) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // Every request body is parsed as a JSON object first; a body that is not one
                    // gets a 400 from the catch below.
                    JSONObject body = new JSONObject(request.getBody().readUtf8());
                    JSONArray files = new JSONArray();
                    if ("/file/v3/batch/getOSS".equals(request.getPath())) {
                        // For each file sent, in order, an upload target keyed by its md5 with the
                        // path moment/<index>.jpg, so two files get moment/0.jpg and moment/1.jpg.
                        for (int i = 0; i < body.getJSONArray("fileList").length(); i++) {
                            files.put(new JSONObject().put("fileMd5", body.getJSONArray("fileList").getJSONObject(i).getString("md5"))
                                    .put("absolutePath", "moment/" + i + ".jpg"));
                        }
                        // One aws bucket named moments; the token is TK followed by the momentId,
                        // for example TKp2.
                        return new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\",\"endPoint\":\"s3.us-west-2.amazonaws.com\","
                                + "\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\",\"securityToken\":\"TK" + momentId + "\",\"bucketName\":\"moments\"}],\"fileList\":" + files + "}}");
                    }
                    if ("/file/v3/batch/encryptOSS".equals(request.getPath())) {
                        for (int i = 0; i < body.getJSONArray("fileList").length(); i++) {
                            files.put(new JSONObject().put("fileUrl", "oss://aws/" + i));
                        }
                        return new MockResponse().setBody("{\"result\":1,\"data\":{\"fileList\":" + files + "}}");
                    }
                    if ("/moments/v3/publish".equals(request.getPath())) {
                        // The body string is kept for the test; the answer returns the sent
                        // fileList together with the given id and type.
                        published.add(body.toString());
                        long now = System.currentTimeMillis();
                        return new MockResponse().setBody("{\"result\":1,\"data\":{\"moment\":{\"momentId\":\"" + momentId + "\",\"momentUuid\":\"x\","
                                + "\"creator\":{\"uid\":\"" + uid + "\",\"nickName\":\"me\"},\"createTime\":" + now + ",\"updateTime\":" + now
                                + ",\"description\":\"\",\"momentType\":\"" + type + "\",\"showStatus\":0,\"fileList\":" + body.getJSONArray("fileList") + "}}}");
                    }
                    // Any other path, timeline included, gets an empty moment list.
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"momentList\":[]}}");
                } catch (org.json.JSONException e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        };
    }

    /** The page's add opens the gallery (MediaPickActivity), whose result hands in the picked files. */
    private static void pick(MomentPublishSupportFragment publish, ArrayList<ROMediaFile> picked) {
        publish.requireView().findViewById(R.id.btnAddBackground).performClick();
        LoggedIn.idle();
        // The gallery must be started for a result; the picked list is sent back on that same
        // intent with RESULT_OK under out_media_list, so receiveResult can match it to the
        // request.
        ShadowActivity.IntentForResult picker = shadowOf(publish.requireActivity()).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(publish.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("out_media_list", picked));
        LoggedIn.idle();
    }

    /** A file in the app's cache as the gallery hands it on: a picture (type 1) or a video of some bytes (type 3, duration in ms). */
    private static ROMediaFile media(String name, int mediaType, long duration) throws Exception {
        // The file is written in the cache dir under its name, so two calls with the same name
        // overwrite the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (mediaType == 3) {
                out.write(name.getBytes());
            } else {
                // The colour comes from the name's hash, so pictures with different names usually
                // differ in bytes and therefore in md5.
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(name.hashCode());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Width and height are always 40 by 30, videos included; size is the number of bytes
        // actually written.
        ROMediaFile picked = new ROMediaFile();
        picked.setData(file.getPath());
        picked.setMediaType(mediaType);
        picked.setMimeType(mediaType == 3 ? "video/mp4" : "image/png");
        picked.setWidth(40);
        picked.setHeight(30);
        picked.setSize(file.length());
        // The video length that the page's limit is checked against; pictures pass 0.
        picked.duration = duration;
        return picked;
    }

    /** The moments tab's Post action, from the logged-in start: the publish page. */
    static MomentPublishSupportFragment openPublishPage() {
        return openPublishPage(MomentListSupportFragmentTest.start());
    }

    /** The moments tab's Post action, from the main screen's home: the publish page. */
    static MomentPublishSupportFragment openPublishPage(HomePrimarySupportFragment home) {
        // Tab click, idle, then item 1 of the list's toolbar, which is the Post action; the
        // publish page is then looked up anywhere under the activity's fragments.
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_MOMENTS).performClick();
        LoggedIn.idle();
        MomentListSupportFragment list = find(home.requireActivity().getSupportFragmentManager(), MomentListSupportFragment.class);
        assertTrue(list.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();
        MomentPublishSupportFragment publish = find(home.requireActivity().getSupportFragmentManager(), MomentPublishSupportFragment.class);
        assertNotNull(publish);
        return publish;
    }

    /** The fragment of that class anywhere under fm. */
    static <T> T find(FragmentManager fm, Class<T> type) {
        // Depth-first over fm's fragments in order: a fragment of the type is returned before its
        // children are searched, only added fragments' child managers are searched, and the result
        // is null when nothing matches.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T found = find(f.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
