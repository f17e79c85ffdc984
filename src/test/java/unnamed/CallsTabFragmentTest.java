/*
 * Checks the calls tab end to end under Robolectric: each test drives a real call through
 * CallManager or the MtcCall client, waits until the call log in Realm records the outcome, then
 * opens the app from its launcher and looks for the row on screen. The helpers share one flow:
 * callsTab builds the splash and main screens and picks the tab, shown lays the tab out and polls
 * until a text appears, find searches the view tree depth first, and row maps a found view back to
 * its list item. state reads the log entry that the waits poll.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.call.main.CallMainFragment;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.realm.Realm;

/**
 * Job 56, the calls tab (main_navigation_calls) over the call log: a call made and ended is
 * listed, and its row calls the user back; a call the user missed is listed as missed, unread.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTabFragmentTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own nanoTime suffix
     * and creates user names that no other test in the run uses.
     */
    private final String suffix = "" + System.nanoTime();

    @Test
    public void aCallMadeAndEndedIsListedAndItsRowCallsBack() {
        LoggedIn.as("ann" + suffix, "pw");
        String bob = LoggedIn.create("bob" + suffix, "pw");
        // Robolectric treats a permission as denied until it is granted on the shadow application,
        // so this comes before callOut.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // ann calls bob and hangs up while it rings.
        CallManager.getInstance().callOut(RuntimeEnvironment.getApplication(), Person.create(null, bob, "bob"), false, "test");
        LoggedIn.idle();
        // Robolectric only records started activities, so the CallActivity intent is taken from
        // the shadow and built by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, next).setup();
        // peek reads the head of the queue and leaves it there, so the call stays in CallManager's
        // list.
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        // The wait needs both conditions: state returns -1 until a conversation row for bob
        // exists.
        LoggedIn.await(() -> call.getCallState() == 4 && state(bob) != -1);
        CallMainFragment main = (CallMainFragment) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallMainFragment).findFirst().get();
        main.endCallButton.performClick();
        // Runs every main-thread task posted with a delay of up to 1.1 s before the screen is torn
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.pause().stop().destroy();
        // The hang-up is logged asynchronously, so the tab is opened only after bob's logged state
        // changes to 2.
        LoggedIn.await(() -> state(bob) == 2);

        View tab = callsTab();
        View name = shown(tab, "bob");
        assertNotNull(name);
        View row = row(tab, name);
        assertNotNull(find(row, RuntimeEnvironment.getApplication().getString(R.string.Canceled)));

        // A tap on the row calls bob again.
        row.performClick();
        LoggedIn.idle();
        // The redial is queued asynchronously, so this waits until the list holds exactly one call
        // before peeking.
        LoggedIn.await(() -> CallManager.getInstance().mJTCallList.size() == 1);
        JTCall again = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertEquals(bob, again.getServerFriend().getUid());
        assertTrue(!again.isIncomingCall());
        assertEquals(CallActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCallTheUserMissedIsListedAsMissed() {
        // Unlike the first test, nobody is logged in at this point: carl has to log in first so
        // that he can place the call.
        LoggedIn.start();
        String ann = LoggedIn.create("ann" + suffix, "pw");
        LoggedIn.create("carl" + suffix, "pw");
        // carl's phone calls ann, who then logs in here and is rung; carl hangs up before she answers.
        LoggedIn.logIn("carl" + suffix, "pw");
        long carlsCall = MtcCall.Mtc_CallJ(ann, 0L, "{\"MtcCallInfoDisplayNameKey\":\"carl\"}");
        assertTrue(carlsCall > 0);
        // carl is logged out so that ann can log in on the same client and receive his call.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("ann" + suffix, "pw");
        LoggedIn.idle();
        // The incoming call's notification (the app is not in view) opens the call screen.
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Takes the first posted notification; the saved intent inside its full-screen
        // PendingIntent is the one that opens CallActivity.
        Intent full = shadowOf(shadowOf(nm).getAllNotifications().get(0).fullScreenIntent).getSavedIntent();
        ActivityController<CallActivity> screen = Robolectric.buildActivity(CallActivity.class, full).setup();
        String carl = ((JTCall) CallManager.getInstance().mJTCallList.peek()).getServerFriend().getUid();
        MtcCall.Mtc_CallTerm(carlsCall, 0L, "");
        // Waits for the call log to record state 3 for carl after the caller hangs up.
        LoggedIn.await(() -> state(carl) == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        screen.pause().stop().destroy();

        View tab = callsTab();
        TextView name = (TextView) shown(tab, "carl");
        assertNotNull(name);
        assertEquals(ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.call_log_item_name_missed_text_color), name.getCurrentTextColor());
        View row = row(tab, name);
        assertNotNull(find(row, RuntimeEnvironment.getApplication().getString(R.string.Missed)));
        // Matches a TextView whose text is exactly "1" in carl's row.
        assertNotNull(find(row, "1"));
    }

    /** The logged-in start (the launcher, then the main screen), with the calls tab picked. */
    private static View callsTab() {
        // The splash screen only starts the next activity, so its recorded intent is replayed into
        // MainSupportActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_CALLS).performClick();
        LoggedIn.idle();
        assertEquals(MainSupportActivity.TAB_CALLS, home.getSelectedTab());
        // requireView throws if the tab fragment has no view, which fails the test instead of
        // returning null.
        View tab = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CALLS).requireView();
        assertTrue(tab.isShown());
        return tab;
    }

    /** The state of the last call with the user, as the call log's conversation with them keeps it. */
    private static int state(String uid) {
        // try-with-resources closes this Realm instance even when the query throws.
        try (Realm realm = RealmHelper.getInstance()) {
            CallConversation log = realm.where(CallConversation.class).equalTo("uid", uid).findFirst();
            return log == null ? -1 : log.getState();
        }
    }

    /** The list row that holds the view. */
    private static View row(View tab, View inRow) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Gives null if inRow is not inside one of the list's item views.
        return list.findContainingItemView(inRow);
    }

    /**
     * find only accepts views that are shown, and rows exist only after layout, so each poll
     * measures and lays out the tab at a fixed 1080x1920 before it searches. The one-element array
     * carries the match out of the lambda, which can only capture effectively final locals.
     */
    private static View shown(View view, String text) {
        View[] found = new View[1];
        LoggedIn.await(() -> {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            return (found[0] = find(view, text)) != null;
        });
        return found[0];
    }

    private static View find(View view, String text) {
        // contentEquals also compares styled CharSequence text. isShown needs the view and every
        // ancestor to be visible and attached.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, depth first, so the first match wins, for example
            // the first "bob" in the list.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
