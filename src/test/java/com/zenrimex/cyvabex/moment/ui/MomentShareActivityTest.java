package com.zenrimex.cyvabex.moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.cyvabex.R;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 67: a text shared from another app (the share sheet lists the app) opens the moment publish
 * page with that text; shared before the app has started, or without a logged-in user, it goes to
 * the app's start instead.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentShareActivityTest {

    @Test
    public void sharedTextOpensThePublishPage() throws Exception {
        LoggedIn.as("sharedTextOpensThePublishPage", "pw");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning");
        List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(share, 0);
        assertTrue(targets.stream().anyMatch(r -> MomentShareActivity.class.getName().equals(r.activityInfo.name)));

        MomentShareActivity activity = Robolectric.buildActivity(MomentShareActivity.class,
                share.setClass(RuntimeEnvironment.getApplication(), MomentShareActivity.class)).setup().get();
        MomentListSupportFragmentTest.await(() -> MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class) != null);
        LoggedIn.idle();
        MomentPublishSupportFragment publish = MomentPublishSupportFragmentTest.find(activity.getSupportFragmentManager(), MomentPublishSupportFragment.class);
        assertEquals("good morning", ((EditText) publish.requireView().findViewById(R.id.etContent)).getText().toString());
    }

    @Test
    public void shareBeforeTheAppStartedOrLoggedOutGoesToTheStart() {
        LoggedIn.start();
        // A fresh process: the launcher has not run yet (the other test's start set it in this JVM).
        JTApp.initState = -1;
        Intent share = new Intent(RuntimeEnvironment.getApplication(), MomentShareActivity.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good morning");
        MomentShareActivity cold = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        assertTrue(cold.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(cold).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class).setup();
        MomentShareActivity loggedOut = Robolectric.buildActivity(MomentShareActivity.class, share).setup().get();
        assertTrue(loggedOut.isFinishing());
        Intent next = shadowOf(loggedOut).getNextStartedActivity();
        assertNotNull(next);
        assertNull(MomentPublishSupportFragmentTest.find(loggedOut.getSupportFragmentManager(), MomentPublishSupportFragment.class));
    }
}
