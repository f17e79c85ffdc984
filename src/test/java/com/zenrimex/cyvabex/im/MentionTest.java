/*
 * Checks @mentions in a group chat under Robolectric. Each test creates a group with one other
 * member through MtcGroupManager.createNewGroup and opens its chat. Typing '@' into the input
 * brings up a member-picker dialog among the chat fragment's children. The dialog's window is laid
 * out by hand and the member's name row is clicked, which writes '@Name ' into the input. Sent
 * messages are read back from Realm as At rows of CallLog, whose user data JSON holds a data array
 * with the mentioned uid and beginIndex. The first test also logs in as the mentioned member to
 * find an AtSelf row; the second edits the text and checks the index of the mention that remains.
 */
package com.zenrimex.cyvabex.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import io.reactivex.observers.TestObserver;

import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.await;
import static com.zenrimex.cyvabex.im.ChatSupportFragmentTest.openChat;
import static org.junit.Assert.assertEquals;

/**
 * Job 36's @mention: in a group's chat a typed '@' opens the member picker, the member picked
 * is written into the input, and the text goes out as an "At" message naming them, which the
 * member keeps as mentioning them (AtSelf).
 */
@RunWith(RobolectricTestRunner.class)
public class MentionTest {

    @Test
    public void aMemberPickedAfterAnAtIsMentioned() throws Exception {
        ApiServer.get();
        String eve = LoggedIn.as("atEve", "pw1");
        String fay = LoggedIn.create("atFay", "pw2");
        TestObserver<ServerGroup> made = MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.singletonList(Person.create(null, fay, "Fay"))).test();
        // Waits for either a group or an error, so a failed creation surfaces at assertNoErrors.
        await(() -> made.valueCount() == 1 || made.errorCount() == 1);
        made.assertNoErrors();
        String group = made.values().get(0).getId();
        MessageActivity activity = openChat(Person.create(null, group, "club"));

        EditText input = activity.findViewById(R.id.et_input);
        input.getText().append("@");
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment picker = null;
        // The last DialogFragment among the chat's children is taken as the picker. With none,
        // picker stays null and the next line throws.
        for (Fragment f : chat.getChildFragmentManager().getFragments()) if (f instanceof DialogFragment) picker = (DialogFragment) f;
        View sheet = picker.requireDialog().getWindow().getDecorView();
        // Width is exactly 1080 and height at most 1920, so the sheet's children get a size and
        // the name rows can be found.
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, 1920);
        ((View) find(sheet, "Fay").getParent()).performClick();
        LoggedIn.idle();
        // The pick must leave '@Fay ' with its trailing space, so the appended 'hi' gives '@Fay
        // hi'.
        assertEquals("@Fay ", input.getText().toString());
        input.getText().append("hi");
        activity.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "At").findAll();
        await(() -> sent.size() == 1 && sent.get(0).getMsgId() > 0);
        // The first entry of the user data's data array must name the mentioned member by uid.
        JSONObject mention = new JSONObject(sent.get(0).getUserData()).getJSONArray("data").getJSONObject(0);
        assertEquals("@Fay hi", sent.get(0).getContent());
        assertEquals(fay, mention.getString("uid"));

        // Fay logs in on this device: she keeps it as a message that mentions her.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("atFay", "pw2");
        // Fay's copy is stored under the group's uid with type AtSelf, and its sender must be Eve.
        await(() -> RealmHelper.getRealm().where(CallLog.class).equalTo("uid", group).equalTo("type", "AtSelf").findFirst() != null);
        assertEquals(eve, RealmHelper.getRealm().where(CallLog.class).equalTo("type", "AtSelf").findFirst().getSenderUid());
    }

    /**
     * Typing over the last character of a mention removes that mention; the mention after it
     * moves by the typed character and goes out at its new place.
     */
    @Test
    public void typingOverAMentionsLastCharacterKeepsTheNextMentionsPlace() throws Exception {
        ApiServer.get();
        LoggedIn.as("atGil", "pw1");
        String hal = LoggedIn.create("atHal", "pw2");
        TestObserver<ServerGroup> made = MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "band", null,
                Collections.singletonList(Person.create(null, hal, "Hal"))).test();
        await(() -> made.valueCount() == 1 || made.errorCount() == 1);
        made.assertNoErrors();
        MessageActivity activity = openChat(Person.create(null, made.values().get(0).getId(), "band"));
        EditText input = activity.findViewById(R.id.et_input);
        // Two picks of Hal give '@Hal @Hal '. The first mention spans indexes 0 to 4, including
        // its space, and the second starts at 5.
        mention(activity, input, "Hal");
        mention(activity, input, "Hal");
        assertEquals("@Hal @Hal ", input.getText().toString());

        // Replacing index 4, the space that ends the first '@Hal ', with 'x' gives '@Halx@Hal '
        // for a moment. The first mention is then removed whole, leaving 'x@Hal ', and the second
        // mention moves from 5 to 1.
        input.getText().replace(4, 5, "x");
        LoggedIn.idle();
        assertEquals("x@Hal ", input.getText().toString());
        activity.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();
        List<CallLog> sent = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "At").findAll();
        await(() -> sent.size() == 1);
        JSONObject mention = new JSONObject(sent.get(0).getUserData()).getJSONArray("data").getJSONObject(0);
        // The mention sent must begin at 1, its place after the edit.
        assertEquals("1", mention.getString("beginIndex"));
    }

    /** Types an '@' at the end of the input and picks name in the member picker it opens. */
    private static void mention(MessageActivity activity, EditText input, String name) {
        // Same steps as the first test's pick: type '@', take the last DialogFragment under the
        // chat, lay out its window and click the parent of the row whose text is name.
        input.getText().append("@");
        LoggedIn.idle();
        ChatSupportFragment chat = (ChatSupportFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        DialogFragment picker = null;
        for (Fragment f : chat.getChildFragmentManager().getFragments()) if (f instanceof DialogFragment) picker = (DialogFragment) f;
        View sheet = picker.requireDialog().getWindow().getDecorView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        sheet.layout(0, 0, 1080, 1920);
        ((View) find(sheet, name).getParent()).performClick();
        LoggedIn.idle();
    }

    private static View find(View root, String text) {
        // Depth-first search for the first TextView whose text equals text; contentEquals also
        // matches styled CharSequence text. Returns null when none does, and the callers then
        // throw on getParent.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
