package com.zenrimex.cyvabex.conf.scheduled;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.ui.home.HomePrimarySupportFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import io.reactivex.observers.TestObserver;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 63: a conference scheduled from the new-chat screen's "schedule" row (the chats tab's +): its
 * title and start time set on the form, Done reserves it on the cloud SDK (the stand-in keeps the
 * reservation), the app keeps it with its two reminder workers and opens its info page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfScheduledSupportFragmentTest {

    @Test
    public void schedulesAConference() throws Exception {
        LoggedIn.as("confSchedule", "pw");
        if (!WorkManager.isInitialized()) new WorkManagerInitializer().create(RuntimeEnvironment.getApplication()); // the manifest's startup entry, once a process
        MainSupportActivity main = main();
        Calendar start = schedule(main, "Maths club");

        ConfScheduledLog kept = RealmHelper.getInstance().where(ConfScheduledLog.class).equalTo("title", "Maths club").findFirst();
        assertNotNull(kept);
        start.set(Calendar.HOUR_OF_DAY, 16);
        start.set(Calendar.MINUTE, 30);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        assertEquals(start.getTimeInMillis(), kept.getStartTime());
        assertEquals(10, kept.getConfNumber().length());
        // Its two reminders; the info page's refresh may set them again (cancelled, then added anew, on the realm thread),
        // so they are counted once set, not caught in between.
        String uuid = kept.getUuid();
        LoggedIn.await(() -> reminders(main, uuid) == 2);
        ConfScheduledInfoSupportFragment info = LoggedIn.find(main.getSupportFragmentManager(), ConfScheduledInfoSupportFragment.class);
        assertEquals("Maths club", ((TextView) info.requireView().findViewById(R.id.tv_conf_scheduled_title)).getText().toString());
    }

    /**
     * Job 63, the host's Cancel meeting (info page > More): the meeting leaves the host's phone, and the
     * reservation an invitee's phone looks up on the SDK is kept as cancelled, as his copy of it then reads.
     */
    @Test
    public void cancelMeetingRemovesTheReservation() throws Exception {
        LoggedIn.as("confScheduleCancel", "pw");
        if (!WorkManager.isInitialized()) new WorkManagerInitializer().create(RuntimeEnvironment.getApplication());
        MainSupportActivity main = main();
        schedule(main, "Chess night");
        ConfScheduledInfoSupportFragment info = LoggedIn.find(main.getSupportFragmentManager(), ConfScheduledInfoSupportFragment.class);
        String uuid = info.mConfScheduledLog.getUuid();

        info.getSupportToolbar().getMenu().performIdentifierAction(1, 0); // More
        LoggedIn.idle();
        RecyclerView sheet = LoggedIn.find(info.getChildFragmentManager(), SingleChoiceBottomSheetDialogFragment.class).getBinding().recyclerView;
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        List<?> rows = ((BaseQuickAdapter<?, ?>) sheet.getAdapter()).getData();
        sheet.findViewHolderForAdapterPosition(rows.indexOf(rows.stream().filter(r -> ((SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData) r).itemId == R.string.cancel_meeting).findFirst().get()))
                .itemView.performClick();
        LoggedIn.idle();
        LoggedIn.find(main.getSupportFragmentManager(), BasicConfirmDialogFragment.class).lbConfirm.performClick();

        LoggedIn.await(() -> RealmHelper.getInstance().where(ConfScheduledLog.class).equalTo("uuid", uuid).findFirst() == null);
        TestObserver<JCConferenceReserveInfo> reserved = RxConf.querySingleReserveConf(uuid).test();
        LoggedIn.await(() -> reserved.valueCount() > 0 || reserved.errorCount() > 0);
        ConfScheduledLog invitees = ConfScheduledLog.fromScheduleInfo(reserved.values().get(0));
        ConfScheduledManager.updateConfScheduleStateByJCConferenceReserveInfo(invitees, reserved.values().get(0));
        assertTrue(invitees.isCanceled());
    }

    /** A start time already past is refused with its notice: the form keeps its time. */
    @Test
    public void aStartAlreadyPastIsRefused() throws Exception {
        // The day's middle in this test's zone, so that an hour ago is today.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        LoggedIn.as("confSchedulePast", "pw");
        MainSupportActivity main = main();
        ConfScheduledSupportFragment form = openForm(main);
        String shown = form.startTimeText.getText().toString();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -1);

        form.startTimeRow.performClick();
        LoggedIn.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedIn.idle();

        assertEquals(main.getString(R.string.conf_scheduled_start_time_remind), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(shown, form.startTimeText.getText().toString());
        assertTrue(form.calendar.getTimeInMillis() > System.currentTimeMillis());
    }

    /** Schedules title from the form, for tomorrow at 16:30 (its day returned), and waits for its info page. */
    static Calendar schedule(MainSupportActivity main, String name) {
        ConfScheduledSupportFragment form = openForm(main);
        form.titleRow.performClick();
        LoggedIn.idle();
        EditTextDialogFragment title = LoggedIn.find(main.getSupportFragmentManager(), EditTextDialogFragment.class);
        title.etContent.setText(name);
        title.lbOk.performClick();
        LoggedIn.idle();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        form.onDateSet(null, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        form.startTimeRow.performClick();
        LoggedIn.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(16, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedIn.idle();
        form.toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        LoggedIn.await(() -> LoggedIn.find(main.getSupportFragmentManager(), ConfScheduledInfoSupportFragment.class) != null);
        return start;
    }

    private static ConfScheduledSupportFragment openForm(MainSupportActivity main) {
        HomePrimarySupportFragment home = main.getHomeFragment().getPrimaryFragment();
        ((TabSupportFragment) home.getChildFragmentManager().findFragmentByTag("home_tab_" + home.getSelectedTab())).openNewChat(2);
        LoggedIn.idle();
        LoggedIn.find(main.getSupportFragmentManager(), com.zenrimex.cyvabex.ui.newchat.JTNewChatFriendsSupportFragment.class)
                .requireView().findViewById(R.id.textScheduleConf).performClick();
        LoggedIn.idle();
        return LoggedIn.find(main.getSupportFragmentManager(), ConfScheduledSupportFragment.class);
    }

    /** The reminders of the conference uuid that WorkManager still has to run. */
    private static long reminders(MainSupportActivity main, String uuid) {
        try {
            List<WorkInfo> works = WorkManager.getInstance(main).getWorkInfosByTag(uuid).get();
            return works.stream().filter(w -> !w.getState().isFinished()).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static MainSupportActivity main() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        return main;
    }
}
