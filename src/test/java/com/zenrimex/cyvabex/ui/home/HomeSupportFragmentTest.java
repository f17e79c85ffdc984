/*
 * Checks the main screen reached after log-in, under Robolectric with native text measuring. It
 * covers tab switching, a friend row opening his profile card, an empty friends page offering a
 * search, a conversation cell opening its chat, the layout of the chats header shortcuts, and the
 * more menu opening the user centre. Each test logs in as ann and gets bob from @Before, seeds
 * Realm as it needs, then calls start(), which replays the splash's launch into
 * MainSupportActivity. shown() lays a view out at 1080 by 1920 and then searches it for a visible
 * TextView with a given text, the lookup that most assertions rest on.
 */
package com.zenrimex.cyvabex.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.IntentCompat;

import com.cyvabex.R;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main screen after log-in: the launcher opens MainSupportActivity, whose home shows the
 * bottom navigation over the tabs' pages, each listing what the user's Realm keeps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // texts measured as on a phone (the chats tab's header words)
public class HomeSupportFragmentTest {

    /**
     * Built fresh by logIn before each test, but stored in Realm only by the tests that insert
     * him.
     */
    private ServerFriend bob;

    @Before
    public void logIn() {
        LoggedIn.as("ann", "secret");
        bob = new ServerFriend();
        // His uid comes from a created account, so the intents and the chat can carry a real user.
        bob.setUid(LoggedIn.create("bob", "pw"));
        bob.setName("Bob");
        bob.setSortKey("bob");
        bob.setRelationType(13);
    }

    @Test
    public void friendsTabListsAFriendKeptInRealm() {
        // Bob is inserted before start() so the friends page has him when it is built.
        RealmHelper.getInstance().executeTransaction(r -> r.insert(bob));
        HomePrimarySupportFragment home = start();
        // Chats is the tab selected on start.
        assertEquals(MainSupportActivity.TAB_CHATS, home.getSelectedTab());

        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        assertEquals(MainSupportActivity.TAB_FRIENDS, home.getSelectedTab());
        View friends = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS).requireView();
        assertTrue(friends.isShown());
        // The match is the name's TextView; the tap goes two levels up, to the row view that takes
        // the click.
        View row = shown(friends, "Bob");
        assertNotNull(row);

