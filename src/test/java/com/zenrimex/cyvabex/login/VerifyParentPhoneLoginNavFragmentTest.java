/*
 * Drives the kids-edition log-in screen against a mock server that records every requested path in
 * sent. Setup creates kid01, binds a parent phone to it, then logs out. The flow goes Forgot
 * password, Parent phone, entering the phone, then the SMS code. The server accepts only one code,
 * so one test sees a wrong code refused and the right one log in, followed by a new password.
 * Other tests cover a phone that is not the bound one and a first ID log-in that passes through
 * the app-icon guide. The page, dialog and pick helpers read the current navigation page and its
 * child dialogs.
 */
package com.zenrimex.cyvabex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.settings.appicon.JTAppIconGuideSupportFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Job 8 in the kids edition: a kid who forgot the password logs in by the parent's phone (the ID
 * page's Forgot password, Parent phone, the phone, the code the server checks), then sets a new
 * password. Also job 6 there: the kid's ID log-in.
 */
@RunWith(KidsEdition.class)
public class VerifyParentPhoneLoginNavFragmentTest {

    /**
     * Paths in the order the mock server received them; JUnit makes a new instance for each test,
     * so the list starts empty each time.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * The kid's uid as returned by account creation; the log-in assertions compare against it.
     */
    private String kid;

