/*
 * Robolectric tests of the account page that opens from the user centre. Each test starts logged
 * in as ann with that page open, drives its rows, and checks the profile, the local account
 * database, the SDK's properties, the mock HTTP server's requests and the activities started. open
 * builds PlaceholderSupportActivity with UserCenterNavHostSupportFragment as its page class and
 * taps the name row; find searches fragments depth-first through child managers, so pages inside
 * nav hosts and dialogs are found. Async work is settled by LoggedIn.idle, or by waitUntil, which
 * polls for up to 15 seconds while advancing Robolectric's clock. The @After hook clears any
 * computation scheduler handler a password test installed through LoggedIn.clock.
 */
package com.zenrimex.cyvabex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvabex.R;
import com.cyvabex.databinding.FragmentNavAccountAgeRangeBinding;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.PickCyvaBexIdNavFragment;
import com.zenrimex.cyvabex.ui.account.SocialAccountsSettingNavFragment;
import com.zenrimex.cyvabex.ui.account.EditPhoneNavFragment;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.vip.PremiumManager;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrimex.cyvabex.view.AvatarView;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavActivity;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsActivityTest;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import unnamed.InputEmailSupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The account page of the user centre (UserCenterNavHostSupportFragment, opened as the app opens a
 * page by class in PlaceholderSupportActivity): the name row leads there, its rows to the account's
 * jobs, for a user logged in on the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // pictures are decoded and drawn for real, as on a phone (the avatar row's)
public class AccountNavFragmentTest {

    /**
     * The activity hosting the user centre; each call to open replaces it, so find and click
     * always work on the latest one.
     */
    private PlaceholderSupportActivity activity;
    /**
     * Set only by tests that call LoggedIn.clock; submit advances it, so submit needs it set first
     * or it throws on null.
     */
    private TestScheduler clock;

    /**
     * Every test starts logged in with this password, which the password tests later compare the
     * account database against, and with the account page already open.
     */
    @Before
    public void openAccountPage() {
        LoggedIn.as("ann", "pw1234");
        open();
    }

