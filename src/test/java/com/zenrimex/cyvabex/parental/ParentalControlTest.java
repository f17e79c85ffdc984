/*
 * Exercises the kids edition's parental gate through real fragments under the KidsEdition runner.
 * Each test opens the account page in PlaceholderSupportActivity, taps the password preference to
 * get ParentalRequestFragment, and presses its Continue. Dialog buttons are throttled on the Rx
 * computation scheduler: continueFrom swaps in LoggedIn.clock(), pastThrottle moves it 500 ms
 * before each click, and realClock removes the handler after each test, so continueFrom must come
 * before any pastThrottle. The right arithmetic answer is computed from the question's private
 * topicNumbers field, and fragments are looked up by a recursive search of the activity's fragment
 * managers.
 */
package com.zenrimex.cyvabex.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import unnamed.ParentalRequestFragment;

/**
 * The kids edition's parental gate (job 71): a kid's guarded action (the account page's password
 * row) asks through KidsProHelper.requestParentalControl; the parental request dialog's Continue
 * takes the arithmetic question while no passcode is set, else the parental passcode, and only a
 * right answer lets the action go on; the question's "set passcode" sets a new passcode (asked twice),
 * which the next request asks for.
 */
@RunWith(KidsEdition.class)
public class ParentalControlTest {

    /**
     * The controller is kept so that a test can recreate the activity; activity is reassigned
     * afterwards so that find searches the new instance.
     */
    private ActivityController<PlaceholderSupportActivity> controller;
    private PlaceholderSupportActivity activity;
    /**
     * This is set only in continueFrom, so it is null until a test has pressed Continue.
     */
    private TestScheduler clock;

    @After
    public void realClock() {
        // Passing null restores the default computation scheduler, so a later test does not
        // inherit this test's paused clock.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void withoutAPasscodeTheArithmeticQuestionGuardsTheAction() throws Exception {
        openAccountPage("kid71a");
        ParentalRequestFragment request = askForThePasswordPage();

        continueFrom(request);
        ParentalArithmeticDialogFragment question = find(ParentalArithmeticDialogFragment.class);
        assertNotNull("arithmetic question", question);
        answer(question, "99"); // never a product of the question (at most 9 x 9)
        assertNotNull("still asked", find(ParentalArithmeticDialogFragment.class));
        assertNull(find(ChangePasswordNavFragment.class));

        // The right answer is the product of the two stored numbers; for [7, 8] the test types
        // "56".
        Integer[] numbers = (Integer[]) field(question, "topicNumbers");
        answer(question, String.valueOf(numbers[0] * numbers[1]));
        waitUntil(() -> find(ChangePasswordNavFragment.class) != null);
        // A right answer both opens the guarded page and closes the request dialog.
        assertNull(find(ParentalRequestFragment.class));
    }

    @Test
    public void aSetPasscodeIsAskedAndOnlyTheRightOneLetsTheActionGoOn() {
        openAccountPage("kid71b");
        // Storing a passcode under this key before the request makes Continue open the passcode
        // check instead of the arithmetic question.
        MMKVUtils.setString("key_parent_passcode", "2468");
        ParentalRequestFragment request = askForThePasswordPage();

        continueFrom(request);
        ParentalPasscodeVerifyDialogFragment passcode = find(ParentalPasscodeVerifyDialogFragment.class);
        assertNotNull("passcode asked", passcode);
        // Entering only sets the text, with no button click, so typing the code is what submits
        // it; four wrong digits leave the dialog open.
        enter(passcode, "1357");
        assertNotNull("still asked", find(ParentalPasscodeVerifyDialogFragment.class));
        assertNull(find(ChangePasswordNavFragment.class));

        // The wrong code is cleared after a delay, so the test waits for an empty field before
        // typing again; otherwise the right code could be appended to or wiped with the old one.
        waitUntil(() -> ((TextView) passcode.requireView().findViewById(com.cyvabex.R.id.pvPasscode)).length() == 0);
        enter(passcode, "2468");
        waitUntil(() -> find(ChangePasswordNavFragment.class) != null);
    }

