/*
 * Tests MomentShareActivity by handing it ACTION_SEND intents under Robolectric and checking what
 * it opens. Most tests log a user in with LoggedIn.as and run SplashActivity first, so the app's
 * start has already happened when the share arrives. The last test skips that step to show the
 * share is redirected instead. Each test then builds the share activity and polls with
 * MomentListSupportFragmentTest.await until MomentPublishSupportFragmentTest.find locates the
 * publish fragment. The link test swaps in its own dispatcher on the shared MockWebServer, so one
 * server both serves the shared page and records the app's publish requests.
 */
package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 67: a text shared from another app (the share sheet lists the app) opens the moment publish
 * page with that text; a shared web address becomes a link moment with the page's title (job 65),
 * kept when the server refuses it; a shared image is on the page, one that can't be read closes the share; shared before the app has started, or without a logged-in user, it goes to
 * the app's start instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentShareActivityTest {

    @Test
    public void sharedTextOpensThePublishPage() throws Exception {
        // The user id is the test's own name, and SplashActivity runs before the share so the
        // share activity finds an app that has started with a logged-in user.
        LoggedIn.as("sharedTextOpensThePublishPage", "pw");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning");
        // This asks the package manager which activities accept an implicit plain-text
        // ACTION_SEND, which checks that the manifest's intent filter puts MomentShareActivity on
        // the share sheet.
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        assertTrue(targets.stream().anyMatch(r -> MomentShareActivity.class.getName().equals(r.activityInfo.name)));

        // The same intent is made explicit after the query so that Robolectric builds this
        // activity; the query above needed it implicit.
        MomentShareActivity activity = Robolectric.buildActivity(MomentShareActivity.class,
                share.setClass(RuntimeEnvironment.getApplication(), MomentShareActivity.class)).setup().get();
        // The publish fragment is not there right after setup, so the test polls until it is
        // before reading any of its views.
        MomentListSupportFragmentTest.await(() -> MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class) != null);
        LoggedIn.idle();
        MomentPublishSupportFragment publish = MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class);
        assertEquals("good morning", ((EditText) publish.requireView().findViewById(R.id.etContent)).getText().toString());
    }

    @Test
    public void sharedLinkIsPostedWithThePageTitle() throws Exception {
        // The app's API calls reach this server, so it answers both the page fetch and the publish
        // request below.
        MockWebServer server = ApiServer.get();
        LoggedIn.as("sharedLinkIsPostedWithThePageTitle", "pw");
        // A page on this machine (a host name without a domain is no web address to the share).
        String url = "http://127.0.0.1:" + server.getPort() + "/park";
        // This list is a CopyOnWriteArrayList because the dispatcher adds to it on the server's
        // thread while the test thread polls its size.
        List<String> published = new CopyOnWriteArrayList<>();
        // /park returns HTML whose title is "The park". A publish request has its body recorded,
        // and every path other than /park gets the same result-0 "refused" reply, which is how the
        // test makes the server refuse the moment.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/park".equals(request.getPath())) {
                    return new MockResponse().setHeader("Content-Type", "text/html").setBody("<html><head><title>The park</title></head><body></body></html>");
                }
                if ("/moments/v3/publish".equals(request.getPath())) {
                    published.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody("{\"result\":0,\"reason\":\"refused\"}");
            }
        });
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent share = new Intent(RuntimeEnvironment.getApplication(), MomentShareActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "look " + url);
        MomentShareActivity activity = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        MomentListSupportFragmentTest.await(() -> MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class) != null);
        MomentPublishSupportFragment publish = MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class);
        TextView title = publish.requireView().findViewById(R.id.tvLinkTitle);
        // The title arrives only after the page has been fetched, so the test waits for
        // tvLinkTitle to read "The park" before publishing.
        MomentListSupportFragmentTest.await(() -> "The park".contentEquals(title.getText()));
        // This runs the toolbar menu item with id 1, the action that sends the moment here, and
        // the call must report it was handled.
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        LoggedIn.idle();

        MomentListSupportFragmentTest.await(() -> published.size() == 1);
        JSONObject body = new JSONObject(published.get(0));
        // A link moment still goes out as "Moment.Text": the link object carries the page title,
        // and the description is the shared text, so it ends with the URL.
        assertEquals("Moment.Text", body.getString("momentType"));
        assertEquals("The park", body.getJSONObject("link").getString("title"));
        assertTrue(body.getString("description"), body.getString("description").endsWith(url));
        // The server refused it: the moment stays kept here, without a server id.
        Moment kept = RealmHelper.getInstance().where(Moment.class).findAll().last();
        assertEquals(url, kept.getLink().getUrl());
        // A null moment id shows the refused reply gave it no server id, while the moment itself
        // and its link were kept.
        assertNull(kept.getMomentId());
    }

    @Test
    public void sharedImageIsOnThePublishPageAnUnreadableOneCloses() throws Exception {
        LoggedIn.as("sharedImageOpensThePublishPage", "pw");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A real 40×30 PNG is written into the cache directory so that the file URI in
        // EXTRA_STREAM points at a decodable image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(RuntimeEnvironment.getApplication(), MomentShareActivity.class)
                .setAction(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        MomentShareActivity activity = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        MomentListSupportFragmentTest.await(() -> MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class) != null);
        LoggedIn.idle();
        MomentPublishSupportFragment publish = MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class);
        // The nine-grid holds exactly one child, the shared picture.
        assertEquals(1, ((ViewGroup) publish.requireView().findViewById(R.id.nineGridView)).getChildCount());

        // The same intent is reused with a URI to a file that was never written, so only the
        // unreadable stream differs from the case above.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photo.getParent(), "gone.png")));
        MomentShareActivity unreadable = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        // The activity closes on its own once reading fails, so the test waits for isFinishing and
        // then checks that no publish fragment was ever added.
        MomentListSupportFragmentTest.await(unreadable::isFinishing);
        assertNull(MomentPublishSupportFragmentTest.find(unreadable.getSupportFragmentManager(), MomentPublishSupportFragment.class));
    }

    @Test
    public void shareBeforeTheAppStartedOrLoggedOutGoesToTheStart() {
        // This start does not log a user in, unlike LoggedIn.as in the other tests.
        LoggedIn.start();
        // A fresh process: the launcher has not run yet (the other test's start set it in this JVM).
        JTApp.initState = -1;
        Intent share = new Intent(RuntimeEnvironment.getApplication(), MomentShareActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning");
        MomentShareActivity cold = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        assertTrue(cold.isFinishing());
        // With the launcher state reset, the share finishes at once and its next started activity
        // is SplashActivity.
        assertEquals(SplashActivity.class.getName(), shadowOf(cold).getNextStartedActivity().getComponent().getClassName());

        // Now the app's start has run but there is still no logged-in user, so the share must
        // finish and start some other activity without showing the publish page; which activity it
        // starts is not checked.
        Robolectric.buildActivity(SplashActivity.class).setup();
        MomentShareActivity loggedOut = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        assertTrue(loggedOut.isFinishing());
        Intent next = shadowOf(loggedOut).getNextStartedActivity();
        assertNotNull(next);
        assertNull(MomentPublishSupportFragmentTest.find(loggedOut.getSupportFragmentManager(), MomentPublishSupportFragment.class));
    }
}
