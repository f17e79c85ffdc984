package com.zenrimex.cyvabex.im;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat screen (MessageActivity hosting ChatSupportFragment) of a logged-in user: messages
 * written in its input panel go out through the SDK stand-in, are kept in Realm and shown, and the
 * other user receives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSupportFragmentTest {

    @Test
    public void sendsATextThatTheOtherUserReceives() throws Exception {
        LoggedIn.start();
        String bob = LoggedIn.create("bob", "pw2");
        String ann = LoggedIn.as("ann", "pw1");
        MessageActivity activity = openChat(Person.create(null, bob, "bob"));

        EditText input = activity.findViewById(R.id.et_input);
        input.setText("  ");
        activity.findViewById(R.id.ib_send_text).performClick();
        input.setText("hello bob");
        activity.findViewById(R.id.ib_send_text).performClick();
        LoggedIn.idle();

        assertEquals("", input.getText().toString());
        List<CallLog> texts = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> texts.size() == 1 && texts.get(0).getMsgId() > 0);
        assertEquals("hello bob", texts.get(0).getContent());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(shows(list, "hello bob"));

        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("bob", "pw2");
        List<CallLog> received = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").findAll();
        await(() -> received.size() == 1);
        assertEquals(ann, received.get(0).getUid());
        assertEquals("hello bob", received.get(0).getContent());
        assertTrue(received.get(0).isIncoming());
    }

    private static MessageActivity openChat(Person person) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, person);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        LoggedIn.idle();
        return activity;
    }

    /** Whether a row of the list shows text (in its content view). */
    private static boolean shows(RecyclerView list, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View content = list.getChildAt(i).findViewById(R.id.content);
            if (content instanceof TextView && text.contentEquals(((TextView) content).getText())) {
                return true;
            }
        }
        return false;
    }

    /** Idles the main looper until done holds, up to five seconds: the SDK calls run on Rx threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            LoggedIn.idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
