/*
 * Logs in, goes from the splash screen to the main activity, and raises RatingManager's call
 * prompt and then its chat prompt. Each time it finds the rating sheet by its tag among the home
 * fragment's child fragments. A rating of 2 starts nothing until the feedback text is tapped,
 * which opens FeedbackNavActivity and closes the sheet. A second call prompt shows no sheet. On
 * the chat prompt's sheet, a rating of 5 at once starts a view intent for a market details URI.
 */
package com.zenrimex.cyvabex.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.model.RatingManager;
import com.zenrimex.cyvabex.ui.home.HomeSupportFragment;
import com.zenrimex.cyvabex.ui.settings.FeedbackNavActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 93: a chat that asks for a rating (RatingManager's JTShowRateDialogEvent) shows the rating
 * sheet on the home screen; a low rating offers the feedback screen, five stars the store page;
 * each kind of prompt comes once a version.
 */
@RunWith(RobolectricTestRunner.class)
public class JTRatingBottomSheetFragmentTest {

    @Test
    public void aLowRatingOffersFeedbackAndFiveStarsTheStore() {
        LoggedIn.as("rater", "pw1234");
        MainSupportActivity main = start();
        HomeSupportFragment home = main.getHomeFragment();

        RatingManager.setShowRateCall();
        LoggedIn.idle();
        JTRatingBottomSheetFragment sheet = sheet(home);
        assertNotNull("rating sheet", sheet);
        sheet.getBinding().ratingBar.setRating(2F);
        // Setting a low rating on its own starts no activity; the feedback tap below is what does.
        assertNull(shadowOf(main).peekNextStartedActivity());
        sheet.getBinding().tvFeedback.performClick();
        LoggedIn.idle();
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackNavActivity.class.getName(), feedback.getComponent().getClassName());
        assertNull(sheet(home));

        // The call prompt came once this version; a chat's prompt is another one.
        RatingManager.setShowRateCall();
        LoggedIn.idle();
        // The repeated call prompt brings no sheet, so the check is that the tag lookup returns
        // null.
        assertNull(sheet(home));
        RatingManager.setShowRateIm();
        LoggedIn.idle();
        sheet = sheet(home);
        assertNotNull("chat rating sheet", sheet);
        sheet.getBinding().ratingBar.setRating(5F);
        // No tap here: setting five stars is what starts the store intent.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
    }

    private static JTRatingBottomSheetFragment sheet(HomeSupportFragment home) {
        // Null when no fragment with this tag is attached, which is how a closed or never-shown
        // sheet is told apart.
        return (JTRatingBottomSheetFragment) home.getChildFragmentManager().findFragmentByTag("JTRatingBottomSheetFragment");
    }

    private static MainSupportActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Guards the flow: the splash screen must forward to the main activity, whose intent is
        // then built by hand.
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        return main;
    }
}
