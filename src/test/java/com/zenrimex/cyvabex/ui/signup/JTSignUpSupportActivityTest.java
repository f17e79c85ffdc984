package com.zenrimex.cyvabex.ui.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.ui.bindsocial.BindSocialAccountNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragmentKt;
import com.zenrimex.cyvabex.ui.search.RxSearch;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import org.junit.After;
import org.junit.Before;
import com.cyvabex.ui.MtcDelegate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-up screen (login/LaunchActivity's Sign up): its steps, driven as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class JTSignUpSupportActivityTest {

    private MockWebServer server;

    /**
     * The SDK stand-in lives as long as the process: the next test starts logged out. RxJava's
     * computation scheduler is the real one again (a test may have put it on a test clock).
     */
    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        MtcDelegate.logout();
        LoggedIn.idle();
    }

    @Before
    public void setUp() {
        server = ApiServer.get();
        LoggedIn.start();
    }

    /** The step the sign-up graph shows now. */
    static Fragment page(JTSignUpSupportActivity activity) {
        LoggedIn.idle();
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment nav = host.getChildFragmentManager().getFragments().get(0);
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the main looper's clock and the background work run until done (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Age range 16-17, the name Dana, the ID the server proposes: on to the password step. */
    private PasswordNavFragment toPasswordStep(JTSignUpSupportActivity activity) throws Exception {
        return toPasswordStep(activity, toIdStep(activity));
    }

    /** From the page of the ID the server proposes (dana2024) on to the password step. */
    private PasswordNavFragment toPasswordStep(JTSignUpSupportActivity activity, CyvaBexIdSignUpSetIdNavFragment setId) {
        assertEquals("dana2024", setId.getBinding().tvCyvaBexId.getText().toString());
        setId.getBinding().tvContinue.performClick();
        waitFor(() -> page(activity) instanceof PasswordNavFragment);
        return (PasswordNavFragment) page(activity);
    }

    /** Age range 16-17 and the name Dana: on to the page of the ID the server proposes. */
    private CyvaBexIdSignUpSetIdNavFragment toIdStep(JTSignUpSupportActivity activity) throws Exception {
        JTSignUpAgeRangeNavFragment ageRange = (JTSignUpAgeRangeNavFragment) page(activity);
        ageRange.getBinding().option3Layout.performClick();

        SignUpSetNameNavFragment name = (SignUpSetNameNavFragment) page(activity);
        name.getBinding().nameInput.setText("Dana");
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"cyvabexIds\":[\"dana2024\"]}}"));
        name.getBinding().nextButton.performClick();
        waitFor(() -> page(activity) instanceof CyvaBexIdSignUpSetIdNavFragment);
        RecordedRequest ids = server.takeRequest(0, TimeUnit.SECONDS);
        assertTrue(ids.getPath(), ids.getPath().endsWith("/account/getAvailableCyvaBexIds"));
        assertTrue(ids.getBody().readUtf8().contains("Dana"));
        return (CyvaBexIdSignUpSetIdNavFragment) page(activity);
    }

    @Test
    public void signsUpWithTheProposedIdKeepsTheAgeRangeAndSkipsToTheMainScreen() throws Exception {
        // The onboarding's Sign up opens the sign-up for its result.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.btn_signup).performClick();
        LoggedIn.idle();
        ShadowActivity.IntentForResult signUp = shadowOf(launch).getNextStartedActivityForResult();
        JTSignUpSupportActivity activity = Robolectric.buildActivity(JTSignUpSupportActivity.class, signUp.intent).setup().get();
        PasswordNavFragment password = toPasswordStep(activity);
        password.getBinding().etPassword.setText("Secret123");
        password.getBinding().etConfirmPassword.setText("Secret123");
        password.getBinding().tvContinue.performClick();
        // The account is created on the SDK and logged in; the age range given first is kept on
        // its profile.
        waitFor(() -> !JTProfileManager.getInstance().getPropOrDefault("ageRangeLower", "").isEmpty());
        assertEquals("username)dana2024", MMKVUtils.getLoggedUser());

        assertEquals("16", JTProfileManager.getInstance().getPropOrDefault("ageRangeLower", ""));
        assertEquals("17", JTProfileManager.getInstance().getPropOrDefault("ageRangeUpper", ""));
        // The server keeps each of the sign-up's properties under its own name.
        TestObserver<String> kept = RxMtcUe.Mtc_UeGetProperties("[\"ageRangeLower\",\"ageRangeUpper\"]").test();
        LoggedIn.await(() -> kept.valueCount() > 0);
        assertEquals("[{\"MtcUePropertyNameKey\":\"ageRangeLower\",\"MtcUePropertyValueKey\":\"16\"},"
                + "{\"MtcUePropertyNameKey\":\"ageRangeUpper\",\"MtcUePropertyValueKey\":\"17\"}]", kept.values().get(0));
        // The account's CyvaBex ID is its ID (as the server lists the account's ids at the log-in), which the account page shows.
        assertEquals("dana2024", JTProfileManager.getInstance().getCyvabexId());

        // The last page offers the social accounts; its Skip ends the sign-up, on which the
        // onboarding offers the membership and, left, opens the main screen.
        LoggedIn.await(() -> page(activity) instanceof BindSocialAccountNavFragment);
        BindSocialAccountNavFragment social = (BindSocialAccountNavFragment) page(activity);
        // Its rows name their accounts (no Huawei services here: no Huawei row).
        assertEquals(activity.getString(R.string.phone_number), label(social.getBinding().firstAccountLayout));
        assertEquals(activity.getString(R.string.Google), label(social.getBinding().secondAccountLayout));
        assertEquals(activity.getString(R.string.facebook), label(social.getBinding().fourthAccountLayout));
        assertEquals(View.GONE, social.getBinding().huaweiAccountLayout.getVisibility());
        social.getBinding().toolbar.getMenu().performIdentifierAction(1, 0);
        LoggedIn.await(activity::isFinishing);
        shadowOf(launch).receiveResult(signUp.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        LoggedIn.idle();
        Intent offer = shadowOf(launch).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), offer.getComponent().getClassName());
        shadowOf(launch).receiveResult(offer, Activity.RESULT_CANCELED, null);
        LoggedIn.idle();
        assertEquals(MainSupportActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        // Another user's search for her ID reads her by the name she gave.
        MtcDelegate.logout();
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        LoggedIn.create("oli2024", "pw");
        LoggedIn.logIn("oli2024", "pw");
        TestObserver<Object> found = RxSearch.searchByCyvaBexId("dana2024").test();
        LoggedIn.await(() -> found.valueCount() > 0);
        assertEquals("Dana", ((ServerFriend) found.values().get(0)).getDisplayName());
    }

    @Test
    public void backOnTheIdPageReturnsToTheNamePageWithTheNameKept() throws Exception {
        JTSignUpSupportActivity activity = Robolectric.buildActivity(JTSignUpSupportActivity.class).setup().get();
        toIdStep(activity);
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        assertEquals("Dana", ((SignUpSetNameNavFragment) page(activity)).getInputName());
    }

    @Test
    public void aTypedIdIsCheckedAndAFreeOneGoesOnToThePassword() throws Exception {
        LoggedIn.create("taken01", "pw1234");
        JTSignUpSupportActivity activity = Robolectric.buildActivity(JTSignUpSupportActivity.class).setup().get();
        toIdStep(activity).getBinding().tvChangeId.performClick();
        waitFor(() -> page(activity) instanceof CyvaBexIdSignUpPickIdNavFragment);
        CyvaBexIdSignUpPickIdNavFragment pick = (CyvaBexIdSignUpPickIdNavFragment) page(activity);

        // An invalid ID is told as typing pauses, one in use once Continue asks the server.
        pick.getBinding().idEditText.setText("7dana");
        waitFor(() -> activity.getString(R.string.Username_start_with_letter).contentEquals(pick.getBinding().idStateText.getText()));
        assertFalse(pick.getBinding().actionButton.isEnabled());
        pick.getBinding().idEditText.setText("taken01");
        waitFor(() -> pick.getBinding().actionButton.isEnabled());
        pick.getBinding().actionButton.performClick();
        waitFor(() -> activity.getString(R.string.Username_is_taken_format, "taken01").contentEquals(pick.getBinding().idStateText.getText()));
        assertTrue(page(activity) instanceof CyvaBexIdSignUpPickIdNavFragment);

        // A free one goes on to the password step, as the new account's ID.
        pick.getBinding().idEditText.setText("dana77");
        waitFor(() -> pick.getBinding().actionButton.isEnabled());
        pick.getBinding().actionButton.performClick();
        waitFor(() -> page(activity) instanceof PasswordNavFragment);
        assertEquals("dana77", pick.getSignUpViewModel().getCyvaBexId().getValue());
    }

    /** The text a row shows first. */
    private static String label(ViewGroup row) {
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void underThirteenIsOfferedTheKidsAppAndStays() {
        JTSignUpSupportActivity activity = Robolectric.buildActivity(JTSignUpSupportActivity.class).setup().get();
        JTSignUpAgeRangeNavFragment ageRange = (JTSignUpAgeRangeNavFragment) page(activity);
        ageRange.getBinding().option1Layout.performClick();
        LoggedIn.idle();

        assertTrue(page(activity) instanceof JTSignUpAgeRangeNavFragment);
        boolean offered = false;
        for (Fragment f : ageRange.getChildFragmentManager().getFragments()) {
            offered |= f instanceof BasicConfirmDialogFragment;
        }
        assertTrue(offered);
    }

    @Test
    public void mismatchedOrShortPasswordsCreateNoAccount() throws Exception {
        JTSignUpSupportActivity activity = Robolectric.buildActivity(JTSignUpSupportActivity.class).setup().get();
        CyvaBexIdSignUpSetIdNavFragment setId = toIdStep(activity);
        // The password page throttles its Continue taps (500 ms) on this clock, installed before it wires them.
        TestScheduler clock = LoggedIn.clock();
        PasswordNavFragment password = toPasswordStep(activity, setId);

        password.getBinding().etPassword.setText("Secret123");
        password.getBinding().etConfirmPassword.setText("Secret124");
        password.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        assertEquals(activity.getString(R.string.password_do_not_match), lastDialogMessage(password));

        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);   // past the Continue taps' throttle (500 ms)
        password.getBinding().etPassword.setText("Se1");
        password.getBinding().etConfirmPassword.setText("Se1");
        password.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        assertEquals(activity.getString(R.string.Eight_or_more_characters_format, PasswordNavFragmentKt.PASSWORD_MIN_LENGTH), lastDialogMessage(password));
        assertTrue(MMKVUtils.getLoggedUser().isEmpty());
        assertTrue(page(activity) instanceof PasswordNavFragment);
    }

    private static String lastDialogMessage(Fragment page) {
        String message = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof BasicConfirmDialogFragment) {
                message = String.valueOf(f.requireArguments().getCharSequence("extra_message"));
            }
        }
        return message;
    }
}
