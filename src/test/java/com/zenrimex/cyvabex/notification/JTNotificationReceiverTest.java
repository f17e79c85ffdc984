package com.zenrimex.cyvabex.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcNotify;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.realm.RealmHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The actions of a received message's notification, handled by JTNotificationReceiver: a reply
 * typed in the notification goes to the sender, and the chat is marked read (the receiver marks it
 * read after the reply, as its mark-as-read action does).
 */
@RunWith(RobolectricTestRunner.class)
public class JTNotificationReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The sender (another account on the SDK stand-in, kept for the whole run as the stand-in
     * keeps accounts) writes to the user, who then logs in and receives it; the sender's uid.
     */
    private String receives(String user, String sender, String text) throws Exception {
        LoggedIn.start();
        String bob = LoggedIn.create(user, "pw2");
        String ann = LoggedIn.create(sender, "pw1");
        LoggedIn.logIn(sender, "pw1");
        assertEquals(0, MtcIm.Mtc_ImSendText(MtcNotify.addCallback((n, c, i) -> { }), bob, text, ""));
        LoggedIn.idle();
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn(user, "pw2");
        await(() -> action(R.string.Reply) != null);
        return ann;
    }

    /** The action of the message's notification with that title, or null. */
    private Notification.Action action(int title) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (app.getString(title).contentEquals(a.title)) {
                    return a;
                }
            }
        }
        return null;
    }

    private static List<CallLog> texts() {
        return RealmHelper.getRealm().where(CallLog.class).equalTo("type", "Text").sort("timestamp").findAll();
    }

    @Test
    public void replyFromTheNotificationGoesToTheSenderAndReadsTheChat() throws Exception {
        String ann = receives("bob", "ann", "are you there?");
        assertNotNull(action(R.string.Mark_as_read));
        Notification.Action reply = action(R.string.Reply);

        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("key_reply_result", "yes");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        reply.actionIntent.send(app, 0, typed);
        LoggedIn.idle();

        List<CallLog> texts = texts();
        await(() -> texts.size() == 2 && texts.get(1).getMsgId() > 0 && texts.get(0).isRead());
        assertEquals("yes", texts.get(1).getContent());
        assertEquals(ann, texts.get(1).getUid());
        assertFalse(texts.get(1).isIncoming());
    }

    /** Idles until done holds, up to fifteen seconds: the SDK calls and the receiver's delays run on Rx threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }
}
