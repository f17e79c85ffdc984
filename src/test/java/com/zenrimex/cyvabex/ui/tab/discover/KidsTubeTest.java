/*
 * Runs under the kids edition runner with every server call answered by 404, logs in, opens the
 * Discover tab and taps the row with id 2. It then passes the parental gate: first the request
 * screen, then a question fragment whose numbers are read by reflection so that the right answer
 * can be typed in. After the gate, the only activity started must be the membership purchase page,
 * carrying the kids premium type and the Discover KidsTube source. find searches the whole
 * fragment tree, because the gate's fragments may sit below the activity's own manager.
 */
package com.zenrimex.cyvabex.ui.tab.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.parental.ParentalArithmeticDialogFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ParentalRequestFragment;

/**
 * Job 75, the kids edition's part: the Discover tab lists KidsTube, whose row asks the parental
 * gate first; past it, a kid without the membership gets the purchase page, not KidsTube.
 */
@RunWith(KidsEdition.class)
public class KidsTubeTest {

    @Test
    public void kidsTubeAsksTheParentalGateThenTheMembership() throws Exception {
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("tube75", "pw");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_DISCOVER).performClick();
        LoggedIn.idle();
        TabDiscoverSupportFragment discover = (TabDiscoverSupportFragment) home.getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_DISCOVER);
        // Stays -1 if no row has id 2, which the assertion below reports. Adapter positions count
        // the header views first: with one header, data index 3 is position 4.
        int row = -1;
        for (int i = 0; i < discover.getAdapter().getData().size(); i++) {
            if (((DiscoverItem) discover.getAdapter().getData().get(i)).getId() == 2) {
                row = i + discover.getAdapter().getHeaderLayoutCount();
            }
        }
        assertTrue("a KidsTube row", row >= 0);
        RecyclerView list = discover.getRecyclerView();
        // Without an explicit measure and layout pass the list creates no view holders, so
        // findViewHolderForAdapterPosition would return null. Scrolling first brings the target
        // row into the 480 by 1600 window.
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // Draining the queue here means every activity checked after the click was started by the
        // click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pages the start opened before (its own Kids Premium page, KidsVipManager.canAutoShowKidsVip)
        }
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        LoggedIn.idle();
        ParentalRequestFragment request = find(main.getSupportFragmentManager(), ParentalRequestFragment.class);
        assertNotNull("parental gate", request);
        // The gate must come up before anything is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        request.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        ParentalArithmeticDialogFragment question = find(main.getSupportFragmentManager(), ParentalArithmeticDialogFragment.class);
        // The field is private, so it is read by reflection. The typed answer is the product of
        // its first two numbers.
        java.lang.reflect.Field numbers = ParentalArithmeticDialogFragment.class.getDeclaredField("topicNumbers");
        numbers.setAccessible(true);
        Integer[] topic = (Integer[]) numbers.get(question);
        ((TextView) question.requireView().findViewById(com.cyvabex.R.id.pvAnswer)).setText(String.valueOf(topic[0] * topic[1]));
        question.requireView().findViewById(com.cyvabex.R.id.tvContinue).performClick();
        // The right answer closes the question 150 ms later (ParentalArithmeticDialogFragment.delayDismiss).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), next.getComponent().getClassName());
        // The extras carry the purchase type and the place the page was opened from.
        assertEquals("kidsPremium", next.getStringExtra("arg_type"));
        assertEquals("kidsTube_discover", next.getStringExtra("arg_from"));
        // Nothing else is started after the purchase page.
        assertNull("no KidsTube page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Depth-first: each fragment is checked before its children, and the first match in that order
     * is returned, or null if the tree holds none.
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
