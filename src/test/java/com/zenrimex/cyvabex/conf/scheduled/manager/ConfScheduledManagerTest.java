package com.zenrimex.cyvabex.conf.scheduled.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.common.util.concurrent.ListenableFuture;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;

import io.reactivex.observers.TestObserver;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Job 63, reminders: a scheduled conference the app keeps (ConfScheduledManager.addConfScheduled)
 * puts its two workers in WorkManager, the reminder first and the start (at the start time) after it;
 * the reminder, run as WorkManager runs it with the input the app gave it, posts the conference's
 * notification 15 minutes before the start, and a reminder for another account's schedule posts none.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfScheduledManagerTest {

    @Test
    public void aScheduledConferenceIsReminded() throws Exception {
        LoggedIn.as("confRemind", "pw");
        Context app = RuntimeEnvironment.getApplication();
        new WorkManagerInitializer().create(app); // work-runtime's androidx.startup entry (the manifest's)
        long start = System.currentTimeMillis() + ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME + 2000;
        ConfScheduledLog log = new ConfScheduledLog().setUuid("confRemind-1").setConfNumber("1000000042")
                .setTitle("Maths").setStartTime(start).setDuration(30);

        TestObserver<Object> saved = ConfScheduledManager.addConfScheduled(app, log).test();
        LoggedIn.await(() -> saved.valueCount() == 1);
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag("confRemind-1").get();
        assertEquals(2, works.size());
        WorkInfo remind = works.get(0).getTags().contains(ConfScheduledRemindNotificationWorker.class.getName()) ? works.get(0) : works.get(1);
        WorkInfo begin = remind == works.get(0) ? works.get(1) : works.get(0);
        assertEquals(WorkInfo.State.BLOCKED, begin.getState()); // the start waits for the reminder

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(ListenableWorker.Result.success(), run(new ConfScheduledRemindNotificationWorker(app, parameters(app, remind))));
        assertNotNull(notifications.getNotification("confRemind-1", 190737));

        // Another account's schedule (its owner is not the one logged in) reminds nobody.
        manager.cancelAll();
        WorkerParameters other = new WorkerParameters(remind.getId(), new androidx.work.Data.Builder()
                .putAll(parameters(app, remind).getInputData()).putString("key_owner_uid", "someone-else").build(),
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.failure(), run(new ConfScheduledRemindNotificationWorker(app, other)));
        assertNull(notifications.getNotification("confRemind-1", 190737));
    }

    /** The work's own input, as WorkManager hands it to the worker. */
    private static WorkerParameters parameters(Context app, WorkInfo work) throws Exception {
        // WorkManager's database is read off the main thread, as WorkManager reads it.
        androidx.work.Data input = Executors.newSingleThreadExecutor().submit(() -> WorkManagerImpl.getInstance(app)
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        return new WorkerParameters(work.getId(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    private static ListenableWorker.Result run(ListenableWorker worker) throws Exception {
        ListenableFuture<ListenableWorker.Result> result = worker.startWork();
        LoggedIn.await(result::isDone);
        return result.get();
    }
}
