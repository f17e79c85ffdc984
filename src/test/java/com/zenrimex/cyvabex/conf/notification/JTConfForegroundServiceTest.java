/*
 * Checks that JTConfForegroundService follows the conference's lifetime. Joining queues a start of
 * the service with a notification extra and sets its static confNumber to the ConfInfo's number;
 * leaving queues a stop of the same service and sets confNumber back to null. There is no @After
 * step, because the test leaves its own conference.
 */
package com.zenrimex.cyvabex.conf.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.cyvabex.ui.JTCallDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.ConfManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Job 62: a joined conference keeps JTConfForegroundService in the foreground (its notification
 * on the ongoing-call channel); leaving the conference stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class JTConfForegroundServiceTest {

    @Test
    public void runsWhileInAConference() throws Exception {
        LoggedIn.as("confService", "pw");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.RECORD_AUDIO);
        // No group, members, password or person are given, so the conference holds this user
        // alone.
        JTCallDelegate.callConf(RuntimeEnvironment.getApplication(), null, false, null, false, null, null);
        LoggedIn.await(() -> ConfManager.getInstance().getConf().getConferenceInfo() != null
                && ConfManager.getInstance().getConf().getConferenceInfo().getSelf() != null);
        ConfInfo info = ConfManager.getInstance().getTopConfInfo();
        // The first queued service start must be this service, so no other service may start
        // before it in this flow.
        Intent started = app.getNextStartedService();
        assertNotNull(started);
        assertEquals(JTConfForegroundService.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra(JTConfForegroundService.EXTRA_NOTIFICATION));
        // confNumber is static state on the service class and must match the joined conference's
        // number.
        assertEquals(info.getConfNumber(), JTConfForegroundService.confNumber);

        ConfManager.getInstance().leave(info);
        // A one-element array lets the lambda keep the popped stop intent; the short-circuit keeps
        // the first non-null one instead of popping again on later polls.
        Intent[] stopped = new Intent[1];
        LoggedIn.await(() -> stopped[0] != null || (stopped[0] = app.getNextStoppedService()) != null);
        assertEquals(JTConfForegroundService.class.getName(), stopped[0].getComponent().getClassName());
        assertEquals(null, JTConfForegroundService.confNumber);
    }
}
