package com.zenrimex.cyvabex.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.LocalPlayStore;
import com.android.billingclient.api.Purchase;
import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTKidsSignUpParentAccountGuideSupportFragment;
import com.zenrimex.cyvabex.parental.parentaccount.ui.fragment.JTParentAccountQRCodeBindNavFragment;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.sms.VerifySmsCodeNavFragment;
import com.zenrimex.cyvabex.style.ChooseStyleNavFragment;
import com.zenrimex.cyvabex.theme.ThemeManager;
import com.zenrimex.cyvabex.ui.password.PasswordNavFragment;
import com.zenrimex.cyvabex.ui.signup.CyvaBexIdSignUpSetIdNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpAgeRangeNavFragment;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.ui.signup.SignUpSetNameNavFragment;
import com.zenrimex.cyvabex.vip.JTVipPurchaseSupportFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ParentalRequestFragment;
import unnamed.VipBenefitsFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1 in the kids edition: the sign-up (KidsProHelper's nav_kids_sign_up, the screen
 * LaunchActivity's Sign up opens) makes a new kid's account (age range, name, ID, password), then
 * asks for the parent's phone. A kid without the membership is sent to the purchase page first;
 * once it answers paid (-1) the parent's phone gets a code, and only the code the server confirms
 * binds the phone under the kid's account; the step then goes on to the kids' style (job 74), whose
 * Go keeps the picked theme and ends the sign-up on the main screen. Unpaid, the step stays where it
 * is. Job 4: the kids edition's onboarding opens, without the feature pager, and its Sign up asks
 * the parents first.
 */
@RunWith(KidsEdition.class)
public class KidsSignUpTest {

    private final List<String> sent = new ArrayList<>();
    private JTSignUpSupportActivity activity;
    private LaunchActivity launch;
    private Intent signUp;
    /** The membership's end the server answers for the purchase: 31 days ahead. */
    private final long expiry = System.currentTimeMillis() + 86_400_000L * 31;
    /** The CyvaBex ID the server proposes for the new kid. */
    private String kid;

    @Before
    public void server() {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                sent.add(path);
                if ("/purchase".equals(path)) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"vipType\":\"kidsPremium\",\"purchaseType\":\"subs\","
                            + "\"expireTime\":" + expiry + ",\"isVip\":true}}");
                }
                if (path.endsWith("/account/getAvailableCyvaBexIds")) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"cyvabexIds\":[\"" + kid + "\"]}}");
                }
                if ("/phoneverify/getProvider".equals(path)) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"provider\":\"yunpian\"}}");
                }
                if ("/phoneValidator/sendCode".equals(path)) {
                    return new MockResponse().setBody("{\"result\":1}");
                }
                if ("/phoneValidator/verifyCode".equals(path)) {
                    return new MockResponse().setBody(request.getBody().readUtf8().contains("731904") ? "{\"result\":1}" : "{\"result\":40033}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // The Play Store lists the kids' plans; nothing is bought unless a test says so.
        LocalPlayStore.setPrice("kidspremium.yearly", 29_990_000L, "USD");
        LocalPlayStore.setPrice("kidspremium.monthly", 4_990_000L, "USD");
    }

    /** The SDK stand-in lives as long as the process: the next test starts logged out. */
    @After
    public void clearStore() {
        LocalPlayStore.clear();
        MtcDelegate.logout();
        LoggedIn.idle();
    }

    @Test
    public void aPaidSignUpBindsTheParentsPhoneAndKeepsTheChosenStyle() throws Exception {
        String picked = paidSignUpUntilTheStyle("kid1paid");
        assertEquals(picked, MMKVUtils.getThemeKey(""));
        assertEquals(picked, ThemeManager.getInstance().getActivityTheme(activity).getThemeKey());
        // the sign-up's end: the onboarding offers the family membership and, left, opens the main screen
        Intent offer = theOfferAfterTheSignUp();
        shadowOf(launch).receiveResult(offer, Activity.RESULT_CANCELED, null);
        LoggedIn.idle();
        assertEquals(MainSupportActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Job 1 after a Kids Premium sign-up: Skip on the onboarding's offer opens the parent-account guide,
     * whose Continue opens the kid's QR code for adding a parent; its Skip leaves the page as Back does.
     */
    @Test
    public void skippingTheOfferLeadsThroughTheGuideToTheParentAccountPage() throws Exception {
        paidSignUpUntilTheStyle("kid1skip");
        JTVipPurchaseSupportActivity page = Robolectric.buildActivity(JTVipPurchaseSupportActivity.class, theOfferAfterTheSignUp()).setup().get();
        LoggedIn.idle();
        Menu menu = find(page.getSupportFragmentManager(), VipBenefitsFragment2.class).getBinding().toolbar.getMenu();
        assertTrue("Skip shown", menu.findItem(2).isVisible());
        menu.performIdentifierAction(2, 0);
        LoggedIn.idle();
        JTKidsSignUpParentAccountGuideSupportFragment guide = find(page.getSupportFragmentManager(), JTKidsSignUpParentAccountGuideSupportFragment.class);
        assertNotNull("parent-account guide", guide);
        guide.requireView().findViewById(R.id.tv_continue).performClick();
        LoggedIn.idle();
        JTParentAccountQRCodeBindNavFragment qr = find(page.getSupportFragmentManager(), JTParentAccountQRCodeBindNavFragment.class);
        assertNotNull("the parent-account page", qr);
        qr.getToolbar().getMenu().performIdentifierAction(1, 0);
        LoggedIn.idle();
        assertNull("the parent-account page left", find(page.getSupportFragmentManager(), JTParentAccountQRCodeBindNavFragment.class));
        assertTrue(guide.isResumed());
    }

    /** A kid's sign-up with the kids' plan bought, up to the style picked and Go; the style's key. */
    private String paidSignUpUntilTheStyle(String kid) throws Exception {
        // The store holds the kid's yearly plan, bought and not yet acknowledged.
        LocalPlayStore.addPurchase("subs", new Purchase("{\"productIds\":[\"kidspremium.yearly\"],"
                + "\"purchaseToken\":\"tok-kid1\",\"orderId\":\"GPA.1\",\"purchaseState\":1,\"acknowledged\":false}", "sig"));
        Intent purchase = continueWithParentsPhone(kid);
        JTVipPurchaseSupportActivity page = subscribe(purchase);
        // the server takes the purchase; its confirmation, with the membership's end it answered, closes the page, paid
        LoggedIn.await(() -> find(page.getSupportFragmentManager(), BasicConfirmDialogFragment.class) != null);
        assertEquals(page.getString(R.string.membership_expire_format, page.getString(R.string.Kids_Premium), DateFormat.getDateInstance().format(new Date(expiry))),
                String.valueOf(find(page.getSupportFragmentManager(), BasicConfirmDialogFragment.class).requireArguments().getCharSequence("extra_message")));
        find(page.getSupportFragmentManager(), BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(activity).receiveResult(purchase, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        LoggedIn.idle();

        // the number is confirmed, and the code goes to it
        find(activity.getSupportFragmentManager(), BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        VerifySmsCodeNavFragment code = find(activity.getSupportFragmentManager(), VerifySmsCodeNavFragment.class);
        assertNotNull("code page", code);
        LoggedIn.await(() -> code.codeSent);
        assertTrue(sent.toString(), sent.contains("/phoneValidator/sendCode"));

        // a wrong code: refused by the server, nothing bound
        code.getBinding().etSmsCode.setText("000000");
        code.getBinding().tvVerify.performClick();
        LoggedIn.await(() -> sent.contains("/phoneValidator/verifyCode") && !code.getBinding().tvVerify.isLoading());
        assertNull(JTProfileManager.getInstance().getParentPhone());

        // the right code: the parent's phone is bound under the new kid's account and kept, and the style page opens
        code.getBinding().etSmsCode.setText("731904");
        code.getBinding().tvVerify.performClick();
        LoggedIn.await(() -> find(activity.getSupportFragmentManager(), ChooseStyleNavFragment.class) != null);
        assertEquals("+12025550123", JTProfileManager.getInstance().getParentPhone());
        assertTrue(sent.toString(), sent.contains("/purchase"));

        // a style picked from the tabs (the page starts on the second) and Go: the theme is kept for the kid
        ChooseStyleNavFragment style = find(activity.getSupportFragmentManager(), ChooseStyleNavFragment.class);
        LoggedIn.idle();
        style.getBinding().rvTabs.findViewHolderForAdapterPosition(2).itemView.performClick();
        String picked = style.tabAdapter.getCheckThemeBean().getThemeKey();
        assertEquals(ChooseStyleNavFragment.Companion.getThemeBeans(activity).get(2).getThemeKey(), picked);
        style.getBinding().btnGo.performClick();
        LoggedIn.await(activity::isFinishing);
        return picked;
    }

    /** The sign-up's end: the onboarding offers the family membership. */
    private Intent theOfferAfterTheSignUp() {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(launch).receiveResult(signUp, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        LoggedIn.idle();
        Intent offer = shadowOf(launch).getNextStartedActivity();
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), offer.getComponent().getClassName());
        return offer;
    }

    @Test
    public void theKidsOnboardingOpensAndItsSignUpAsksTheParents() {
        LoggedIn.boot();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull("no feature pager", launch.animationPager);
        // a first tap before the app's credential is set only starts initialization
        for (int i = 0; i < 2 && find(launch.getSupportFragmentManager(), ParentalRequestFragment.class) == null; i++) {
            launch.findViewById(R.id.btn_signup).performClick();
            LoggedIn.idle();
        }
        assertNotNull("the parental gate before the sign-up", find(launch.getSupportFragmentManager(), ParentalRequestFragment.class));
    }

    @Test
    public void unpaidTheStepStaysAtThePurchase() {
        Intent purchase = continueWithParentsPhone("kid1unpaid");
        JTVipPurchaseSupportActivity page = subscribe(purchase);
        // the store's buy flow is cancelled: the page stays, and leaving it gives no purchase
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        shadowOf(activity).receiveResult(purchase, shadowOf(page).getResultCode(), null);
        LoggedIn.idle();

        assertNull("no number confirmation", find(activity.getSupportFragmentManager(), BasicConfirmDialogFragment.class));
        assertNull("no code page", find(activity.getSupportFragmentManager(), VerifySmsCodeNavFragment.class));
        assertNotNull(find(activity.getSupportFragmentManager(), JTKidsSignUpBindParentPhoneNavFragment.class));
        assertTrue(sent.toString(), !sent.contains("/phoneverify/getProvider") && !sent.contains("/purchase"));
    }

    /**
     * The sign-up screen as LaunchActivity's Sign up opens it (past the parental gate), a new kid's
     * account (age range, name, the proposed ID, password), then the parent's number and Continue:
     * the purchase page is asked for.
     */
    private Intent continueWithParentsPhone(String kid) {
        this.kid = kid;
        LoggedIn.start();
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.startActivityForResult(new Intent(launch, JTSignUpSupportActivity.class), 4);
        signUp = shadowOf(launch).getNextStartedActivity();
        activity = Robolectric.buildActivity(JTSignUpSupportActivity.class, signUp).setup().get();
        LoggedIn.idle();
        find(activity.getSupportFragmentManager(), JTSignUpAgeRangeNavFragment.class).getBinding().option2Layout.performClick();
        LoggedIn.idle();
        SignUpSetNameNavFragment name = find(activity.getSupportFragmentManager(), SignUpSetNameNavFragment.class);
        name.getBinding().nameInput.setText("Kim");
        name.getBinding().nextButton.performClick();
        LoggedIn.await(() -> find(activity.getSupportFragmentManager(), CyvaBexIdSignUpSetIdNavFragment.class) != null);
        find(activity.getSupportFragmentManager(), CyvaBexIdSignUpSetIdNavFragment.class).getBinding().tvContinue.performClick();
        LoggedIn.await(() -> find(activity.getSupportFragmentManager(), PasswordNavFragment.class) != null);
        PasswordNavFragment password = find(activity.getSupportFragmentManager(), PasswordNavFragment.class);
        password.getBinding().etPassword.setText("Secret123");
        password.getBinding().etConfirmPassword.setText("Secret123");
        password.getBinding().tvContinue.performClick();
        // the account is made and logged in, and the sign-up goes on to the parent's phone
        LoggedIn.await(() -> find(activity.getSupportFragmentManager(), JTKidsSignUpBindParentPhoneNavFragment.class) != null);
        assertEquals("username)" + kid, MMKVUtils.getLoggedUser());
        JTKidsSignUpBindParentPhoneNavFragment step = find(activity.getSupportFragmentManager(), JTKidsSignUpBindParentPhoneNavFragment.class);
        step.getBinding().etPhoneNumber.setText("2025550123");
        step.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertNotNull("purchase page", purchase);
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), purchase.getComponent().getClassName());
        return purchase;
    }

    /** The purchase page: its plan card, then Subscribe on the kids' plan. */
    private static JTVipPurchaseSupportActivity subscribe(Intent purchase) {
        JTVipPurchaseSupportActivity page = Robolectric.buildActivity(JTVipPurchaseSupportActivity.class, purchase).setup().get();
        LoggedIn.idle();
        page.findViewById(R.id.purchaseCard).performClick();
        LoggedIn.idle();
        JTVipPurchaseSupportFragment products = SupportHelper.findFragment(page.getSupportFragmentManager(), JTVipPurchaseSupportFragment.class);
        // The device has the Play Store (installed now: its services stay unbound).
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        products.requireView().findViewById(R.id.cvSubscribe).performClick();
        LoggedIn.idle();
        return page;
    }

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
