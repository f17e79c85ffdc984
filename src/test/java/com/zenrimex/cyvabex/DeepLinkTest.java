package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app link opened from outside (job 94): the launcher takes the VIEW intent and hands its uri to
 * the main screen, whose link handler opens the screen the link's path names; a path it does not
 * know opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void aSoundLinkOpensTheRingtonesAndAnUnknownPathNothing() {
        LoggedIn.as("linkOpener", "pw1234");
        assertEquals(RingtonesActivity.class.getName(), open("cyvabex://open/sound").getComponent().getClassName());
        assertNull(open("cyvabex://open/nowhere"));
    }

    /** The link as the system delivers it; returns what the main screen then starts (or null). */
    private static Intent open(String uri) {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> targets = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(SplashActivity.class.getName(), targets.get(0).activityInfo.name);
        link.setClassName(app, targets.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        assertTrue(main.getIntent().getParcelableExtra("extra_from_uri") == null);
        return shadowOf(main).getNextStartedActivity();
    }
}
