package com.zenrimex.cyvabex.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.LocalPlayStore;
import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.ShareIntoChatTest;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.im.ChatDetailsTest;
import com.zenrimex.cyvabex.im.ChatSupportFragmentTest;
import com.zenrimex.cyvabex.initializer.AppInitializer;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.ui.pick.JTPickUserDialogFragment;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportHelper;
import unnamed.BenefitCardItemData;
import unnamed.BenefitGroupCard;
import unnamed.ImRingtoneNotificationFragment;
import unnamed.VipBenefitGroup;
import unnamed.VipBenefitDetailDialogFragment;
import unnamed.VipBenefitsCompareFragment;
import unnamed.VipBenefitsFragment2;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 79, buying Premium from the membership page: its Premium card opens the purchase screen, the
 * benefits page's purchase card opens the products (the app's own yearly and monthly prices), and
 * Subscribe on the billing stand-in (its products listed by this test, no account that pays) ends
 * cancelled, not failed: no purchase reaches the server and the account stays without membership;
 * without the Play Store the purchase fails.
 */
@RunWith(RobolectricTestRunner.class)
public class JTVipPurchaseSupportFragmentTest {

    @Test
    public void subscribeOnUnpaidStoreEndsCancelled() throws Exception {
        assertEquals(Activity.RESULT_CANCELED, buyPremium("vip.purchase.test", true));
    }

    /** A device without the Play Store: the purchase fails (result -12), nothing is bought. */
    @Test
    public void subscribeWithoutPlayStoreFails() throws Exception {
        assertEquals(-12, buyPremium("vip.purchase.nostore", false));
    }

