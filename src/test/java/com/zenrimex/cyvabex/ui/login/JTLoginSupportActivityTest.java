/*
 * Robolectric tests that drive JTLoginSupportActivity's log-in pages as a user would, by typing
 * into page bindings, tapping buttons and choosing entries in the other-options sheet. App
 * requests go to the MockWebServer from ApiServer.get(). It answers them in order with the
 * responses each test queues beforehand, and takeRequest then checks the paths and bodies. setUp
 * fetches that server and starts LoggedIn before every test, and tearDown logs the SDK out so the
 * next test starts logged out. The static helpers page, waitFor, dialogMessage and phoneAccount
 * find the current page, pump the loopers, read dialog text and make SDK accounts.
 */
package com.zenrimex.cyvabex.ui.login;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.ui.dialog.CustomBottomSheetDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import me.yokeyword.fragmentation.SupportHelper;
import unnamed.InputEmailSupportFragment;
import unnamed.LoginFlowFragment;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity;
import com.zenrimex.cyvabex.ui.account.CountryListNavFragment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;
import org.json.JSONObject;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The log-in screen (login/LaunchActivity's Log in): its pages, driven as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class JTLoginSupportActivityTest {

    /**
     * Responses queued here answer app requests in the order they arrive, so each test enqueues
     * them before the tap that sends the requests.
     */
    private MockWebServer server;

    @After
    public void tearDown() {
        // The SDK stand-in lives as long as the process: the next test starts logged out.
        MtcDelegate.logout();
        // Lets the work that logout posts finish before the next test's setUp runs.
        LoggedIn.idle();
    }

    @Before
    public void setUp() {
        server = ApiServer.get();
        LoggedIn.start();
    }

    /** The page the log-in graph shows now. */
    static Fragment page(JTLoginSupportActivity activity) {
        // Idling first commits any pending navigation. The lookup then walks down from the
        // activity's first fragment to that fragment's first child, whose primary navigation
        // fragment is the current destination.
        LoggedIn.idle();
        Fragment host = activity.getSupportFragmentManager().getFragments().get(0);
        Fragment nav = host.getChildFragmentManager().getFragments().get(0);
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the main looper's clock and the background work run until done (10 s at most). */
    static void waitFor(BooleanSupplier done) {
        // The deadline uses wall-clock time. The main looper's own clock moves only through
        // idleFor below.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep gives background threads real time to work, and idleFor then moves the
                // paused main looper ahead 100 ms and runs whatever is due. Each round sleeps at
                // least 20 ms, so 10 s allows at most about 500 rounds, or up to about 50 s of
                // looper time.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void logsInWithIdAndPassword() throws Exception {
        // The account must exist on the SDK before the page tries it. The returned uid is compared
        // with the stored login uid at the end.
        String uid = LoggedIn.create("ann01", "Secret123");
        // After the log-in the app syncs the account's memberships: none.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[]}}"));
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);
        idPage.getBinding().etCyvaBexId.setText("ann01");
        idPage.getBinding().etPassword.setText("Secret123");
        idPage.getBinding().plbLogin.performClick();

        // The log-in runs asynchronously, so the test waits for the activity to finish itself.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        assertEquals(uid, MMKVUtils.getLoginUid());
        // A zero timeout means the request must already have been recorded. Otherwise takeRequest
        // returns null and the test fails.
        assertEquals("/membership/getVipInfos", server.takeRequest(0, TimeUnit.SECONDS).getPath());
    }

    /** The message of the last dialog the page showed (null: none). */
    static CharSequence dialogMessage(Fragment page) {
        // Reads the "extra_message" argument instead of the dialog's views. If several dialogs are
        // present, the last one in fragment order wins.
        CharSequence message = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof BasicConfirmDialogFragment) {
                message = f.requireArguments().getCharSequence("extra_message");
            }
        }
        return message;
    }

    @Test
    public void wrongPasswordOrBadIdShowsTheErrorAndStays() {
        // With the account in place, the second attempt fails on the password and not on a missing
        // account.
        LoggedIn.create("cat01", "Secret123");
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);

        // An ID the rules refuse is answered on the page; nothing is asked of the SDK.
        idPage.getBinding().etCyvaBexId.setText("a");
        idPage.getBinding().etPassword.setText("Secret123");
        idPage.getBinding().plbLogin.performClick();
        LoggedIn.idle();
        // Only the presence of a message is checked for the refused ID.
        assertNotNull(dialogMessage(idPage));
        assertNotEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());

        idPage.getBinding().etCyvaBexId.setText("cat01");
        idPage.getBinding().etPassword.setText("Wrong1234");
        idPage.getBinding().plbLogin.performClick();
        // Waiting for both the failed state and the end of loading makes sure the page has handled
        // the failure before its dialog is read.
        waitFor(() -> MtcDelegate.getState() == MtcDelegate.STATE_LOGINFAILD && !idPage.getBinding().plbLogin.isLoading());
        assertEquals(activity.getString(R.string.Cyvabex_id_or_password_error_description), String.valueOf(dialogMessage(idPage)));
        assertFalse(activity.isFinishing());
        // An empty logged-user value shows that nothing was saved for the failed attempt.
        assertTrue(MMKVUtils.getLoggedUser().isEmpty());
    }

    @Test
    public void googleSignInRefusedByTheHostLeavesTheUserOnThePage() {
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);
        // Outside the kids edition the ID page's second button offers the other log-ins.
        assertEquals(activity.getString(R.string.Other_login_options), idPage.getBinding().plbForgotPassword.getText().toString());
        idPage.getBinding().plbForgotPassword.performClick();
        LoggedIn.idle();

        // The other log-in options: phone, email and Google; no Huawei (no Huawei services here).
        CustomBottomSheetDialog sheet = (CustomBottomSheetDialog) ShadowDialog.getLatestDialog();
        BaseQuickAdapter options = (BaseQuickAdapter) sheet.recyclerView.getAdapter();
        // Calling the adapter's listener directly skips laying out the sheet's rows. Index 2 is
        // Google.
        assertEquals(3, options.getData().size());
        options.getOnItemClickListener().onItemClick(options, sheet.recyclerView, 2);
        LoggedIn.idle();

        // Google's sign-in screen is asked for; the host has no Google services and it comes back
        // cancelled.
        ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
        // The sign-in intent starts only after asynchronous work, so the test polls for it.
        waitFor(() -> (signIn[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn[0].intent.getComponent().getClassName());
        // A cancelled result with no data, which is what the page must survive.
        shadowOf(activity).receiveResult(signIn[0].intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> !idPage.getBinding().plbForgotPassword.isLoading());
        assertFalse(activity.isFinishing());
        assertTrue(MMKVUtils.getLoggedUser().isEmpty());
        // Either control being enabled is taken to mean the page is still usable.
        assertTrue(idPage.getBinding().plbLogin.isEnabled() || idPage.getBinding().etCyvaBexId.isEnabled());
    }

    @Test
    public void emailThenBackReturnsToTheIdPage() {
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);
        idPage.getBinding().plbForgotPassword.performClick();
        LoggedIn.idle();
        // The other log-in options' second is Email; Back leaves it before any log-in.
        CustomBottomSheetDialog sheet = (CustomBottomSheetDialog) ShadowDialog.getLatestDialog();
        BaseQuickAdapter options = (BaseQuickAdapter) sheet.recyclerView.getAdapter();
        // Index 1 is the email option.
        options.getOnItemClickListener().onItemClick(options, sheet.recyclerView, 1);
        LoggedIn.idle();
        // The email page sits on the activity's fragment stack, found through SupportHelper, not
        // in the navigation graph.
        assertTrue(SupportHelper.getTopFragment(activity.getSupportFragmentManager()) instanceof InputEmailSupportFragment);
        activity.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();

        // Back on the ID page, with nobody logged in: no set-password page was opened.
        assertTrue(SupportHelper.getTopFragment(activity.getSupportFragmentManager()) instanceof LoginFlowFragment);
        // page() shows that the graph itself still sits on the ID page.
        assertTrue(page(activity) instanceof CyvaBexIdLoginNavFragment);
        assertFalse(activity.isFinishing());
    }

    /** An account that goes by the phone on the SDK stand-in (a code the SDK issued makes it). */
    static String phoneAccount(String phone) {
        // Each callback writes its info string into this shared slot, so after each idle it holds
        // the latest notification.
        String[] info = new String[1];
        // The cookie that addCallback returns routes the SDK's reply to this callback.
        int cookie = MtcNotify.addCallback((name, c, i) -> info[0] = i);
        MtcUe.Mtc_UeRequestClientAuthCode(2, cookie, 1, phone, 1800);
        // The idle lets the SDK's notification reach the callback before its JSON is read.
        LoggedIn.idle();
        try {
            String code = new JSONObject(info[0]).getString("MtcUeAuthCodeKey");
            cookie = MtcNotify.addCallback((name, c, i) -> info[0] = i);
            MtcUe.Mtc_UeCreateWithAuthCode(cookie, code, 1, phone, "");
            LoggedIn.idle();
            return new JSONObject(info[0]).getString("MtcUeUidKey");
        } catch (Exception e) {
            // A missing or unparsable reply fails the test, with the raw info string as the
            // message.
            throw new AssertionError(info[0], e);
        }
    }

    @Test
    public void logsInByPhoneWithTheCodeTheServerSentAndNotWithAWrongOne() throws Exception {
        // The other log-in options; the phone is the first.
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        CyvaBexIdLoginNavFragment idPage = (CyvaBexIdLoginNavFragment) page(activity);
        idPage.getBinding().plbForgotPassword.performClick();
        LoggedIn.idle();
        CustomBottomSheetDialog sheet = (CustomBottomSheetDialog) ShadowDialog.getLatestDialog();
        BaseQuickAdapter options = (BaseQuickAdapter) sheet.recyclerView.getAdapter();
        // Index 0 is the phone option.
        options.getOnItemClickListener().onItemClick(options, sheet.recyclerView, 0);
        PhoneLoginNavFragment phonePage = (PhoneLoginNavFragment) page(activity);
        phonePage.getBinding().etPhoneNumber.setText("2025550147");
        // The account is made for the number with the page's current dial code, so it matches the
        // number the page will log in with.
        String phone = phonePage.dialCode + "2025550147";
        String uid = phoneAccount(phone);

        // The code is asked of the server, which picks its own SMS and sends it.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"provider\":\"yunpian\"}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        phonePage.getBinding().plbForgotPassword.performClick();
        waitFor(() -> !phonePage.getBinding().plbForgotPassword.isLoading());
        assertEquals("/phoneverify/getProvider", server.takeRequest(0, TimeUnit.SECONDS).getPath());
        RecordedRequest send = server.takeRequest(0, TimeUnit.SECONDS);
        assertEquals("/phoneValidator/sendCode", send.getPath());
        assertTrue(send.getBody().readUtf8().contains("2025550147"));

        // A wrong code: the server refuses it and the SDK is not asked.
        server.enqueue(new MockResponse().setBody("{\"result\":40033}"));
        phonePage.getBinding().etPassword.setText("111111");
        phonePage.getBinding().plbLogin.performClick();
        waitFor(() -> dialogMessage(phonePage) != null && !phonePage.getBinding().plbLogin.isLoading());
        assertEquals("/phoneValidator/verifyCode", server.takeRequest(0, TimeUnit.SECONDS).getPath());
        assertNotEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        assertFalse(activity.isFinishing());

        // A number that has no account: the server confirms its code, the SDK knows no such account.
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        phonePage.getBinding().etPhoneNumber.setText("2025550148");
        phonePage.getBinding().etPassword.setText("482913");
        phonePage.getBinding().plbLogin.performClick();
        waitFor(() -> String.valueOf(dialogMessage(phonePage)).contains(activity.getString(R.string.The_phone_number_did_not_sign_up_description)));
        // Takes the verifyCode request off the queue, so the final step's takeRequest sees its own
        // request.
        server.takeRequest(0, TimeUnit.SECONDS);
        assertNotEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        phonePage.getBinding().etPhoneNumber.setText("2025550147");

        // The code the server confirms logs the phone's account in.
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[]}}"));
        phonePage.getBinding().etPassword.setText("482913");
        phonePage.getBinding().plbLogin.performClick();
        waitFor(activity::isFinishing);
        // The first request taken is verifyCode, and its body carries the code that was typed.
        assertTrue(server.takeRequest(0, TimeUnit.SECONDS).getBody().readUtf8().contains("482913"));
        assertEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        assertEquals(uid, MMKVUtils.getLoginUid());
    }

    @Test
    public void theCountryCodeOpensTheCountryListAndThePickedCountryIsShown() {
        JTLoginSupportActivity activity = Robolectric.buildActivity(JTLoginSupportActivity.class).setup().get();
        ((CyvaBexIdLoginNavFragment) page(activity)).getBinding().plbForgotPassword.performClick();
        LoggedIn.idle();
        CustomBottomSheetDialog sheet = (CustomBottomSheetDialog) ShadowDialog.getLatestDialog();
        BaseQuickAdapter options = (BaseQuickAdapter) sheet.recyclerView.getAdapter();
        options.getOnItemClickListener().onItemClick(options, sheet.recyclerView, 0);
        PhoneLoginNavFragment phonePage = (PhoneLoginNavFragment) page(activity);
        phonePage.getBinding().tvCountryCode.performClick();
        LoggedIn.idle();
        // The country code opens CountryListNavActivity for a result, which the shadow records.
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CountryListNavActivity.class.getName(), open.intent.getComponent().getClassName());

        // The list, searched by name; the row tapped is handed back.
        CountryListNavActivity list = Robolectric.buildActivity(CountryListNavActivity.class, open.intent).setup().get();
        LoggedIn.idle();
        CountryListNavFragment picker = (CountryListNavFragment) list.getPrimaryNavFragment();
        // Passing false sets the query without submitting it. The list filters on the query text.
        picker.getBinding().searchView.setQuery("united k", false);
        LoggedIn.idle();
        android.view.View row = picker.getBinding().countryListView.getChildAt(0);
        assertEquals("United Kingdom", ((android.widget.TextView) row.findViewById(R.id.tv_country_name)).getText().toString());
        row.findViewById(R.id.ll_country).performClick();
        assertTrue(list.isFinishing());
        // Robolectric does not deliver results between activities, so the list's result is handed
        // back by hand.
        shadowOf(activity).receiveResult(open.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        LoggedIn.idle();
        // Both the label and dialCode take the chosen country's code.
        assertEquals("United Kingdom (+44)", phonePage.getBinding().tvCountryCode.getText().toString());
        assertEquals("+44", phonePage.dialCode);
    }
}
