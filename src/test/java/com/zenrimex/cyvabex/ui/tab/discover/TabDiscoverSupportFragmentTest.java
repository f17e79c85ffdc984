/*
 * Writes a remote config file holding one Discover banner entry of the kidsbooks type and points
 * the app at it through a system property. It then starts the app with every server call answered
 * by 404. On the Discover tab it checks that no row has id 2 and that a row with id 5 exists, taps
 * that row, and checks the URL of the web page it starts.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 75 (this edition's part): the remote config's kids-books banner puts Stories on the Discover
 * tab, and its row opens the banner's page, traced. KidsTube (type 2) is listed only in the kids
 * edition (buildMenuItems: ChannelHelper.isKids()).
 */
@RunWith(RobolectricTestRunner.class)
public class TabDiscoverSupportFragmentTest {

    @Test
    public void storiesOpensTheKidsBooksPage() throws Exception {
        // The file and the property must be in place before the splash starts, because the config
        // is read at the first start of the process.
        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        // The value is itself a JSON array encoded as a string, hence the doubled escapes. It
        // carries the banner's link, its tracking fields and hideBanner.
        Files.write(config.toPath(), ("{\"DP_ad_id_cyvabex_discover\":\"[{\\\"bizType\\\":\\\"kidsbooks\\\","
                + "\\\"clickLink\\\":\\\"https://books.example/stories\\\",\\\"trackFrom\\\":\\\"discover\\\",\\\"trackScene\\\":\\\"kidsbooks\\\",\\\"hideBanner\\\":true}]\"}").getBytes());
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("disc-stories", "pw");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
        // Stays -1 if no row has id 5. The position adds the header count because the adapter puts
        // its headers before the data rows.
        int row = -1;
        for (int i = 0; i < discover.getAdapter().getData().size(); i++) {
            int id = ((DiscoverItem) discover.getAdapter().getData().get(i)).getId();
            // Checked for every row, so a KidsTube entry anywhere in the list fails the test.
            assertTrue("KidsTube is the kids edition's", id != 2);
            if (id == 5) {
                row = i + discover.getAdapter().getHeaderLayoutCount();
            }
        }
        assertTrue("a Stories row", row >= 0);
        RecyclerView list = discover.getRecyclerView();
        list.scrollToPosition(row);
        // A fixed exact size and an explicit layout pass make the list create view holders, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        LoggedIn.idle();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page gets its URL through the extra_url extra. Its host and path must match the
        // banner's clickLink.
        Uri url = Uri.parse(page.getStringExtra("extra_url"));
        assertEquals("books.example", url.getHost());
        assertEquals("/stories", url.getPath());
        // A traceId query parameter is added to the link. Only its length, 36 characters, is
        // checked.
        assertEquals(36, url.getQueryParameter("traceId").length());
    }
}