        // A tap on the friend opens the profile card.
        ((View) row.getParent().getParent()).performClick();
        // The profile opens as a separate activity, and its intent carries bob as a Person under
        // "arg_person".
        Intent card = shadowOf(home.requireActivity()).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(bob.getUid(), IntentCompat.getParcelableExtra(card, "arg_person", Person.class).uid);
    }

    @Test
    public void friendsTabWithoutFriendsOffersToFindSome() {
        HomePrimarySupportFragment home = start();
        home.getBottomNavigationView().findViewById(MainSupportActivity.TAB_FRIENDS).performClick();
        LoggedIn.idle();
        View friends = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_FRIENDS).requireView();
        // No friend is stored, so there is no Bob row, and the find-friends button must be visible
        // instead.
        assertNull(shown(friends, "Bob"));
        View find = friends.findViewById(R.id.btn_find_friends);
        assertTrue(find.isShown());

        find.performClick();
        LoggedIn.idle();
        // The add-friends page is looked for in the home fragment's parent fragment manager.
        assertNotNull(SupportHelper.findFragment(home.getParentFragmentManager(), AddFriendsSupportFragment.class));
    }

    @Test
    public void chatsTabListsAConversation() {
        // The conversation links to the managed copy that copyToRealmOrUpdate returns, so its cell
        // can show bob's name.
        RealmHelper.getInstance().executeTransaction(r -> {
            Conversation chat = new Conversation();
            chat.setUid(bob.getUid());
            chat.setServerFriend(r.copyToRealmOrUpdate(bob));
            chat.setTimestamp(System.currentTimeMillis());
            r.insert(chat);
        });
        HomePrimarySupportFragment home = start();
        View chats = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CHATS).requireView();
        assertTrue(chats.isShown());
        View cell = shown(chats, "Bob");
        assertNotNull(cell);

        // A tap on the conversation opens its chat on the home screen.
        ((View) cell.getParent().getParent().getParent()).performClick();
        LoggedIn.idle();
        // The cell's name view sits three levels below the clicked view; the opened chat must be
        // for bob's uid.
        ChatSupportFragment chat = SupportHelper.findFragment(home.getParentFragmentManager(), ChatSupportFragment.class);
        assertNotNull(chat);
        assertEquals(bob.getUid(), chat.person.uid);
    }

    /** The chats tab's header: each shortcut shows its icon over its word, in the window, each of its words whole on a line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void chatsTabsShortcutsShowTheirIconOverTheirWholeWords() {
        HomePrimarySupportFragment home = start();
        View chats = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CHATS).requireView();
        androidx.recyclerview.widget.RecyclerView header = chats.findViewById(R.id.llContainer);
        // For each word, the title must be visible and its icon wholly on screen, ending above the
        // text's top. The text is then rebuilt from its laid-out lines up to maxLines, each
        // trimmed and joined by a space, and must equal the string. A word broken as "Mo" and
        // "ments" rebuilds as "Mo ments" and fails, and so does text cut off past maxLines.
        for (int word : new int[]{R.string.Moments, R.string.KidsTube, R.string.Parent_account}) {
            View title = find(header, home.getString(word));
            assertNotNull(home.getString(word), title);
            Rect text = onScreen(title);
            Rect icon = onScreen(header.findContainingItemView(title).findViewById(R.id.rivForeground));
            assertTrue(home.getString(word) + ": " + icon + " over " + text, !icon.isEmpty() && !text.isEmpty() && icon.bottom <= text.top);
            Layout lines = ((TextView) title).getLayout();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < lines.getLineCount() && i < ((TextView) title).getMaxLines(); i++) {
                shown.add(home.getString(word).substring(lines.getLineStart(i), lines.getLineEnd(i)).trim());
            }
            assertEquals(home.getString(word), String.join(" ", shown));
        }
    }

    /** Where v shows in its window: empty when any of it lies off the window. */
    private static Rect onScreen(View v) {
        // Returns the visible rect only when the view is unclipped; otherwise an empty rect, which
        // the caller's isEmpty checks reject.
        Rect r = new Rect();
        return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight() ? r : new Rect();
    }

    @Test
    public void moreMenuOpensTheUserCentre() {
        HomePrimarySupportFragment home = start();
        View chats = home.getChildFragmentManager().findFragmentByTag("home_tab_" + MainSupportActivity.TAB_CHATS).requireView();
        chats.findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        // The more button shows a PopupWindow; the application's shadow returns the latest one
        // shown.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View settings = shown(menu, home.getString(R.string.Settings));
        assertNotNull(settings);

        androidx.recyclerview.widget.RecyclerView items = menu.findViewById(R.id.recycler_view);
        // The Settings text lies inside a list item, so its view holder's itemView gets the click.
        items.findContainingViewHolder(settings).itemView.performClick();
        LoggedIn.idle();
        assertNotNull(SupportHelper.findFragment(home.getParentFragmentManager(), UserCenterNavHostSupportFragment.class));
    }

    /** The logged-in start: the launcher, then the main screen it opens. */
    private static HomePrimarySupportFragment start() {
        // A logged-in launch must go to MainSupportActivity, which is asserted before that same
        // intent builds the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        assertNotNull(home);
        return home;
    }

    private static View shown(View view, String text) {
        // Idling first lets pending data reach the adapters; the exact 1080 by 1920 layout then
        // creates and places the children so isShown reflects them.
        LoggedIn.idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return find(view, text);
    }

    /**
     * Searches depth first, children in index order, and returns the first shown TextView whose
     * text equals the given text, or null when none does. contentEquals compares against the
     * CharSequence, so styled text matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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
}
