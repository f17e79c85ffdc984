/*
 * Opens a friend's chat under Robolectric, shows the chat's more-tools list and clicks the row
 * labelled with the poll string. It then checks that a BridgeWebViewActivity was started with a
 * poll-creation URL for that friend, and that the profile's imNewFeatureShownVersion property
 * moves from below 260319 to exactly 260319. The private find helper searches a row's view tree
 * for the label.
 */
package com.zenrimex.cyvabex.im;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 37: the chat's more tools offer a poll, marked new until used once; it opens the poll
 * page (a web page of the app's H5 site) that creates one for this chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PollTest {

    @Test
    public void theMoreToolsPollOpensThePollPageOfTheChat() throws Exception {
        ApiServer.get();
        LoggedIn.as("pollAnn", "pw1");
        String bob = LoggedIn.create("pollBob", "pw2");
        MessageActivity activity = openChat(Person.create(null, bob, "Bob"));

        activity.findViewById(R.id.iv_more).performClick();
        LoggedIn.idle();
        RecyclerView more = activity.findViewById(R.id.rv_more);
        // A RecyclerView only creates its child rows once measured and laid out; the width is
        // exactly 1080 and the height at most 1920.
        more.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        more.layout(0, 0, 1080, more.getMeasuredHeight());
        View poll = null;
        // Every row is checked and the last match is kept; if no row carries the label, poll stays
        // null and the click below fails the test.
        for (int i = 0; i < more.getChildCount(); i++) {
            TextView name = find(more.getChildAt(i), activity.getString(R.string.poll));
            if (name != null) poll = more.getChildAt(i);
        }
        // optInt returns 0 when the key is absent, so a fresh profile also passes this check.
        assertTrue(JTProfileManager.getInstance().mLocalProps.optInt("imNewFeatureShownVersion", 0) < 260319);
        poll.performClick();
        LoggedIn.idle();

        // The click's result is read from the intent the activity started, not from a new screen.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BridgeWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL is the failure message, so a mismatch shows it; the friend's uid is expected as
        // groupId.
        assertTrue(page.getStringExtra("extra_url"), page.getStringExtra("extra_url").endsWith("/poll/?page=create&groupId=" + bob));
        // Used once, the tool is no longer new.
        assertEquals(260319, JTProfileManager.getInstance().mLocalProps.optInt("imNewFeatureShownVersion", 0));
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, or null;
     * contentEquals compares a CharSequence, so styled text still matches.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