    /** Job 83: the benefits page's "see all features" opens the plans' comparison, which lists the plans' benefits. */
    @Test
    public void seeAllFeaturesOpensTheComparison() {
        RecyclerView rows = openComparison().requireView().findViewById(R.id.rvList);
        assertTrue(rows.isShown());
        LoggedIn.await(() -> rows.getChildCount() > 0);
        assertFalse(((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString().isEmpty());
    }

    /**
     * Job 83: with "Only differences" ticked, each row's plan columns (headed by the compared plans' names) mark
     * which of the plans have its benefit, as the plans' own benefit cards list them.
     */
    @Test
    public void comparisonRowsMarkThePlansThatHaveTheBenefit() {
        View page = openComparison().requireView();
        RecyclerView rows = page.findViewById(R.id.rvList);
        LoggedIn.await(() -> rows.getChildCount() > 0);
        List<VipBenefitGroup> plans = ProHelper.getInstance().getVipBenefitInfoList(page.getContext(), (List<String>) null);
        Map<String, Set<String>> plansOf = new HashMap<>();
        for (VipBenefitGroup plan : plans) {
            for (Object card : plan.groups) {
                for (BenefitCardItemData benefit : ((BenefitGroupCard) card).items) {
                    plansOf.computeIfAbsent(benefit.getName().toString(), name -> new HashSet<>()).add(plan.type);
                }
            }
        }

        page.findViewById(R.id.cbToggle).performClick();
        LoggedIn.await(() -> rows.getAdapter().getItemCount() < plansOf.size());
        LinearLayout headers = page.findViewById(R.id.llPlanHeaders);
        assertEquals(plans.size(), headers.getChildCount());
        for (int i = 0; i < plans.size(); i++) {
            assertEquals(page.getContext().getString(plans.get(i).vipTabTitleResId), ((TextView) headers.getChildAt(i)).getText().toString());
        }
        assertTrue(rows.getChildCount() > 0);
        for (int r = 0; r < rows.getChildCount(); r++) {
            View row = rows.getChildAt(r);
            Set<String> has = plansOf.get(((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertTrue(has.size() < plans.size());
            LinearLayout marks = row.findViewById(R.id.llPlans);
            for (int i = 0; i < plans.size(); i++) {
                int mark = has.contains(plans.get(i).type) ? R.string.vip_compare_included : R.string.vip_compare_not_included;
                assertEquals(page.getContext().getString(mark), ((TextView) marks.getChildAt(i)).getText().toString());
            }
        }
    }

    /** A member's themes benefit: its row opens the benefit's detail (its page fills the dialog's pager), whose button opens the theme list. */
    @Test
    public void aMembersThemesBenefitOpensTheThemeList() {
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("vip.themes.test", "secret-pass-85");
        PremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);
        JTVipPurchaseSupportActivity screen = openPurchasePage();

        VipBenefitDetailDialogFragment detail = openBenefit(screen, R.string.All_exclusively_designed_themes);
        TextView title = detail.getBinding().pager.findViewById(R.id.tvTitle);
        assertEquals(screen.getString(R.string.All_themes), title.getText().toString());
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        // It stands on the sheet's own background, not on the dimmed backdrop.
        View sheet = title;
        while (sheet.getBackground() == null && sheet != detail.requireView()) {
            sheet = (View) sheet.getParent();
        }
        assertNotEquals(detail.requireView(), sheet);
        assertEquals(255, sheet.getBackground().getAlpha());
        detail.getBinding().actionButton.performClick();
        Intent[] next = new Intent[1];
        LoggedIn.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ThemeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** A tap on the detail's button reaches show()'s subscriber on the main thread, where it updates the sheet. */
    @Test
    public void theDetailsButtonTapArrivesOnTheMainThread() {
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("vip.thread.test", "secret-pass-128");
        JTVipPurchaseSupportActivity screen = openPurchasePage();
        VipBenefitDetailDialogFragment detail = openBenefit(screen, R.string.All_exclusively_designed_themes);
        Thread[] on = new Thread[1];
        VipBenefitDetailDialogFragment.show(screen.getSupportFragmentManager(), detail.getInfo(), false).subscribe(sheet -> on[0] = Thread.currentThread());
        LoggedIn.idle();
        ((VipBenefitDetailDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("VipBenefitDetailDialogFragment")).getBinding().actionButton.performClick();
        LoggedIn.await(() -> on[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), on[0]);
    }

    /**
     * A family member's Custom sounds benefit: its button opens the "Select a friend or group" sheet, and
     * the friend picked there opens the friend's ringtone page; a message and a call ringtone picked there are kept on
     * the friend's record (each toast names the friend) and shown again after a restart.
     */
    @Test
    public void aMembersCustomSoundsSetAFriendsRingtones() throws Exception {
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("vip.sounds.test", "secret-pass-109");
        String bob = LoggedIn.create("vip.sounds.bob", "secret-pass-110");
        ServerFriendManager.addAsContact(Person.create(new ServerFriend().withUid(bob).withNickName("Bob")), false, "test").subscribe();
        LoggedIn.await(() -> RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).equalTo("relationType", 13).findFirst() != null);
        JTFamilyPremiumManager.saveSubscription(System.currentTimeMillis() + 86_400_000L, true);

        ImRingtoneNotificationFragment page = openCustomSounds("Bob");
        String message = ChatDetailsTest.pickTheSecondRingtone(page, "im_ringtone");
        LoggedIn.await(() -> page.getString(R.string.set_im_ringtone_success_message, "Bob").equals(ShadowToast.getTextOfLatestToast()));
        String call = ChatDetailsTest.pickTheSecondRingtone(page, "call_ringtone");
        LoggedIn.await(() -> page.getString(R.string.set_call_ringtone_success_message, "Bob").equals(ShadowToast.getTextOfLatestToast()));
        ServerFriend stored = RealmHelper.getRealm().where(ServerFriend.class).equalTo("uid", bob).findFirst();
        assertEquals(message, page.getString(stored.getRingtone().nameResId));
        assertEquals(call, page.getString(stored.getNotificationRingtone().nameResId));

        LoggedIn.newProcess();
        new AppInitializer().create(RuntimeEnvironment.getApplication());
        ImRingtoneNotificationFragment again = openCustomSounds("Bob");
        assertEquals(message, again.findPreference("im_ringtone").getSummary().toString());
        assertEquals(call, again.findPreference("call_ringtone").getSummary().toString());
    }

    /** The purchase page's row of the benefit named title: the benefit's detail, opened. */
    private static VipBenefitDetailDialogFragment openBenefit(JTVipPurchaseSupportActivity screen, int title) {
        View row = ChatSupportFragmentTest.find(screen.getWindow().getDecorView(), screen.getString(title));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        LoggedIn.idle();
        VipBenefitsFragment2 benefits = SupportHelper.findFragment(screen.getSupportFragmentManager(), VipBenefitsFragment2.class);
        return (VipBenefitDetailDialogFragment) benefits.getChildFragmentManager().findFragmentByTag("VipBenefitDetailDialogFragment");
    }

    /** Custom sounds' button, then in the "Select a friend or group" sheet the friend: the friend's ringtone page. */
    private static ImRingtoneNotificationFragment openCustomSounds(String friend) {
        JTVipPurchaseSupportActivity screen = openPurchasePage();
        openBenefit(screen, R.string.vip_benefit_custom_sounds_title).getBinding().actionButton.performClick();
        JTPickUserDialogFragment[] picker = new JTPickUserDialogFragment[1];
        LoggedIn.await(() -> (picker[0] = LoggedIn.find(screen.getSupportFragmentManager(), JTPickUserDialogFragment.class)) != null);
        View sheet = ShareIntoChatTest.laidOut(picker[0]);
        assertNotNull(ChatSupportFragmentTest.find(sheet, screen.getString(R.string.Select_a_friend_or_group)));
        ShareIntoChatTest.pick(sheet, friend);
        ImRingtoneNotificationFragment page = LoggedIn.find(screen.getSupportFragmentManager(), ImRingtoneNotificationFragment.class);
        assertNotNull("the friend's ringtone page", page);
        assertEquals(friend, page.getFriend().getNickName());
        return page;
    }

    /** The purchase page's "see all features": the comparison page, shown. */
    private static VipBenefitsCompareFragment openComparison() {
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as("vip.compare.test", "secret-pass-83");
        JTVipPurchaseSupportActivity screen = openPurchasePage();

        screen.findViewById(R.id.actionText).performClick();
        LoggedIn.idle();
        VipBenefitsCompareFragment compare = SupportHelper.findFragment(screen.getSupportFragmentManager(), VipBenefitsCompareFragment.class);
        assertNotNull(compare);
        assertTrue(compare.isResumed());
        return compare;
    }

    /** Opens the purchase page from the membership page and taps Subscribe; returns the screen's result. */
    private static int buyPremium(String account, boolean playStore) throws Exception {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as(account, "secret-pass-79");
        // The Play Store lists the app's Premium subscriptions; no account on it pays.
        LocalPlayStore.setPrice("premium.yearly", 54_990_000L, "USD");
        LocalPlayStore.setPrice("premium.monthly", 9_990_000L, "USD");
        try {
            return subscribe(server, playStore);
        } finally {
            LocalPlayStore.clear();
        }
    }

    /** The membership page, then its Premium entry: the purchase page, opened. */
    private static JTVipPurchaseSupportActivity openPurchasePage() {
        PlaceholderSupportActivity.loadFragment(RuntimeEnvironment.getApplication(), MembershipSupportFragment.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlaceholderSupportActivity membership = Robolectric.buildActivity(PlaceholderSupportActivity.class, next).setup().get();
        LoggedIn.idle();

        membership.findViewById(R.id.vPremium).performClick();
        LoggedIn.idle();
        Intent purchase = shadowOf(membership).getNextStartedActivity();
        assertNotNull(purchase);
        assertEquals(JTVipPurchaseSupportActivity.class.getName(), purchase.getComponent().getClassName());
        JTVipPurchaseSupportActivity screen = Robolectric.buildActivity(JTVipPurchaseSupportActivity.class, purchase).setup().get();
        LoggedIn.idle();
        return screen;
    }

    private static int subscribe(MockWebServer server, boolean playStore) throws Exception {
        JTVipPurchaseSupportActivity screen = openPurchasePage();
        screen.findViewById(R.id.purchaseCard).performClick();
        LoggedIn.idle();

        JTVipPurchaseSupportFragment page = SupportHelper.findFragment(screen.getSupportFragmentManager(), JTVipPurchaseSupportFragment.class);
        assertNotNull(page);
        View view = page.requireView();
        assertEquals(screen.getString(R.string.Yearly_price, "$54.99"), ((TextView) view.findViewById(R.id.tvYearlyMonth)).getText().toString());
        assertEquals(screen.getString(R.string.Monthly_price, "$9.99"), ((TextView) view.findViewById(R.id.tvMonthlyMonth)).getText().toString());

        if (playStore) {
            // The device has the Play Store (installed now: its services stay unbound).
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.applicationInfo = new ApplicationInfo();
            store.applicationInfo.packageName = store.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        }
        view.findViewById(R.id.cvSubscribe).performClick();
        LoggedIn.idle();
        ShadowLooper.idleMainLooper();

        assertFalse(screen.isFinishing());
        for (RecordedRequest sent; (sent = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals("/purchase", sent.getPath());
        }
        assertFalse(PremiumManager.isGoogleVip());
        return shadowOf(screen).getResultCode();
    }
}
