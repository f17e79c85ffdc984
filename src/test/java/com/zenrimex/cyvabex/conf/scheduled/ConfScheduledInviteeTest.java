package com.zenrimex.cyvabex.conf.scheduled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;

import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cloud.JCConferenceInfo;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.ShareIntoChatTest;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.pick.JTPickUserDialogFragment;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 63 on the invitee's side: a class of its own, started once (WorkManager is set up once a JVM, and a message
 * received after a second process start in one JVM would be kept twice).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfScheduledInviteeTest {

    /**
     * Jobs 63, 61: the host shares her scheduled meeting with a friend from its info page
     * and starts it there: she is in the meeting, under its number and title. The friend's phone keeps the meeting
     * as the card arrives, with its reminders; the info page the card opens shows its title and time, and its Start
     * takes him into the host's room.
     */
    @Test
    public void anInviteeKeepsTheSharedMeetingAndJoinsTheRoomTheHostStarted() throws Exception {
        LoggedIn.start();
        new WorkManagerInitializer().create(RuntimeEnvironment.getApplication());
        String gwen = LoggedIn.create("confStartGwen", "pw");
        String hugo = LoggedIn.create("confStartHugo", "pw");
        LoggedIn.logIn("confStartGwen", "pw");
        ServerFriend friend = new ServerFriend();
        friend.setUid(hugo);
        friend.setName("Hugo");
        friend.setSortKey("hugo");
        friend.setRelationType(13);
        RealmHelper.getInstance().executeTransaction(r -> r.insert(friend));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainSupportActivity main = ConfScheduledSupportFragmentTest.main();
        Calendar start = ConfScheduledSupportFragmentTest.schedule(main, "Chess night");
        ConfScheduledInfoSupportFragment info = LoggedIn.find(main.getSupportFragmentManager(), ConfScheduledInfoSupportFragment.class);
        String number = info.mConfScheduledLog.getConfNumber();
        info.btnShare.performClick();
        LoggedIn.idle();
        ShareIntoChatTest.pick(ShareIntoChatTest.laidOut(LoggedIn.find(info.getChildFragmentManager(), JTPickUserDialogFragment.class)), "Hugo");
        LoggedIn.await(() -> {
            CallLog card = RealmHelper.getRealm().where(CallLog.class).equalTo("type", "ConfSchedule").findFirst();
            return card != null && card.getMsgId() > 0;
        });

        info.btnStart.performClick();
        JCConferenceInfo room = joined(gwen);
        assertEquals(number, room.getConfNumber());
        assertEquals("Chess night", room.getTitle());

        // Hugo's phone (Gwen's drops out of the meeting, which keeps her): the card's arrival keeps the meeting.
        MtcCli.Mtc_CliNetworkChanged(-2);
        LoggedIn.idle();
        // Both phones share this device's WorkManager and Realm: Gwen's meeting end is done on her phone (its
        // connected time's update finds her copy and cancels its reminders, on the realm thread) before she logs out.
        String uuid = info.mConfScheduledLog.getUuid();
        LoggedIn.await(() -> reminders(uuid) == 0);
        MtcCli.Mtc_CliNetworkChanged(-1);
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("confStartHugo", "pw");
        LoggedIn.await(() -> RealmHelper.getRealm().where(ConfScheduledLog.class).equalTo("confNumber", number).findFirst() != null);
        ConfScheduledLog kept = RealmHelper.getRealm().where(ConfScheduledLog.class).equalTo("confNumber", number).findFirst();
        assertEquals(uuid, kept.getUuid());
        LoggedIn.await(() -> reminders(uuid) == 2); // set just after the row is kept

        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MessageActivity.class).putExtra(MessageActivity.EXTRA_PERSON, Person.create(null, gwen, "Gwen"))).setup().get();
        LoggedIn.idle();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.content).performClick();
        LoggedIn.idle();
        ConfScheduledInfoSupportFragment card = LoggedIn.find(chat.getSupportFragmentManager(), ConfScheduledInfoSupportFragment.class);
        assertEquals("Chess night", card.mConfScheduledTitle.getText().toString());
        start.set(Calendar.HOUR_OF_DAY, 16);
        start.set(Calendar.MINUTE, 30);
        assertEquals(ConfScheduledUtils.formatConfTime(start.getTimeInMillis()), card.mConfScheduledStartTime.getText().toString());

        card.btnStart.performClick();
        room = joined(hugo);
        assertEquals(number, room.getConfNumber());
        assertNotNull(room.getParticipant(gwen));
    }

    /** The reminder works set for the meeting uuid and not yet run or cancelled. */
    private static long reminders(String uuid) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag(uuid).get().stream()
                    .filter(w -> !w.getState().isFinished()).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The meeting this phone's start or join has taken user into. */
    private static JCConferenceInfo joined(String user) {
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null
                && user.equals(ConfManager.getInstance().getConf().getConferenceInfo().getSelf().getUserId()));
        return ConfManager.getInstance().getConf().getConferenceInfo();
    }
}
