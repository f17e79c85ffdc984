/*
 * Checks, under the kids-edition runner on a 360 by 640 dp screen, that two pages draw their
 * message rows inside the themed frame and close on Back. The first test builds a chat history and
 * then opens it from Cy's chat. To build it, it sends a text to Cy, sends two texts to Bob,
 * selects both and forwards them to Cy. The second test opens a public account's chat from the
 * new-chat screen. Both pass the opened page's root to assertShownInTheFrame, which checks that
 * the root's first image has a drawable. It also checks that a row's visible rectangle lies whole
 * between the toolbar's bottom and the bottom strip's top.
 */
package com.zenrimex.cyvabex.im;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.newchat.JTNewChatPublicAccountsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.Pair;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.clickMenu;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.menuOf;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.sendText;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.shows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 35 and 43 in the kids edition: a chat history's page and a public account's chat open in the cute
 * theme, their messages over the theme's background and inside its frame (KidsProHelper.addMessageActivityForeground),
 * and Back leaves them.
 */
@RunWith(KidsEdition.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KidsChatPagesTest {

    @Test
    public void aForwardedChatHistoryOpensOverTheThemesBackground() throws Exception {
        ApiServer.get();
        LoggedIn.as("kfwdAnn", "pw1");
        String bob = LoggedIn.create("kfwdBob", "pw2");
        String cy = LoggedIn.create("kfwdCy", "pw3");
        // Cy gets a text first, so the account already has a conversation with Cy before the
        // forward.
        MessageActivity toCy = openChat(Person.create(null, cy, "Cy"));
        sendText(toCy, "hi cy");
        toCy.finish();
        MessageActivity activity = openChat(Person.create(null, bob, "Bob"));
        sendText(activity, "forward me");
        sendText(activity, "and me");
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        // Waits for three Text rows in all and for the third row in the result to carry a message
        // id above 0.
        await(() -> texts.size() == 3 && texts.get(2).getMsgId() > 0);
        // menuOf and clickMenu open the menu of the 'forward me' message and pick Select. A click
        // on the 'and me' row then adds it to the selection.
        menuOf(activity, "forward me");
        clickMenu(activity, "Select");
        ForwardTest.find(ForwardTest.layout(activity.findViewById(R.id.recycler_view)), "and me").performClick();
        LoggedIn.idle();
        Toolbar toolbar = ((ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getBinding().toolbar;
        // The first item of the toolbar menu is fired by its id, and ForwardTest.pickCy completes
        // the forward. Success shows only as a ChatHistory row with a message id above 0.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        ForwardTest.pickCy(activity);
        List<CallLog> histories = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "ChatHistory").findAll();
        await(() -> histories.size() == 1 && histories.get(0).getMsgId() > 0);
        // Bob's chat is finished, so Cy's chat opens as a new MessageActivity.
        activity.finish();

        MessageActivity cyChat = openChat(Person.create(null, cy, "Cy"));
        ChatHistorySupportFragment page = ForwardTest.openTheHistory(cyChat);
        // The first forwarded text must lie inside the frame, and the second must be shown in the
        // history's list too.
        assertShownInTheFrame(page.requireView(), "forward me");
        assertTrue(shows(page.getBinding().recyclerView, "and me"));
        // Back goes through the activity's OnBackPressedDispatcher. After idling, no
        // ChatHistorySupportFragment may remain in the activity's manager.
        cyChat.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();
        assertNull(LoggedIn.find(cyChat.getSupportFragmentManager(), ChatHistorySupportFragment.class));
    }

    @Test
    public void aPublicAccountsChatOpensOverTheThemesBackground() throws Exception {
        // The main activity comes from JTNewChatPublicAccountsTest.teamWrites. The checks below
        // expect exactly one public account, whose chat shows 'Welcome aboard'.
        MainSupportActivity main = JTNewChatPublicAccountsTest.teamWrites("kpa-ann");

        JTNewChatFriendsSupportFragment newChat = new JTNewChatFriendsSupportFragment();
        newChat.setArguments(BundleKt.bundleOf(new Pair<>("keyTypeMasks", 3)));
        main.getHomeFragment().secondaryStart(newChat);
        LoggedIn.idle();
        newChat.requireView().findViewById(R.id.textSelectPublicAccount).performClick();
        LoggedIn.idle();
        RecyclerView accounts = LoggedIn.find(main.getSupportFragmentManager(), unnamed.NewChatPublicAccountsSupportFragment.class)
                .requireView().findViewById(R.id.recyclerView);
        // The wait tolerates a missing adapter and passes once the list holds exactly one item.
        await(() -> accounts.getAdapter() != null && accounts.getAdapter().getItemCount() == 1);
        // The list returned by ForwardTest.layout gives its first child, the single account row,
        // which is clicked to open the account's chat.
        ForwardTest.layout(accounts).getChildAt(0).performClick();
        LoggedIn.idle();
        JTChatPublicAccountSupportFragment chat = LoggedIn.find(main.getSupportFragmentManager(), JTChatPublicAccountSupportFragment.class);
        assertShownInTheFrame(chat.requireView(), "Welcome aboard");
        main.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();
        assertNull(LoggedIn.find(main.getSupportFragmentManager(), JTChatPublicAccountSupportFragment.class));
    }

    /**
     * The page's row with text is laid out as shown, inside the window, below the toolbar and above the cute frame's
     * bottom strip, over the theme's background (the root's first view).
     */
    private static void assertShownInTheFrame(View root, String text) throws Exception {
        // The root must be a ViewGroup whose first child is an ImageView, or the casts throw a
        // ClassCastException. A null drawable means no background was set.
        ImageView background = (ImageView) ((android.view.ViewGroup) root).getChildAt(0);
        assertNotNull(background.getDrawable());
        View toolbar = root.findViewById(R.id.toolbar);
        View strip = root.findViewById(R.id.chat_bottom_placeholder);
        RecyclerView list = root.findViewById(R.id.recycler_view);
        // Rows are searched only after the adapter reports at least one item.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = ForwardTest.find(list, text);
        Rect seen = new Rect();
        // Worked case: a row 60 px tall has a visible rect from 200 to 260, the toolbar sits at y
        // 56 and is 144 px tall (bottom 200), and the strip sits at y 1100; the row passes. A row
        // cut by the window edge has a shorter visible height and fails. row != null covers a text
        // that is not found.
        assertTrue(text + " laid out in " + list, row != null && row.getHeight() > 0 && row.getGlobalVisibleRect(seen)
                && seen.height() == row.getHeight() && seen.top >= yOf(toolbar) + toolbar.getHeight() && seen.bottom <= yOf(strip));
    }

    /**
     * getLocationInWindow fills x then y, so index 1 is the view's top in window coordinates.
     */
    private static int yOf(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
