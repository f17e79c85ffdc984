/*
 * Exercises the feedback screen built from FeedbackNavActivity in two tests. The first checks that
 * Send, menu item 1, is off with no text, that a short text leaves the screen open with a dialog,
 * and that a long one closes it with a thank-you toast; it moves an Rx test clock forward between
 * the two sends. The second attaches two album photos through the Add tile's popup, the album grid
 * and the preview, checks the count and file paths, queues server replies for each upload and
 * waits for the screen to finish. The helper methods walk the view and fragment trees to find the
 * popup's list, a dialog and the page.
 */
package com.zenrimex.cyvabex.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.im.ChatSupportFragmentTest;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.ActivityMediaPickBinding;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 91: the feedback screen (as the settings' and the rating sheet's feedback open it): Send
 * stays off without text, a text under the minimum length is refused with a dialog, a full one is
 * sent and the screen closes with thanks. (The SLS stand-in sends nothing: no server sees the text.)
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackNavActivityTest {

    @Test
    public void aShortTextIsRefusedAndAFullOneSent() {
        LoggedIn.as("feedbackWriter", "pw1234");
        TestScheduler clock = LoggedIn.clock();
        FeedbackNavActivity activity = Robolectric.buildActivity(FeedbackNavActivity.class).setup().get();
        LoggedIn.idle();
        FeedbackNavFragment page = find(activity.getSupportFragmentManager());
        assertNotNull("feedback page", page);
        Menu menu = page.getBinding().toolbar.getMenu();
        // With the field empty, Send starts disabled; setting any text enables it without an idle
        // step.
        assertFalse(menu.findItem(1).isEnabled());

        page.getBinding().feedbackText.setText("Too short");
        assertTrue(menu.findItem(1).isEnabled());
        menu.performIdentifierAction(1, 0);
        LoggedIn.idle();
        assertFalse(activity.isFinishing());
        // The refusal dialog may sit in the page's own child manager or in the manager that holds
        // the page, so both are searched.
        assertNotNull("refusal dialog", dialog(page.getChildFragmentManager(), page.getParentFragmentManager()));

        page.getBinding().feedbackText.setText("The call screen froze after the second call today.");
        clock.advanceTimeBy(1, TimeUnit.SECONDS); // Send takes one tap a second
        menu.performIdentifierAction(1, 0);
        LoggedIn.idle();
        // ShadowToast reports only the latest toast shown, so this checks the thanks that came
        // with the successful send.
        assertEquals(activity.getString(R.string.Thank_you_for_your_report), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Clears the computation scheduler handler that the test clock used, so later tests get
     * RxJava's default computation scheduler; JUnit runs this after each test, including failed
     * ones.
     */
    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void photosTappedInTheAlbumAreAttachedAndSent() throws Exception {
        LoggedIn.as("feedbackWriter", "pw1234");
        // The media-read permissions are granted ahead of time, so the album is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // Two photos are added to the device's media; the paths returned are compared with the
        // attached items' data below.
        String sea = ChatSupportFragmentTest.addPhoto("sea.png");
        String sky = ChatSupportFragmentTest.addPhoto("sky.png");
        FeedbackNavActivity activity = Robolectric.buildActivity(FeedbackNavActivity.class).setup().get();
        LoggedIn.idle();
        FeedbackNavFragment page = find(activity.getSupportFragmentManager());
        ViewGroup tiles = page.getBinding().mediaContainer;
        // The first attach goes through the first tile at grid position 1, and the count then
        // reads one of three.
        attachFromAlbum(activity, tiles.getChildAt(0), 1);
        assertEquals("1/3", page.getBinding().mediaCount.getText().toString());

        // On the phone's screen the Add tile follows the photo's tile, and a touch on it takes a second photo.
        View add = tiles.getChildAt(1);
        Rect seen = new Rect();
        // At w360dp and xxhdpi, with 3 px per dp, the screen is 1080 px wide, so a visible width
        // equal to the tile's width and a right edge at or under 1080 mean the whole Add tile is
        // on screen.
        assertTrue(add.getGlobalVisibleRect(seen) && seen.width() == add.getWidth() && seen.right <= 1080);
        attachFromAlbum(activity, add, 2);
        assertEquals("2/3", page.getBinding().mediaCount.getText().toString());
        // Compared as sets, since the test does not fix which grid cell holds which photo.
        assertEquals(new HashSet<>(Arrays.asList(sea, sky)),
                new HashSet<>(Arrays.asList(page.getMediaItems().get(0).getData(), page.getMediaItems().get(1).getData())));

        // Send uploads the photos (each: its storage, then its link) and sends the report.
        MockWebServer server = ApiServer.get();
        // MockWebServer answers in the order replies were queued, so each photo gets its storage
        // reply and then its link reply, four in all for two photos; any other request count or
        // order would get mismatched replies.
        for (String name : new String[]{"sea", "sky"}) {
            server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                    + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                    + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"feedback/" + name + ".png\"}]}}"));
            server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/" + name + "\"}}"));
        }
        page.getBinding().feedbackText.setText("The call screen froze after the second call today.");
        page.getBinding().toolbar.getMenu().performIdentifierAction(1, 0);
        // The uploads go out as real calls to the mock server, so each poll idles the main looper
        // for 50 ms until the activity is finishing.
        LoggedIn.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the upload's steps come a moment apart
            return activity.isFinishing();
        });
        assertEquals(activity.getString(R.string.Thank_you_for_your_report), ShadowToast.getTextOfLatestToast());
    }

    /** Touches the Add tile, then Album; in the album the photo at position, then Done in its preview. */
    private static void attachFromAlbum(FeedbackNavActivity activity, View addTile, int position) throws Exception {
        addTile.performClick();
        LoggedIn.idle();
        // The Add tile opens a popup window; its content view is searched for the ListView whose
        // first row must be Album.
        ListView options = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(activity.getString(R.string.Album), ((MenuItem) options.getAdapter().getItem(0)).getTitle().toString());
        options.performItemClick(null, 0, 0);
        LoggedIn.idle();

        // The album shows the phone's photos; a tap opens its preview, whose Done hands it back through the album.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records the started intent but does not launch the album, so it is built
        // here from that intent.
        MediaPickActivity album = Robolectric.buildActivity(MediaPickActivity.class, pick.intent).setup().get();
        RecyclerView grid = ((ActivityMediaPickBinding) album.getBinding()).recyclerView;
        // The grid fills asynchronously, so the wait lasts until it holds a row at the given
        // position.
        LoggedIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > position);
        // Measured and laid out at 1080 by 1920 so its children exist; because it is laid out from
        // the top, the child index matches the adapter position.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(position).performClick();
        LoggedIn.idle();
        ShadowActivity.IntentForResult previewIntent = shadowOf(album).getNextStartedActivityForResult();
        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, previewIntent.intent).setup().get();
        // The wait makes sure the preview has its current file before Done is tapped.
        LoggedIn.await(() -> preview.currentFile != null);
        preview.findViewById(R.id.tv_send).performClick();
        // Results are passed back by hand: first the preview's result to the album, then the
        // album's code and intent to the feedback activity, in the same order a real activity
        // stack would deliver them.
        shadowOf(album).receiveResult(previewIntent.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(album.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        LoggedIn.idle();
    }

    /**
     * A depth-first search for the first ListView in the tree; a leaf that is not a ViewGroup adds
     * no children, because the loop condition fails at once, and the result is null when no
     * ListView is found.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first DialogFragment found in the given managers, taken in order; it looks only
     * at their direct fragments, not at nested ones, and returns null when there is none.
     */
    private static Fragment dialog(FragmentManager... fms) {
        for (FragmentManager fm : fms) {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Checks each fragment and then its child manager, depth first, and returns the first
     * FeedbackNavFragment found, or null.
     */
    private static FeedbackNavFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FeedbackNavFragment) {
                return (FeedbackNavFragment) f;
            }
            FeedbackNavFragment found = find(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
