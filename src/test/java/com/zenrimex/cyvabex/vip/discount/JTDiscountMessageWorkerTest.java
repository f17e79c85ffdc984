/*
 * Robolectric tests run the discount and campaign message workers directly, open the message they
 * store from the official account's chat, and tap through to the purchase page. Each test first
 * calls start(), which writes a remote config file listing a discounted and a regular yearly
 * product, answers every server request with 404, boots, and signs in. The two purchase tests list
 * a price on LocalPlayStore, install a Play Store package, tap the page's subscribe button, and
 * clear the store in a finally block. They then poll the mock server until it returns no request
 * and fail on any "/purchase" call, and finally check that Google membership is still off. The
 * helpers build WorkerParameters whose executor runs on the calling thread, and search fragment
 * trees and view trees depth first.
 */
package com.zenrimex.cyvabex.vip.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.LocalPlayStore;
import com.cyvabex.R;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.JTChatPublicAccountSupportFragment;
import com.zenrimex.cyvabex.im.JTSystemInfoPlanMessageWorker;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.vip.PremiumManager;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.realm.Realm;
import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.VipDiscountPlanAFragment;
import unnamed.ViewDataBindingBase;
import unnamed.Clock;
import unnamed.VipDiscountPurchaseFragment;

/**
 * Job 80, the 48-hour discount offer: JTDiscountMessageWorker sends a non-member the offer message
 * from the official account; its button opens the offer page (the discounted and the regular yearly
 * Premium of the remote config's product list), whose purchase on the billing stand-in ends
 * cancelled: nothing reaches the server and the account stays unpaid. A planned campaign message
 * opens discount plan A the same way. Work planned for another account sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class JTDiscountMessageWorkerTest {

    @Test
    public void offerMessageOpensOfferWhosePurchaseEndsUnpaid() throws Exception {
        MockWebServer server = start("dora.discount");
        // Read before the worker runs, so the exact value can be found again in the stored
        // message's userData.
        long start = Clock.now();
        // The worker is given this account's own key, which is the case in which it sends the
        // offer.
        assertEquals(ListenableWorker.Result.success(), runWorker(JTProfileManager.getInstance().getAccountKey(), start));
        // After the message at index 0 the count is 1; for work meant for another account the
        // count stays at -2.
        assertEquals(1, JTProfileManager.getInstance().getVipDiscountCount());
        CallLog offer;
        try (Realm realm = RealmHelper.getInstance()) {
            // copyFromRealm detaches the record, so its fields can still be read after the try
            // block closes the realm.
            offer = realm.copyFromRealm(realm.where(CallLog.class).equalTo("type", "Discount").findFirst());
        }
        assertEquals("9999~1001", offer.getUid());
        // The userData text is passed as the assertion message, so a failure prints what was
        // actually stored.
        assertTrue(offer.getUserData(), offer.getUserData().contains("\"startTime\":" + start));

        MainSupportActivity main = tapButtonInOfficialChat(offer);
        VipDiscountPurchaseFragment page = find(main.getSupportFragmentManager(), VipDiscountPurchaseFragment.class);
        assertNotNull(page);
        // The page already shows "$29.99" before any store price is set, so this price comes from
        // the remote config's discounted product, whose price field is "$29.99" (amountMicros
        // 29990000).
        assertEquals(main.getString(R.string.Discount_purchase_page_current_price, "$29.99"),
                page.getBinding().tvCurrentPrice.getText().toString());
        // The Play Store lists the discounted product; no account on it pays.
        LocalPlayStore.setPrice("premium.yearly.discount", 29_990_000L, "USD");
        // The purchase-page tests show that without this package the purchase fails rather than
        // ending cancelled.
        installPlayStore();
        try {
            page.getBinding().btnSub.performClick();
            LoggedIn.idle();
        } finally {
            // The finally block clears the static store prices even when the click throws, so they
            // cannot leak into later tests.
            LocalPlayStore.clear();
        }

        // Each poll waits up to 100 ms, and the loop stops at the first empty poll. Because the
        // server records a request even when it answers 404, any "/purchase" call made by the tap
        // is seen here.
        for (RecordedRequest sent; (sent = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals("/purchase", sent.getPath());
        }
        assertFalse(PremiumManager.isGoogleVip());
    }

    /**
     * A planned campaign message (JTSystemInfoPlanMessageWorker) links to discount plan A: its
     * button opens the plan's page, whose purchase on the billing stand-in ends cancelled.
     */
    @Test
    public void planMessageOpensDiscountPlanWhosePurchaseEndsUnpaid() throws Exception {
        MockWebServer server = start("pia.plan");
        // The same discounted product as in the remote config file written by start().
        JSONObject product = new JSONObject().put("productId", "premium.yearly.discount").put("type", "premium").put("months", 12)
                .put("isSubscription", true).put("isDiscount", true).put("amountMicros", 29_990_000L).put("currencyCode", "USD").put("price", "$29.99");
        // The plan is embedded as a string in the link's linkInfo, and the link in turn as a
        // string under the message's infoKey, giving three levels of JSON text. endTime lies two
        // days ahead, matching timingDays 2.
        JSONObject plan = new JSONObject().put("activityId", "spring").put("scene", "im").put("imageUrl", "https://webapp.example/spring.png").put("title", "Spring offer").put("backEnabled", true)
                .put("titleColors", new JSONArray().put("#1E88E5").put("#1E88E5")).put("linkColors", new JSONArray().put("#1E88E5").put("#1E88E5"))
                .put("buttonColors", new JSONArray().put("#F5A623").put("#F5A623")).put("buttonTextColors", new JSONArray().put("#FFFFFF").put("#FFFFFF"))
                .put("timingDays", 2).put("endTime", Clock.now() + TimeUnit.DAYS.toMillis(2)).put("skuType", "subs").put("description", "A year of Premium")
                .put("products", new JSONArray().put(new JSONObject().put("name", "Yearly").put("buttonText", "Buy").put("productInfo", product)));
        // With this link the test expects the button to start JTVipDiscountPlanSupportActivity.
        JSONObject link = new JSONObject().put("cover", "cover.png").put("title", "Spring offer").put("button", "Open")
                .put("linkType", "web").put("linkUrl", "/app/discount/planA").put("linkInfo", plan.toString());
        JSONObject message = new JSONObject().put("MtcImSenderUidKey", "9999~1002").put("MtcImInfoTypeKey", "Link.Photo")
                .put("MtcImMsgIdKey", 7).put("MtcImTimeKey", Clock.now()).put("MtcImInfoContentKey", "Spring offer")
                .put("MtcImParametersKey", new JSONObject().put("infoKey", link.toString()).put("MtcImImdnIdKey", "plan-a-1"));
        // The message is addressed to the signed-in account, and an empty array is passed for the
        // VIP types.
        Data input = new Data.Builder()
                .putString("arg_system_info_message_self_uid", JTProfileManager.getInstance().getAccountKey())
                .putString("arg_system_info_message_im_info_json", message.toString())
                .putStringArray("arg_system_info_in_vip_types", new String[0])
                .build();
        // startWork() is called directly rather than through WorkManager, and the future is given
        // 10 seconds to complete.
        assertEquals(ListenableWorker.Result.success(), new JTSystemInfoPlanMessageWorker(RuntimeEnvironment.getApplication(), parameters(input))
                .startWork().get(10, TimeUnit.SECONDS));
        CallLog campaign;
        try (Realm realm = RealmHelper.getInstance()) {
            // The record is looked up by the type given in MtcImInfoTypeKey.
            campaign = realm.copyFromRealm(realm.where(CallLog.class).equalTo("type", "Link.Photo").findFirst());
        }

        MainSupportActivity main = tapButtonInOfficialChat(campaign);
        // The button starts its activity from the application rather than from the main screen, so
        // the intent is taken from the shadow application.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JTVipDiscountPlanSupportActivity.class.getName(), next.getComponent().getClassName());
        JTVipDiscountPlanSupportActivity screen = Robolectric.buildActivity(JTVipDiscountPlanSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        VipDiscountPlanAFragment page = find(screen.getSupportFragmentManager(), VipDiscountPlanAFragment.class);
        assertNotNull(page);
        LocalPlayStore.setPrice("premium.yearly.discount", 29_990_000L, "USD");
        installPlayStore();
        try {
            ((ViewDataBindingBase) DataBindingUtil.getBinding(page.requireView())).tvSubscribe.performClick();
            LoggedIn.idle();
        } finally {
            LocalPlayStore.clear();
        }
        for (RecordedRequest sent; (sent = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals("/purchase", sent.getPath());
        }
        assertFalse(PremiumManager.isGoogleVip());
    }

    /** The main screen, and the official account's chat as the chats tab opens it: taps the message's button. */
    private static MainSupportActivity tapButtonInOfficialChat(CallLog message) {
        // The splash screen starts the main screen; that intent is used to build
        // MainSupportActivity.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        ActivityController<MainSupportActivity> controller = Robolectric.buildActivity(MainSupportActivity.class, next).setup();
        MainSupportActivity main = controller.get();
        LoggedIn.idle();
        // secondaryNavToChat starts an activity for the chat; feeding that intent back to the main
        // screen through newIntent opens the chat inside that same screen.
        ExtendNavigationKt.secondaryNavToChat(main, Person.create(message), false, null);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        LoggedIn.idle();
        RecyclerView list = recyclerView(find(main.getSupportFragmentManager(), JTChatPublicAccountSupportFragment.class).requireView());
        assertNotNull(list);
        // The list is measured and laid out at a fixed 1080×1920 by hand, so its first row exists
        // before getChildAt(0) is called.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Row 0 is the stored message; its action view is the message's button.
        list.getChildAt(0).findViewById(R.id.action).performClick();
        LoggedIn.idle();
        return main;
    }

    /** Work planned for another account: the work fails and no message is kept. */
    @Test
    public void workOfAnotherAccountSendsNothing() throws Exception {
        start("dan.discount");
        // Work for another account ends in failure, leaves the count at -2 and stores no Discount
        // row.
        assertEquals(ListenableWorker.Result.failure(), runWorker("someone-else", Clock.now()));
        assertEquals(-2, JTProfileManager.getInstance().getVipDiscountCount());
        try (Realm realm = RealmHelper.getInstance()) {
            assertEquals(0, realm.where(CallLog.class).equalTo("type", "Discount").count());
        }
    }

    /** The remote config lists the yearly Premium, discounted and not; the server knows no purchase. */
    private static MockWebServer start(String account) throws Exception {
        // The temp file is removed when the JVM exits; the system property points the remote
        // config at this file.
        File config = File.createTempFile("remoteconfig", ".json");
        config.deleteOnExit();
        Files.write(config.toPath(), ("{\"inappPurchaseList\":["
                + "{\"productId\":\"premium.yearly.discount\",\"type\":\"premium\",\"months\":12,\"isSubscription\":true,\"isDiscount\":true,\"amountMicros\":29990000,\"currencyCode\":\"USD\",\"price\":\"$29.99\"},"
                + "{\"productId\":\"premium.yearly\",\"type\":\"premium\",\"months\":12,\"isSubscription\":true,\"isDiscount\":false,\"amountMicros\":54990000,\"currencyCode\":\"USD\",\"price\":\"$54.99\"}]}").getBytes());
        System.setProperty("firebase.remoteconfig.file", config.getPath());
        MockWebServer server = ApiServer.get();
        // Every request gets a 404, so no server answer can grant a membership.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as(account, "secret-pass-80");
        return server;
    }

    /** Runs the worker as WorkManager does, with the input the offer's plan gives it (the first message). */
    private static ListenableWorker.Result runWorker(String selfUid, long startTime) throws Exception {
        // Index 0 stands for the first message of the offer's plan.
        Data input = new Data.Builder()
                .putString("arg_discount_message_self_uid", selfUid)
                .putInt("arg_discount_message_index", 0)
                .putLong("arg_discount_message_start_time", startTime)
                .build();
        JTDiscountMessageWorker worker = new JTDiscountMessageWorker(RuntimeEnvironment.getApplication(), parameters(input));
        return worker.startWork().get(10, TimeUnit.SECONDS);
    }

    /** A worker's parameters as WorkManager hands them on: its input, run on the calling thread. */
    private static WorkerParameters parameters(Data input) {
        // With Runnable::run as the executor, work handed to it runs synchronously on the caller's
        // thread. The run attempt count and generation are both 0, and the tag list is empty.
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
    }

    /** The fragment of that class in the screen's fragments, at any depth. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Each fragment is tested before its children, and the first match in the manager's order
        // is returned.
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        // null when neither this manager nor any child manager holds a matching fragment.
        return null;
    }

    private static RecyclerView recyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop condition includes the instanceof check, so a leaf view runs zero iterations
        // and ends the search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        // The application info carries the same package name as the package info itself.
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }
}