    @Before
    public void kidWithParentPhone() {
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                sent.add(path);
                if ("/phoneverify/getProvider".equals(path)) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"provider\":\"yunpian\"}}");
                }
                if ("/phoneverify/checkMembership".equals(path) || "/phoneValidator/sendCode".equals(path)) {
                    return new MockResponse().setBody("{\"result\":1}");
                }
                if ("/phoneValidator/verifyCode".equals(path)) {
                    // The code check succeeds only when the request body contains 482913. Any
                    // other code, such as 111111, gets result 40033, which the app shows as an
                    // incorrect code.
                    return new MockResponse().setBody(request.getBody().readUtf8().contains("482913") ? "{\"result\":1}" : "{\"result\":40033}");
                }
                // Any other path gets an empty vipInfos list, meaning no membership.
                return new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[]}}");
            }
        });
        LoggedIn.start();
        // The kid's account, its parent's phone bound to it as the kids' sign-up binds it (the phone
        // and the kid's uid: VerifyFragmentCallbacks 0).
        kid = LoggedIn.create("kid01", "Forgot123");
        LoggedIn.logIn("kid01", "Forgot123");
        // The bound value is the full phone with country code, then "#", then the kid's uid. The
        // log-in pages later take only the national digits.
        RxMtcUe.Mtc_UeBindRelationshipX("parentPhone", "+12025550123#" + kid).subscribe();
        LoggedIn.idle();
        // Logs out so every test starts from the log-in screen with no session.
        MtcDelegate.logout();
        LoggedIn.idle();
    }

    @Test
    public void theParentsPhoneCodeLogsTheKidInAndAWrongOneDoesNot() {
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        VerifyParentPhoneLoginNavFragment phonePage = parentPhonePage(activity);
        phonePage.getBinding().etPhoneNumber.setText("2025550123");
        phonePage.getBinding().tvContinue.performClick();
        // The phone check happens before the confirm dialog appears, so the test waits for it
        // rather than idling once.
        LoggedIn.await(() -> dialog(phonePage) != null);
        dialog(phonePage).lbConfirm.performClick();
        // Waits for both the code page and the send request, since the navigation and the network
        // call finish in no fixed order.
        LoggedIn.await(() -> page(activity) instanceof VerifySmsCodeNavFragment && sent.contains("/phoneValidator/sendCode"));
        // The membership check must also have happened on the way to sending the code.
        assertTrue(sent.toString(), sent.contains("/phoneverify/checkMembership"));

        VerifySmsCodeNavFragment codePage = (VerifySmsCodeNavFragment) page(activity);
        codePage.getBinding().etSmsCode.setText("111111");
        codePage.getBinding().tvVerify.performClick();
        String wrong = activity.getString(R.string.Incorrect_verification_code);
        // Matches on the dialog's message, not only its type, so another confirm dialog does not
        // pass as the wrong-code one.
        LoggedIn.await(() -> codePage.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BasicConfirmDialogFragment
                && wrong.contentEquals(f.requireArguments().getCharSequence("extra_message"))));
        // A refused code leaves the user logged out and still on the code page.
        assertNotEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        assertTrue(page(activity) instanceof VerifySmsCodeNavFragment);

        codePage.getBinding().etSmsCode.setText("482913");
        codePage.getBinding().tvVerify.performClick();
        LoggedIn.await(() -> page(activity) instanceof PasswordNavFragment);
        assertEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        // The accepted code logs in the kid's own account, not some other user.
        assertEquals(kid, LoggedIn.uid());

        PasswordNavFragment passwordPage = (PasswordNavFragment) page(activity);
        passwordPage.getBinding().etPassword.setText("Remember456");
        passwordPage.getBinding().etConfirmPassword.setText("Remember456");
        passwordPage.getBinding().tvContinue.performClick();
        // Setting the password ends the log-in activity with RESULT_OK, and the kid's uid is
        // stored as the log-in uid.
        LoggedIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(kid, MMKVUtils.getLoginUid());

        // the account takes the new password: after a log-out the old one is refused, the new one logs in
        MtcDelegate.logout();
        LoggedIn.idle();
        // Logs in with the old password through the reactive call; the observer records its
        // outcome.
        TestObserver<Object> old = RxMtcDelegate.login(activity, "username", "kid01", "Forgot123", null).test();
        // Waits for either outcome, so a wrong success fails the assertion below instead of timing
        // out.
        LoggedIn.await(() -> old.errorCount() > 0 || old.valueCount() > 0);
        // The old password must now fail with reason 57603.
        old.assertError(e -> e instanceof JTException && ((JTException) e).getReason() == 57603);
        LoggedIn.logIn("kid01", "Remember456");
    }

    @Test
    public void aPhoneThatIsNotTheKidsParentsIsRefused() {
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        VerifyParentPhoneLoginNavFragment phonePage = parentPhonePage(activity);
        // These digits differ from the bound 2025550123, so the phone does not match.
        phonePage.getBinding().etPhoneNumber.setText("2025550199");
        phonePage.getBinding().tvContinue.performClick();
        LoggedIn.await(() -> dialog(phonePage) != null);
        // The mismatch message is built from the ID's display name, exactly as the app formats it.
        assertEquals(activity.getString(R.string.mismatch_parent_phone, activity.getString(R.string.CyvaBex_ID)),
                String.valueOf(dialog(phonePage).requireArguments().getCharSequence("extra_message")));
        // A refused phone must never reach the code-sending request.
        assertFalse(sent.toString(), sent.contains("/phoneValidator/sendCode"));
        assertNotEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
    }

    /**
     * Job 6 in the kids edition, a kid's first ID log-in on a device: the app-icon guide shows the
     * icons and Go, and leaving it ends the log-in.
     */
    @Test
    public void aKidsFirstIdLogInShowsTheAppIconGuideThenEnds() {
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        // The log-in graph opens on the ID page.
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);
        idPage.getBinding().etCyvaBexId.setText("kid01");
        idPage.getBinding().etPassword.setText("Forgot123");
        idPage.getBinding().plbLogin.performClick();
        LoggedIn.await(() -> LoggedIn.find(activity.getSupportFragmentManager(), JTAppIconGuideSupportFragment.class) != null);
        JTAppIconGuideSupportFragment guide = LoggedIn.find(activity.getSupportFragmentManager(), JTAppIconGuideSupportFragment.class);
        // Idles so the guide is laid out before its sizes are read.
        LoggedIn.idle();
        assertTrue(guide.getBinding().rvTabs.getChildCount() > 0);
        // A positive width shows that Go was measured and laid out, not just inflated.
        assertTrue(guide.getBinding().btnGo.getWidth() > 0);
        assertFalse(activity.isFinishing());

        // Go on the icon in use changes nothing and leaves the guide: the log-in ends.
        guide.getBinding().btnGo.performClick();
        // Leaving the guide finishes the log-in activity; the checks below show it ended as a
        // successful log-in.
        LoggedIn.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(kid, MMKVUtils.getLoginUid());
    }

    /** The ID page's Forgot password for kid01, then the verify sheet's Parent phone. */
    private static VerifyParentPhoneLoginNavFragment parentPhonePage(JTLoginSupportActivity activity) {
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);
        idPage.getBinding().etCyvaBexId.setText("kid01");
        idPage.getBinding().plbForgotPassword.performClick();
        LoggedIn.idle();
        // The row text is built from the same format string the sheet uses, for example "continue
        // with" plus the parent phone label.
        pick(idPage, activity.getString(R.string.continue_with_format, activity.getString(R.string.parent_phone_number)));
        return (VerifyParentPhoneLoginNavFragment) page(activity);
    }

    /** The page the log-in graph shows now. */
    private static Fragment page(JTLoginSupportActivity activity) {
        LoggedIn.idle();
        // The first fragment is the host, its first child is the navigation host, and that host's
        // primary navigation fragment is the page shown. An empty list here throws rather than
        // returning null.
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment nav = host.getChildFragmentManager().getFragments().get(0);
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static BasicConfirmDialogFragment dialog(Fragment page) {
        // Returns the first confirm dialog among the page's children, or null when none is shown
        // yet; the waits above poll on this.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof BasicConfirmDialogFragment) {
                return (BasicConfirmDialogFragment) f;
            }
        }
        return null;
    }

    /** Taps the verify sheet's row with this text. */
    private static void pick(Fragment page, String row) {
        // If several sheets are present the last one is kept; with none, requireView is called on
        // null and throws.
        SingleChoiceBottomSheetDialogFragment sheet = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof SingleChoiceBottomSheetDialogFragment) {
                sheet = (SingleChoiceBottomSheetDialogFragment) f;
            }
        }
        RecyclerView list = sheet.requireView().findViewById(R.id.recyclerView);
        // Robolectric does not lay the list out on its own, so it is measured 1080 wide and up to
        // 1920 high, then laid out, so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && row.contentEquals(text.getText())) {
                list.getChildAt(i).performClick();
                LoggedIn.idle();
                return;
            }
        }
        // Reaching here means no laid-out row carried that text.
        throw new AssertionError("no row " + row);
    }
}
