/*
 * Walks a logged-in kid from the splash screen to the Discover tab and taps the row whose item id
 * is 3. It then passes the parental request and its arithmetic question and follows the started
 * intent into JTParentAccountNavActivity. A mock server answers /qrcode/getQrcode with a body
 * holding a url, and answers any other path with 404. The test waits for the code page's image to
 * get a drawable. It then reads the server's recorded requests to check that the code request
 * carried codeType parentAccountAdd and the kid's uid.
 */
package com.zenrimex.cyvabex.parental.parentaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.parental.ParentalArithmeticDialogFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.activity.JTParentAccountNavActivity;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.tab.discover.DiscoverItem;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ParentalRequestFragment;

/**
 * Job 70, the kid's side (kids edition): the Discover tab's Parent account row asks the parental
 * gate, then opens the kid's parent-account pages, which ask the server for the kid's code
 * (/qrcode/getQrcode, type parentAccountAdd) and show it for the parent to scan.
 */
@RunWith(KidsEdition.class)
public class KidParentAccountTest {

    @Test
    public void theParentAccountRowFetchesAndShowsTheKidsCode() throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/qrcode/getQrcode")) {
                    return new MockResponse().setBody("{\"result\":1,\"url\":\"https://app.example/qr?fid=kid-code-70\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // The uid kept here is the one that the recorded request's info.uid must match at the end.
        String uid = LoggedIn.as("kid70", "pw");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
        // The data index is turned into an adapter position by adding the header count, because
        // findViewHolderForAdapterPosition counts headers: with one header, data index 2 becomes
        // position 3. The value stays at -1 when no item has id 3.
        int row = -1;
        for (int i = 0; i < discover.getAdapter().getData().size(); i++) {
            if (((DiscoverItem) discover.getAdapter().getData().get(i)).getId() == 3) {
                row = i + discover.getAdapter().getHeaderLayoutCount();
            }
        }
        assertTrue("a Parent account row", row >= 0);
        RecyclerView list = discover.getRecyclerView();
        // Measured and laid out at a fixed 480 by 1600 so the row's view holder exists before it
        // is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Drains every intent started so far, so the one read after the gate is the page the row
        // opens and not one left queued by the start.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pages the start opened before
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        LoggedIn.idle();

        ParentalRequestFragment request = find(main.getSupportFragmentManager(), ParentalRequestFragment.class);
        assertNotNull("parental gate", request);
        // Continue on the request fragment leads to the arithmetic question fragment that is
        // looked up next.
        request.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        ParentalArithmeticDialogFragment question = find(main.getSupportFragmentManager(), ParentalArithmeticDialogFragment.class);
        // The question's operands are read by reflection from its topicNumbers field, and their
        // product is typed as the answer: operands 3 and 4 give 12.
        java.lang.reflect.Field numbers = ParentalArithmeticDialogFragment.class.getDeclaredField("topicNumbers");
        numbers.setAccessible(true);
        Integer[] topic = (Integer[]) numbers.get(question);
        ((TextView) question.requireView().findViewById(com.cyvabex.R.id.pvAnswer)).setText(String.valueOf(topic[0] * topic[1]));
        question.requireView().findViewById(com.cyvabex.R.id.tvContinue).performClick();
        LoggedIn.await(() -> {
            // Each check moves Robolectric's clock on by 20 ms, so work posted with a delay comes
            // due while waiting for the next activity.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        // Taken off the queue here, because peekNextStartedActivity in the wait left it in place.
        Intent pages = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JTParentAccountNavActivity.class.getName(), pages.getComponent().getClassName());
        assertEquals("parentAccountAdd", pages.getStringExtra("arg_type"));

        // The started intent is built into an activity by hand, since Robolectric records started
        // activities but does not launch them.
        JTParentAccountNavActivity activity = Robolectric.buildActivity(JTParentAccountNavActivity.class, pages).setup().get();
        JTParentAccountQRCodeBindNavFragment page = find(activity.getSupportFragmentManager(), JTParentAccountQRCodeBindNavFragment.class);
        assertNotNull("the kid's code page", page);
        ImageView code = page.requireView().findViewById(com.cyvabex.R.id.ivQRCode);
        // the code's picture, drawn from the server's answer (the view itself shows from the start)
        LoggedIn.await(() -> code.getDrawable() != null);
        assertEquals(View.VISIBLE, code.getVisibility());

        RecordedRequest asked;
        do {
            // A zero timeout returns null once no request is queued, and the assertion turns that
            // into a failure rather than an endless loop. Requests for other paths, such as those
            // answered with 404, are skipped.
            asked = server.takeRequest(0, TimeUnit.MILLISECONDS);
            assertNotNull("the page asks for the kid's code", asked);
        } while (!asked.getPath().endsWith("/qrcode/getQrcode"));
        // The request body is JSON; its codeType and info.uid are what the server was told.
        JSONObject body = new JSONObject(asked.getBody().readUtf8());
        assertEquals("parentAccountAdd", body.getString("codeType"));
        assertEquals(uid, body.getJSONObject("info").getString("uid"));
    }

    /**
     * Depth-first search through each fragment and then its child fragment manager, returning the
     * first fragment of the type or null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
