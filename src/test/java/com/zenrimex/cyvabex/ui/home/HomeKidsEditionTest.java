/*
 * Tests the kids edition's main screen under the KidsEdition runner, with native graphics so text
 * is measured as on a device. One test taps the chats tab's Moments shortcut and follows it
 * through a feature guide, a parental request and an arithmetic question to the moments list. The
 * other seeds a muted friend's conversation and checks that his cell's views lie whole inside it.
 * tap() dispatches a down and up touch pair through the window's root, so the views' touch
 * handling runs instead of a direct performClick.
 */
package com.zenrimex.cyvabex.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.parental.ParentalArithmeticDialogFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.NewFeatureGuideDialogFragment;
import unnamed.ParentalRequestFragment;

/** The kids edition's main screen: the Chats tab's header shortcuts and its cells. */
@RunWith(KidsEdition.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as on a phone (the cells' names)
public class HomeKidsEditionTest {

    /** A finger on Moments opens the moments' guide; past it and the parental gate, the kid's moments. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void momentsShortcutOpensTheGuideThenTheMoments() throws Exception {
        // Every request to the mock API server gets a 404, so no server data shapes the screens.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.as("kidMoments", "pw");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        // The chats tab's header is a RecyclerView; the loop keeps the last item whose tvTitle
        // equals the Moments string, and items without a tvTitle are skipped.
        RecyclerView header = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CHATS)
                .requireView().findViewById(R.id.llContainer);
        View moments = null;
        for (int i = 0; i < header.getChildCount(); i++) {
            TextView word = header.getChildAt(i).findViewById(R.id.tvTitle);
            if (word != null && home.getString(R.string.Moments).contentEquals(word.getText())) {
                moments = header.getChildAt(i);
            }
        }
        assertNotNull("Moments", moments);
        // A dispatched touch, not performClick, opens the guide.
        tap(moments);

        NewFeatureGuideDialogFragment guide = LoggedIn.find(main.getSupportFragmentManager(), NewFeatureGuideDialogFragment.class);
        assertNotNull("the moments' guide", guide);
        TextView title = guide.requireView().findViewById(R.id.tv_title);
        assertEquals(home.getString(R.string.Share_moments_title), title.getText().toString());
        assertTrue(title.isShown());
        // Confirming the guide leads to the parental gate, not straight to the moments.
        tap(guide.requireView().findViewById(R.id.tv_ok));
        ParentalRequestFragment request = LoggedIn.find(main.getSupportFragmentManager(), ParentalRequestFragment.class);
        assertNotNull("parental gate", request);
        // Continue on the request opens the arithmetic question.
        request.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        ParentalArithmeticDialogFragment question = LoggedIn.find(main.getSupportFragmentManager(), ParentalArithmeticDialogFragment.class);
        // The question's two operands are read by reflection from its topicNumbers field, and
        // their product is typed as the answer; operands 3 and 4 give "12".
        java.lang.reflect.Field numbers = ParentalArithmeticDialogFragment.class.getDeclaredField("topicNumbers");
        numbers.setAccessible(true);
        Integer[] topic = (Integer[]) numbers.get(question);
        ((TextView) question.requireView().findViewById(R.id.pvAnswer)).setText(String.valueOf(topic[0] * topic[1]));
        question.requireView().findViewById(R.id.tvContinue).performClick();
        // The right answer closes the question 150 ms later (ParentalArithmeticDialogFragment.delayDismiss).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // This runs only after the looper has advanced past the delayed dismissal.
        assertNotNull("the kid's moments", LoggedIn.find(main.getSupportFragmentManager(), MomentListSupportFragment.class));
    }

    /**
     * At phone size a friend's cell on the Chats tab holds its avatar, both call buttons and the name whole;
     * his chat muted, the cell shows its mute mark.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aFriendsCellHoldsItsAvatarButtonsAndName() {
        // Tomas gets a real account's uid and is marked muted, and his conversation is stored
        // muted in the same transaction.
        LoggedIn.as("kidCells", "pw");
        ServerFriend tomas = new ServerFriend();
        tomas.setUid(LoggedIn.create("kidCellsTomas", "pw"));
        tomas.setName("Tomas Vale");
        tomas.setRelationType(13);
        tomas.setMute(true);
        // copyToRealmOrUpdate returns the managed friend, which the conversation links to before
        // insert stores it.
        RealmHelper.getInstance().executeTransaction(r -> {
            Conversation chat = new Conversation();
            chat.setUid(tomas.getUid());
            chat.setServerFriend(r.copyToRealmOrUpdate(tomas));
            chat.setMute(1);
            chat.setTimestamp(System.currentTimeMillis());
            r.insert(chat);
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        RecyclerView list = main.getHomeFragment().getPrimaryFragment().getChildFragmentManager()
                .findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CHATS).requireView().findViewById(R.id.recycler_view);
        // Only a friend's cell has a video-call button, so the last child with one is taken as
        // Tomas's cell.
        View cell = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.btnVideoCall) != null) {
                cell = list.getChildAt(i);
            }
        }
        assertNotNull("Tomas's cell", cell);
        Rect box = new Rect();
        // box is the cell's visible area in window coordinates, which every checked view must fall
        // within.
        cell.getGlobalVisibleRect(box);
        // Each view must be visible, unclipped (its visible size equals its own size) and inside
        // the cell; the message names the failing id.
        for (int id : new int[]{R.id.ivAvatar, R.id.btnVoiceCall, R.id.btnVideoCall, R.id.tvName, R.id.ivMute}) {
            View v = cell.findViewById(id);
            Rect seen = new Rect();
            assertTrue(v.getResources().getResourceEntryName(id) + " whole in " + box,
                    v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight() && box.contains(seen));
        }
        assertNotNull("the mute mark's picture", ((ImageView) cell.findViewById(R.id.ivMute)).getDrawable());
        TextView name = cell.findViewById(R.id.tvName);
        assertEquals("Tomas Vale", name.getText().toString());
        // A single layout line means the name is whole or ellipsized, never wrapped onto a second
        // line.
        assertEquals("the name's lines (one: whole or ellipsized)", 1, name.getLayout().getLineCount());
    }

    /** A finger's tap at the middle of the view, through its window's root. */
    public static void tap(View view) {
        // The tap point is the view's centre in window coordinates: a view at (100, 200) sized 80
        // by 40 is tapped at (140, 220).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up use the same point, with the up 50 ms after the down; the root's hit testing
        // routes them to whatever view lies there.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs work posted by the touch handling before the caller looks for the screen it opened.
        LoggedIn.idle();
    }
}