    @Test
    public void theQuestionsSetPasscodeKeepsANewPasscodeConfirmedTwice() {
        openAccountPage("kid71c");
        ParentalRequestFragment request = askForThePasswordPage();

        continueFrom(request);
        ParentalArithmeticDialogFragment question = find(ParentalArithmeticDialogFragment.class);
        // The set-passcode link is throttled like the other buttons, so the clock has to move past
        // the window first.
        pastThrottle();
        question.requireView().findViewById(com.cyvabex.R.id.tvSetPasscode).performClick();
        // the question is asked again, now without its set passcode, before a passcode may be set
        waitUntil(() -> find(ParentalArithmeticDialogFragment.class) != null && find(ParentalArithmeticDialogFragment.class) != question);
        ParentalArithmeticDialogFragment again = find(ParentalArithmeticDialogFragment.class);
        // The repeated question hides its set-passcode link with INVISIBLE, so it keeps its space
        // in the layout.
        assertEquals(android.view.View.INVISIBLE, again.requireView().findViewById(com.cyvabex.R.id.tvSetPasscode).getVisibility());
        answerRight(again);

        waitUntil(() -> find(ParentalPasscodeSetDialogFragment.class) != null);
        enter(find(ParentalPasscodeSetDialogFragment.class), "2580");
        waitUntil(() -> find(ParentalPasscodeConfirmDialogFragment.class) != null);
        ParentalPasscodeConfirmDialogFragment confirm = find(ParentalPasscodeConfirmDialogFragment.class);
        // a different confirmation keeps nothing and asks again
        enter(confirm, "2581");
        // A mismatched confirmation stores nothing, so the key still reads as empty.
        assertEquals("", MMKVUtils.getString("key_parent_passcode", ""));
        waitUntil(() -> ((TextView) confirm.requireView().findViewById(com.cyvabex.R.id.pvPasscode)).length() == 0);
        assertNull(find(ChangePasswordNavFragment.class));
        enter(confirm, "2580");
        waitUntil(() -> find(ChangePasswordNavFragment.class) != null);
        // Only the matching second entry stores the passcode and lets the password page open.
        assertEquals("2580", MMKVUtils.getString("key_parent_passcode", ""));
    }

    /** A screen recreated (a rotation) under the question: the question asked again is the one answered. */
    @Test
    public void aQuestionAskedAgainAfterRecreationIsHeard() {
        openAccountPage("kid71d");
        continueFrom(askForThePasswordPage());
        assertNotNull("arithmetic question", find(ParentalArithmeticDialogFragment.class));

        // The recreation rebuilds the activity and restores its fragments; the request dialog is
        // looked up again because the old reference belongs to the destroyed activity.
        activity = controller.recreate().get();
        LoggedIn.idle();
        ParentalRequestFragment request = find(ParentalRequestFragment.class);
        continueFrom(request);
        answerRight(find(ParentalArithmeticDialogFragment.class));
        waitUntil(() -> find(ParentalRequestFragment.class) == null);
    }

    private void openAccountPage(String id) {
        LoggedIn.as(id, "pw1234");
        openAccountPage();
    }

    /**
     * The arg_nav_class extra names the navigation host that the placeholder activity shows.
     */
    private void openAccountPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        controller = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup();
        activity = controller.get();
        LoggedIn.idle();
        // Tapping the name on the user center navigates to the account page.
        find(UserCenterNavFragment.class).getBinding().tvName.performClick();
        LoggedIn.idle();
        assertNotNull("account page", find(AccountNavFragment.class));
    }

    /** The password row: the parental request dialog opens, the page does not yet. */
    private ParentalRequestFragment askForThePasswordPage() {
        AccountNavFragment page = find(AccountNavFragment.class);
        // The click handler is called directly with the "password" preference rather than through
        // a list row.
        page.onPreferenceClick(page.findPreference("password"));
        LoggedIn.idle();
        ParentalRequestFragment request = find(ParentalRequestFragment.class);
        assertNotNull("parental request dialog", request);
        assertNull(find(ChangePasswordNavFragment.class));
        return request;
    }

    private void continueFrom(ParentalRequestFragment request) {
        // Continue has to be enabled here, or the click below would not open any dialog.
        assertTrue(request.getBinding().tvContinue.isEnabled());
        // the dialogs that Continue opens wire their buttons on this clock
        clock = LoggedIn.clock();
        request.getBinding().tvContinue.performClick();
        LoggedIn.idle();
    }

    private void answer(ParentalArithmeticDialogFragment question, String text) {
        TextView answer = question.requireView().findViewById(com.cyvabex.R.id.pvAnswer);
        answer.setText(text);
        pastThrottle();
        // The answer is typed first, then the throttle window passes, then the click, so the click
        // is not swallowed as a repeat.
        question.requireView().findViewById(com.cyvabex.R.id.tvContinue).performClick();
        LoggedIn.idle();
    }

    private void answerRight(ParentalArithmeticDialogFragment question) {
        try {
            Integer[] numbers = (Integer[]) field(question, "topicNumbers");
            answer(question, String.valueOf(numbers[0] * numbers[1]));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void enter(ParentalPasscodeDialogFragment passcode, String code) {
        ((TextView) passcode.requireView().findViewById(com.cyvabex.R.id.pvPasscode)).setText(code);
        // Idling lets the dialog react to the new text before the caller checks the result.
        LoggedIn.idle();
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so
        // topicNumbers must be declared on that exact class.
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The buttons take one click in 500 ms (throttleFirst on the computation scheduler's clock, the test's). */
    private void pastThrottle() {
        // Exactly 500 ms is enough here, because the throttle admits one click per 500 ms.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Waiting stops after 15 s of wall time; each round sleeps 20 ms, moves the shadow clock
        // 20 ms and idles, so main-looper posts delayed by the app also come due.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            LoggedIn.idle();
        }
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /**
     * The search is depth-first in fragment order and returns the first match, descending into
     * child managers so that dialogs shown from nested fragments are found; it returns null when
     * nothing matches.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