    @After
    public void realClock() {
        // Without this reset, a TestScheduler installed by a password test would stay the
        // computation scheduler, and timers in the next test would never fire because nothing
        // advances it.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** The user centre's name row: the account page; returns the user centre's ID line. */
    private String open() {
        // The extra names the page class PlaceholderSupportActivity shows; opening again later
        // builds a new activity, so pages reread the profile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        // setup takes the activity through create, start and resume, so the fragments exist before
        // the lookups below.
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        // Drains posted work so the user centre's binding holds the profile's values before they
        // are read.
        LoggedIn.idle();
        // Read before the tap, while the user centre is still showing;
        // theIdAndANewNameOutlastTheNextLogIns compares this line with the formatted ID string.
        String idLine = find(UserCenterNavFragment.class).getBinding().tvCyvaBexIdOrPhone.getText().toString();
        find(UserCenterNavFragment.class).getBinding().tvName.performClick();
        LoggedIn.idle();
        // The account page is nested under the nav host, so only the recursive find reaches it.
        assertNotNull("account page", find(AccountNavFragment.class));
        return idLine;
    }

    @Test
    public void changePasswordNeedsTheOldOneAndAMatchingNewOne() {
        // Taken before any click so the throttled change button in submit runs on a clock this
        // test advances by hand.
        clock = LoggedIn.clock();
        click("password");
        ChangePasswordNavFragment page = find(ChangePasswordNavFragment.class);
        assertNotNull("change-password page", page);

        // First mismatched new and confirm fields, then a wrong current password; neither attempt
        // may change the stored password, as the next assertion checks.
        submit(page, "pw1234", "newpw99", "newpw98");
        submit(page, "wrong1", "newpw99", "newpw99");
        assertEquals("pw1234", MtcUeDb.Mtc_UeDbGetPassword());

        // Only the right current password with matching new fields goes through, after which the
        // page pops back to the account page.
        submit(page, "pw1234", "newpw99", "newpw99");
        assertEquals("newpw99", MtcUeDb.Mtc_UeDbGetPassword());
        assertTrue("back on the account page", find(AccountNavFragment.class).isResumed());

        // the account takes it: after a log-out the old password is refused, the new one logs in
        // (the log-ins wait on real computation timers)
        RxJavaPlugins.setComputationSchedulerHandler(null);
        MtcDelegate.logout();
        LoggedIn.idle();
        // The log-in with the old password must fail: await stops on either outcome, and the
        // assertion requires a JTException carrying the reason code shown.
        TestObserver<Object> old = RxMtcDelegate.login(activity, "username", "ann", "pw1234", null).test();
        LoggedIn.await(() -> old.errorCount() > 0 || old.valueCount() > 0);
        old.assertError(e -> e instanceof JTException && ((JTException) e).getReason() == 57603);
        // The new password has to log in, which shows that the account itself took the change and
        // not only the local database.
        LoggedIn.logIn("ann", "newpw99");
    }

    @Test
    public void aNewPasswordTheAccountDidNotTakeIsNotKept() {
        clock = LoggedIn.clock();
        click("password");
        ChangePasswordNavFragment page = find(ChangePasswordNavFragment.class);
        // The client is stopped before the submit, so the account side cannot take the change; the
        // local database must then still hold the old password rather than the new one.
        MtcCli.Mtc_CliStop();   // the log-in is gone (the network dropped): its renewal fails
        submit(page, "pw1234", "newpw99", "newpw99");
        assertEquals("pw1234", MtcUeDb.Mtc_UeDbGetPassword());
    }

    @Test
    public void anAccountWithoutAPasswordSetsOne() {
        // as after a log-in with a one-time code: the account database holds no password
        MtcUeDb.Mtc_UeDbSetPassword("");
        // refreshPreferences rereads the database, so the password row's title becomes the
        // set-a-password string checked below.
        find(AccountNavFragment.class).refreshPreferences();
        assertEquals(activity.getString(R.string.Set_a_password), find(AccountNavFragment.class).mPreferencePassword.getTitle().toString());
        // With no password stored, the same row leads to PasswordNavFragment instead of the
        // change-password page.
        click("password");
        PasswordNavFragment page = find(PasswordNavFragment.class);
        assertNotNull("set-password page", page);

        page.getBinding().etPassword.setText("secret77");
        page.getBinding().etConfirmPassword.setText("secret77");
        page.getBinding().tvContinue.performClick();
        // Saving is asynchronous; waitUntil lets background work and posted callbacks run until
        // the database holds the new password.
        waitUntil(() -> "secret77".equals(MtcUeDb.Mtc_UeDbGetPassword()));
        // Both waits are needed: the password lands before the page pops, and the title check
        // below needs the account page resumed.
        waitUntil(() -> find(AccountNavFragment.class) != null && find(AccountNavFragment.class).isResumed());
        // Once a password exists, the row's title switches back to Change password.
        assertEquals(activity.getString(R.string.Change_password), find(AccountNavFragment.class).mPreferencePassword.getTitle().toString());
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        // The avatar row shows the user's avatar (none set yet: the user's default picture).
        AvatarView shown = rowAvatar();
        assertTrue(shown.isShown());
        // The avatar is keyed by the user's uid, and at least one drawable means the default
        // picture is already drawn before any upload.
        assertEquals(JTProfileManager.getInstance().getUeUid(), shown.avatarKey);
        assertTrue(shown.binding.avatarView.getNumberOfDrawables() > 0);

        click("avatar");
        // The avatar row starts MediaPickActivity for a result; the intent is captured so its
        // result can be delivered by hand below.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picked file holds plain text bytes, not an image; the colour checked at the end
        // comes from the PNG the server serves, not from this file.
        File photo = new File(activity.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), "my face".getBytes(StandardCharsets.UTF_8));
        ROMediaFile picked = new ROMediaFile();
        picked.setData(photo.getPath());
        // Three replies, served in order: upload credentials naming a bucket and path, the
        // upload's resulting url, and then the image bytes the avatar row downloads.
        MockWebServer server = ApiServer.get();
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"ossList\":[{\"provider\":\"aws\","
                + "\"endPoint\":\"s3.us-west-2.amazonaws.com\",\"accessKeyId\":\"AK\",\"accessKeySecret\":\"SK\","
                + "\"securityToken\":\"TK\",\"bucketName\":\"media\",\"absolutePath\":\"avatar/ann/me.jpg\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"url\":\"oss://aws/avatar1\"}}"));
        // A 40 by 40 solid blue bitmap encoded as PNG; its centre pixel, at (20, 20), must be blue
        // in the row, which proves the row shows the served image.
        Bitmap blue = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        okio.Buffer png = new okio.Buffer();
        blue.compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        server.enqueue(new MockResponse().setBody(png));
        // Delivers the pick with the media under out_media, the way the picker would return it,
        // which starts the upload.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("out_media", picked));
        waitUntil(() -> "encrypted://oss://aws/avatar1".equals(JTProfileManager.getInstance().getAvatarLarge()));
        // and the row the new one: its file from the server, in place of the default picture
        waitUntil(() -> rowAvatar().binding.avatarView.items.get(0).drawable instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) rowAvatar().binding.avatarView.items.get(0).drawable).getBitmap();
        assertEquals(Color.BLUE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));

        // Requests come back in arrival order; the second one, the upload-result call, is taken
        // without a check so that the third can be read.
        assertEquals("/file/v3/getOSS", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/file/v3/getFile/oss://aws/avatar1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // The test expects a copy under files/s3/ followed by the bucketName and absolutePath from
        // the first reply.
        assertTrue(new File(activity.getFilesDir(), "s3/media/avatar/ann/me.jpg").exists());
    }

    @Test
    public void bindingAPhoneNeedsTheMembership() {
        click("mobile_phone");
        // The phone row of an account with no phone, used by a non-member, starts
        // VerifyPhoneNavActivity instead of opening a page in place.
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyPhoneNavActivity.class.getName(), verify.getComponent().getClassName());
        // Binding opens the page with arg_type 1; the number-change flow in
        // aMemberChangesThePhoneWithTheCodeTheServerSent opens it with 2, and 0 is the default
        // used when the extra is missing.
        assertEquals(1, verify.getIntExtra("arg_type", 0));

        // Robolectric only records started activities, so the screen is built by hand from the
        // captured intent.
        VerifyPhoneNavActivity screen = Robolectric.buildActivity(VerifyPhoneNavActivity.class, verify).setup().get();
        LoggedIn.idle();
        VerifyPhoneNavFragment page = find(screen.getSupportFragmentManager(), VerifyPhoneNavFragment.class);
        page.getBinding().etPhoneNumber.setText("2025550123");
        page.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        // billing answers unpaid: the membership is offered, no code is sent
        Intent offer = shadowOf(screen).getNextStartedActivity();
        // With no membership saved, continuing opens the purchase screen, tagged with
        // phone_settings as its origin.
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("phone_settings", offer.getStringExtra("arg_from"));
        // The phone page is neither closed nor replaced while the offer opens.
        assertTrue(find(screen.getSupportFragmentManager(), VerifyPhoneNavFragment.class).isResumed());
    }

    /** The phone page opened from the account page is a page of the settings: its title stands in the toolbar. */
    @Test
    public void theVerifyPhonePageShowsItsTitleInTheToolbar() {
        click("mobile_phone");
        VerifyPhoneNavActivity screen = Robolectric.buildActivity(VerifyPhoneNavActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        VerifyPhoneNavFragment page = find(screen.getSupportFragmentManager(), VerifyPhoneNavFragment.class);
        // The page's own title view is hidden, and the toolbar carries the same text that
        // getTitleText returns.
        assertEquals(View.GONE, page.getBinding().tvTitle.getVisibility());
        assertEquals(page.getTitleText(), String.valueOf(page.getBinding().toolbar.getTitle()));
    }

    @Test
    public void theNameIsKeptInTheProfile() {
        click("name");
        EditTextDialogFragment dialog = find(EditTextDialogFragment.class);
        assertNotNull("name dialog", dialog);
        ((EditText) dialog.requireView().findViewById(R.id.et_content)).setText("  Annie ");
        // Confirming the dialog saves the name typed with surrounding spaces.
        dialog.requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();

        // The name is trimmed: the padded text is saved as Annie, both in the profile and in the
        // row's summary.
        assertEquals("Annie", JTProfileManager.getInstance().getNickName());
        assertEquals("Annie", find(AccountNavFragment.class).mPreferenceName.getSummary().toString());
    }

    @Test
    public void theAgeRangeReadsAsTheSignUpNamesIt() {
        // The props are set before open, because the page reads the range when it is built, and
        // open builds a new activity.
        JTProfileManager.getInstance().putProp("ageRangeLower", "18");
        // An upper bound of Integer.MAX_VALUE with a lower bound of 18 reads as 18 or older;
        // bounds of 16 and 17 read as 16 to 17.
        JTProfileManager.getInstance().putProp("ageRangeUpper", String.valueOf(Integer.MAX_VALUE));
        open();
        assertEquals(activity.getString(R.string.Age_18_or_older), find(AccountNavFragment.class).mPreferenceAgeRange.getSummary().toString());
        JTProfileManager.getInstance().putProp("ageRangeLower", "16");
        JTProfileManager.getInstance().putProp("ageRangeUpper", "17");
        open();
        assertEquals(activity.getString(R.string.Age_16_to_17), find(AccountNavFragment.class).mPreferenceAgeRange.getSummary().toString());
    }

    /** Ann, who declared no range, picks one by finger on the Age range page, then another: each is kept on the phone and the server and read on the row. */
    @Test
    public void aRangePickedOnTheAgeRangePageIsKept() throws Exception {
        // Each pick holds the label to tap, then the lower and upper bounds that both the profile
        // and the server must keep.
        String[][] picks = {{activity.getString(R.string.Age_16_to_17), "16", "17"},
                {activity.getString(R.string.Age_18_or_older), "18", String.valueOf(Integer.MAX_VALUE)}};
        for (String[] pick : picks) {
            RecyclerView list = find(AccountNavFragment.class).getListView();
            // The preference adapter implements PreferencePositionCallback, which maps the row's
            // key to its adapter position; scrolling and idling make sure that row's view holder
            // is bound before the click.
            int position = ((androidx.preference.PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition("age_range");
            list.scrollToPosition(position);
            LoggedIn.idle();
            // Tapped through the list item's view rather than onPreferenceClick, so the same path
            // a finger takes is covered.
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            LoggedIn.idle();
            JTAccountAgeRangeNavFragment page = find(JTAccountAgeRangeNavFragment.class);
            assertNotNull("age range page", page);
            FragmentNavAccountAgeRangeBinding rows = page.getBinding();
            // Only rows that are shown count; each container's first child is its label, and the
            // container whose label matches the pick is tapped.
            for (ViewGroup row : new ViewGroup[]{rows.container18To24, rows.container19PlusAndParentalConsent, rows.container19PlusWithoutParentalConsent, rows.container}) {
                if (row.isShown() && pick[0].equals(((TextView) row.getChildAt(0)).getText().toString())) {
                    row.performClick();
                }
            }
            LoggedIn.idle();
            assertTrue("back on the account page", find(AccountNavFragment.class).isResumed());
            assertEquals(pick[0], find(AccountNavFragment.class).mPreferenceAgeRange.getSummary().toString());
            // The server answers with a JSON array of objects holding a name key and a value key;
            // they are folded into a map by name.
            org.json.JSONArray server = new org.json.JSONArray(onTheServer("[\"ageRangeLower\",\"ageRangeUpper\",\"ageRangeSource\",\"ageRangeUpdateTime\"]"));
            java.util.Map<String, String> kept = new java.util.HashMap<>();
            for (int i = 0; i < server.length(); i++) {
                kept.put(server.getJSONObject(i).getString("MtcUePropertyNameKey"), server.getJSONObject(i).getString("MtcUePropertyValueKey"));
            }
            JTProfileManager profile = JTProfileManager.getInstance();
            // The bounds and the source must match on both sides; the update time has no fixed
            // value, so it is only compared between profile and server.
            for (String[] prop : new String[][]{{"ageRangeLower", pick[1]}, {"ageRangeUpper", pick[2]}, {"ageRangeSource", "app.selfDeclared"}}) {
                assertEquals(prop[0], prop[1], profile.getPropOrDefault(prop[0], ""));
                assertEquals(prop[0], prop[1], kept.get(prop[0]));
            }
            assertEquals(profile.getPropOrDefault("ageRangeUpdateTime", ""), kept.get("ageRangeUpdateTime"));
        }
    }

    @Test
    public void logOutEndsTheSessionOnceConfirmed() {
        // The main screen the app opens for the logged-in user, under the account page.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LoggedIn.idle();
        click("log_out");
        BasicConfirmDialogFragment confirm = find(BasicConfirmDialogFragment.class);
        assertNotNull("log-out confirmation", confirm);
        // Cancelling must leave the session logged in and the main screen running.
        confirm.requireView().findViewById(R.id.tv_cancel).performClick();
        LoggedIn.idle();
        assertEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());
        assertFalse(main.isFinishing());

        click("log_out");
        // The confirm button, unlike cancel, runs the log-out.
        find(BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        assertEquals(MtcDelegate.STATE_LOGOUTED, MtcDelegate.getState());
        // The stored logged-in user is cleared, so the next launch does not restore the session.
        assertTrue("no logged user", MMKVUtils.getLoggedUser().isEmpty());
        // the main screen gives way to the onboarding
        assertTrue(main.isFinishing());
        // The intent checked is the main activity's next started one, which must be
        // LaunchActivity.
        assertEquals(LaunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountOpensTheDeletionPage() {
        click("delete_account");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // On failure the message shows both the data and the extras; the check itself only needs
        // /delete/ somewhere in the extras' string form.
        assertTrue(page.getDataString() + " " + page.getExtras(), String.valueOf(page.getExtras()).contains("/delete/"));
    }

    /** An ID log-in: the account page shows the CyvaBex ID, as the server lists it among the account's ids. */
    @Test
    public void theIdOfAnIdLogInIsShown() {
        // The setup logged in by ID, so the ID row's summary is that user's ID.
        assertEquals("ann", find(AccountNavFragment.class).mPreferenceCyvaBexId.getSummary().toString());
    }

    /** Ann, logged in by ID, names herself, then logs out and in twice: her ID and her new name stay. */
    @Test
    public void theIdAndANewNameOutlastTheNextLogIns() {
        click("name");
        ((EditText) find(EditTextDialogFragment.class).requireView().findViewById(R.id.et_content)).setText("Annie");
        find(EditTextDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        // the change goes to the server a second later
        waitUntil(() -> onTheServer("[\"Basic.NickName\"]").contains("Annie"));
        // Two rounds, so that what survives one log-out and log-in must also survive the next.
        for (int i = 0; i < 2; i++) {
            click("log_out");
            find(BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
            LoggedIn.idle();
            LoggedIn.logIn("ann", "pw1234");
            // the log-in's sync with the server's properties
            LoggedIn.await(() -> JTProfileManager.getInstance().mServerProps != null);
            // The ID line read from the user centre is the CyvaBex_ID_colon string formatted with
            // the ID.
            assertEquals(activity.getString(R.string.CyvaBex_ID_colon, "ann"), open());
            assertEquals("ann", find(AccountNavFragment.class).mPreferenceCyvaBexId.getSummary().toString());
            assertEquals("Annie", find(AccountNavFragment.class).mPreferenceName.getSummary().toString());
        }
    }

    private static String onTheServer(String names) {
        // Asks the SDK for the listed property names, given as a JSON array string, and waits for
        // the first answer.
        TestObserver<String> props = RxMtcUe.Mtc_UeGetProperties(names).test();
        LoggedIn.await(() -> props.valueCount() > 0);
        // Only the first value is used; callers get the raw JSON text and parse it only where they
        // need to.
        return props.values().get(0);
    }

    /** An account made with its phone number, which has no CyvaBex ID yet, logged in in ann's place; its account page. */
    private void openAsAPhoneAccount() throws Exception {
        // Makes the phone account through a helper of another test class, so the log-in below has
        // an account to find.
        FindContactsActivityTest.createPhoneAccount("+12025550133");
        // the phone log-in hands in the one-time code of the app's SMS service (the stand-in takes it as checked)
        TestObserver<Object> in = RxMtcDelegate.login(activity, "phone", "+12025550133", "731904", null).test();
        // await stops on either outcome, so assertNoErrors fails at once with the error if the
        // phone log-in was refused.
        LoggedIn.await(() -> in.valueCount() > 0 || in.errorCount() > 0);
        in.assertNoErrors();
        // Reopened so the account page belongs to the phone account, whose ID row leads to picking
        // an ID.
        open();
    }

    @Test
    public void pickAnIdThatNobodyHas() throws Exception {
        openAsAPhoneAccount();
        // Creating bob makes his ID taken, so typing it must be refused.
        LoggedIn.create("bob", "pw5678");
        click("justalkid");
        PickCyvaBexIdNavFragment page = find(PickCyvaBexIdNavFragment.class);
        assertNotNull("pick-ID page", page);

        page.getBinding().idEditText.setText("bob");
        // The page checks whether the ID is free while its loading bar shows; the bar going away
        // marks the check as done.
        waitUntil(() -> page.getBinding().loadingBar.getVisibility() == View.GONE);
        assertFalse("an ID in use is refused", page.getBinding().actionButton.isEnabled());

        page.getBinding().idEditText.setText("annie7");
        waitUntil(() -> page.getBinding().actionButton.isEnabled());
        // The button is tapped only once the page has enabled it for a free ID.
        page.getBinding().actionButton.performClick();
        waitUntil(() -> "annie7".equals(JTProfileManager.getInstance().getCyvabexId()));
        // The ID is saved before the page pops, so each is waited for separately.
        waitUntil(() -> find(AccountNavFragment.class) != null && find(AccountNavFragment.class).isResumed());
        assertEquals("annie7", find(AccountNavFragment.class).mPreferenceCyvaBexId.getSummary().toString());
    }

    @Test
    public void backFromPickingAnIdReturnsToTheAccountPage() throws Exception {
        openAsAPhoneAccount();
        click("justalkid");
        assertNotNull("pick-ID page", find(PickCyvaBexIdNavFragment.class));
        // A back press from the pick-ID page must return to the account page rather than leaving
        // the activity.
        activity.onBackPressed();
        LoggedIn.idle();
        assertTrue("back on the account page", find(AccountNavFragment.class).isResumed());
    }

    @Test
    public void anEmailIsAddedOnlyWhenGoogleConfirmsIt() {
        click("email");
        InputEmailSupportFragment page = find(InputEmailSupportFragment.class);
        assertNotNull("email page", page);
        ((EditText) page.requireView().findViewById(R.id.loginEmailEt)).setText("ann@example.org");
        // An address is typed and submitted; the page then asks whether to continue with Google
        // before adding it.
        page.requireView().findViewById(R.id.loginLoginBtn).performClick();
        LoggedIn.idle();
        BasicConfirmDialogFragment confirm = find(BasicConfirmDialogFragment.class);
        assertNotNull("continue with Google?", confirm);
        confirm.requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        // the sign-in stand-in answers the sign-in screen without an account
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, android.app.Activity.RESULT_OK, new Intent());
        LoggedIn.idle();

        BasicConfirmDialogFragment failed = find(BasicConfirmDialogFragment.class);
        assertNotNull("verify failed", failed);
        assertEquals(activity.getString(R.string.verify_failed),
                ((android.widget.TextView) failed.requireView().findViewById(R.id.tv_summary)).getText().toString());
        // No email reaches the profile when the sign-in does not confirm it.
        assertEquals(null, JTProfileManager.getInstance().getUeEmail());
    }

    @Test
    public void aRefusedSignInLinksNoSocialAccountAndALinkedOneIsRemoved() {
        click("social_accounts");
        SocialAccountsSettingNavFragment page = find(SocialAccountsSettingNavFragment.class);
        assertNotNull("social accounts page", page);
        // The social accounts page has no row under that key.
        assertNull("no Huawei services here", page.findPreference("huawei"));
        Preference google = page.findPreference("google");
        // An unlinked account's row shows verify_now as its summary.
        assertEquals(activity.getString(R.string.verify_now), google.getSummary().toString());

        // the sign-in stand-in answers the sign-in screen without an account: nothing is linked
        page.onPreferenceTreeClick(google);
        org.robolectric.shadows.ShadowActivity.IntentForResult[] signIn = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        waitUntil(() -> (signIn[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        shadowOf(activity).receiveResult(signIn[0].intent, android.app.Activity.RESULT_OK, new Intent());
        LoggedIn.idle();
        BasicConfirmDialogFragment failed = find(BasicConfirmDialogFragment.class);
        assertNotNull("verify failed", failed);
        assertEquals(activity.getString(R.string.verify_failed),
                ((android.widget.TextView) failed.requireView().findViewById(R.id.tv_summary)).getText().toString());
        // The failure dialog is dismissed before the profile is checked.
        failed.requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        assertNull(JTProfileManager.getInstance().getUeGoogle());

        // a Google account linked before: bound on the SDK stand-in, kept in the profile
        TestObserver<String> bound = RxMtcUe.Mtc_UeBindRelationshipX("google", "g-ann").test();
        waitUntil(() -> bound.valueCount() == 1);
        JTProfileManager.getInstance().setUeGoogle("g-ann");
        LoggedIn.idle();
        assertEquals(activity.getString(R.string.verified), google.getSummary().toString());

        // removed once confirmed: unbound on the SDK, gone from the profile
        page.onPreferenceTreeClick(google);
        LoggedIn.idle();
        find(BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        // The summary going back to verify_now marks the unlink as done.
        waitUntil(() -> activity.getString(R.string.verify_now).equals(google.getSummary().toString()));
        assertNull(JTProfileManager.getInstance().getUeGoogle());
        // Asks the SDK about the removed id; the test expects the answer 1, which it names free.
        TestObserver<Integer> free = RxMtcUe.Mtc_UeQueryAccountX("google", "g-ann").test();
        waitUntil(() -> free.valueCount() == 1);
        free.assertValue(1);
    }

    @Test
    public void aMemberChangesThePhoneWithTheCodeTheServerSent() throws Exception {
        // a member (as the server's membership answer is kept) whose account has a phone
        PremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        // The phone is bound on the SDK and then set in the profile, so the phone row opens the
        // edit-phone page rather than verification.
        TestObserver<String> bound = RxMtcUe.Mtc_UeBindRelationshipX("phone", "+12025550100").test();
        waitUntil(() -> bound.valueCount() == 1);
        JTProfileManager.getInstance().setPhone("+12025550100");
        click("mobile_phone");
        EditPhoneNavFragment edit = find(EditPhoneNavFragment.class);
        assertNotNull("edit-phone page", edit);
        edit.getBinding().editPhoneButton.performClick();
        LoggedIn.idle();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        // Changing a number opens the verify page with arg_type 2, compared with 1 for binding
        // one.
        assertEquals(2, verify.getIntExtra("arg_type", 0));
        VerifyPhoneNavActivity screen = Robolectric.buildActivity(VerifyPhoneNavActivity.class, verify).setup().get();
        LoggedIn.idle();
        VerifyPhoneNavFragment page = find(screen.getSupportFragmentManager(), VerifyPhoneNavFragment.class);
        page.getBinding().etPhoneNumber.setText("2025550177");
        MockWebServer server = ApiServer.get();
        // Requests already made are counted, so the later waits compare against this count plus
        // the new requests.
        int before = server.getRequestCount();
        // Two replies, one for the provider lookup and one for sending the code, matching the two
        // paths checked below.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"data\":{\"provider\":\"yunpian\"}}"));
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        page.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        // Continuing asks for confirmation first; only after OK does the code page open and the
        // code get sent.
        find(screen.getSupportFragmentManager(), BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        VerifySmsCodeNavFragment code = find(screen.getSupportFragmentManager(), VerifySmsCodeNavFragment.class);
        assertNotNull("code page", code);
        waitUntil(() -> server.getRequestCount() == before + 2);
        assertEquals("/phoneverify/getProvider", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("/phoneValidator/sendCode", server.takeRequest(1, TimeUnit.SECONDS).getPath());

        // a wrong code: the server refuses it, the number stays (the tap waits for the page to take the sent code's answer)
        waitUntil(() -> code.codeSent);
        // Any reply whose result is not 1 refuses the code, so the profile must still hold the old
        // number afterwards.
        server.enqueue(new MockResponse().setBody("{\"result\":40033}"));
        code.getBinding().etSmsCode.setText("000000");
        code.getBinding().tvVerify.performClick();
        // Waits for the third request and for the verify button to leave its loading state, so the
        // refusal has been fully handled before the number is checked.
        waitUntil(() -> server.getRequestCount() == before + 3 && !code.getBinding().tvVerify.isLoading());
        assertEquals("/phoneValidator/verifyCode", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("+12025550100", JTProfileManager.getInstance().getPhone());

        // the code the server confirms: the new number is the account's on the SDK and in the profile
        server.enqueue(new MockResponse().setBody("{\"result\":1}"));
        code.getBinding().etSmsCode.setText("731904");
        code.getBinding().tvVerify.performClick();
        waitUntil(() -> "+12025550177".equals(JTProfileManager.getInstance().getPhone()));
        // The fourth request's body must carry the code that was typed.
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8().contains("731904"));
        // The new number has to reach the SDK's phone property as well as the profile.
        TestObserver<String> kept = RxMtcUe.Mtc_UeGetProperties("[\"phone\"]").test();
        waitUntil(() -> kept.valueCount() == 1);
        assertTrue(kept.values().get(0), kept.values().get(0).contains("+12025550177"));
    }

    /** The avatar shown in the account page's avatar row. */
    private AvatarView rowAvatar() {
        // Only rows currently attached to the list are searched, so the avatar row is found only
        // while it is laid out.
        RecyclerView list = find(AccountNavFragment.class).getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            AvatarView avatar = list.getChildAt(i).findViewById(R.id.preference_avatar);
            if (avatar != null) {
                return avatar;
            }
        }
        // Fails the test if no attached row holds an avatar view.
        throw new AssertionError("no avatar row");
    }

    private static void waitUntil(java.util.function.BooleanSupplier condition) {
        // Fifteen seconds of real time. Each round sleeps 20 ms, advances Robolectric's clock by
        // the same 20 ms and drains posted work, so background threads and delayed main-thread
        // work both move on; a save sent one second later is seen after about 50 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            LoggedIn.idle();
        }
    }

    private void submit(ChangePasswordNavFragment page, String current, String password, String confirm) {
        // All three fields are set before the click, so the page validates them together.
        page.getBinding().currentPasswordEditText.setText(current);
        page.getBinding().newPasswordEditText.setText(password);
        page.getBinding().confirmPasswordEditText.setText(confirm);
        // the button takes one click in 500 ms (throttleFirst on the computation scheduler: the test's clock)
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        page.getBinding().changePasswordButton.performClick();
        // Drains the click's work so that the assertions after a submit see its result.
        LoggedIn.idle();
    }

    private void click(String key) {
        AccountNavFragment page = find(AccountNavFragment.class);
        // Calls the page's click handler directly with the row found by its key, without going
        // through the list.
        page.onPreferenceClick(page.findPreference(key));
        LoggedIn.idle();
    }

    private <T extends Fragment> T find(Class<T> type) {
        // Searches from the current activity's manager, so the search covers pages nested inside
        // the host and dialogs.
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Depth-first, in getFragments order: a fragment is checked before its children, and the
        // first match wins.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // No match anywhere in the tree gives null, which the callers assert on or wait out.
        return null;
    }
}
