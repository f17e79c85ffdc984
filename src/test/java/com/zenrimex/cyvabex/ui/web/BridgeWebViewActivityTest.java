package com.zenrimex.cyvabex.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.LocalPlayStore;
import com.cyvabex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.base.BaseWebViewActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.secondphone.SecondPhoneNavHostSupportFragment;
import com.zenrimex.cyvabex.settings.ThemeActivity;
import com.zenrimex.cyvabex.settings.ThemePreviewActivity;
import com.zenrimex.cyvabex.ui.usercenter.SettingNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;
import com.zenrimex.cyvabex.view.SuperJsWebView;
import com.zenrimex.cyvabex.vip.MembershipSupportFragment;
import com.zenrimex.cyvabex.vip.kids.KidsVipManager;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's web pages (the membership page's Education card opens one), for an account without
 * membership. Job 85: the page's launch ad finds no ad on the ads stand-in, so the page itself loads.
 * Job 84: the page asks for a rewarded video, which does not fill: it hears the load failed, showing
 * it answers false, and no reward is given.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewActivityTest {

    @Test
    public void pageLoadsWithoutAdWhenNoneFills() throws Exception {
        BridgeWebViewActivity page = openPage("wendy.web");
        assertEquals(BaseWebViewActivity.getHttpEducation(), shadowOf(bridge(page)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void rewardedVideoThatDoesNotFillGivesNoReward() throws Exception {
        BridgeWebViewActivity page = openPage("rita.reward");
        BridgeWebView bridge = bridge(page);
        fromPage(bridge, "{\"action\":\"adLoad\",\"adLoadId\":\"load-1\",\"adType\":\"video\",\"from\":\"theme\",\"googleId\":\"rewarded-unit\"}", null);
        String loaded = shadowOf(bridge).getLastEvaluatedJavascript();
        assertTrue(loaded, loaded.contains("load-1"));

        fromPage(bridge, "{\"action\":\"adShow\",\"adType\":\"video\",\"from\":\"theme\"}", "cb_show");
        String shown = shadowOf(bridge).getLastEvaluatedJavascript();
        assertTrue(shown, shown.contains("cb_show") && shown.contains("\"responseData\":\"false\""));
        assertFalse(shown, shown.contains("onAdRewarded"));
    }

    /**
     * Job 81: the page buys kids Premium through the app; the store's flow can't be paid here and
     * ends cancelled: the page hears "cancel", nothing reaches the server and no membership results.
     */
    @Test
    public void kidsPurchaseFromPageEndsCancelled() throws Exception {
        BridgeWebViewActivity page = openPage("kim.kids");
        BridgeWebView bridge = bridge(page);
        // The Play Store lists kids Premium; no account on it pays.
        LocalPlayStore.setPrice("kidspremium.yearly", 59_990_000L, "USD");
        installPlayStore();
        try {
            // The page shows the store's price, then its buy button asks the app to pay.
            String product = "\"type\":\"kidsPremium\",\"months\":12,\"isSubscription\":true";
            fromPage(bridge, "{\"action\":\"vipPrice\"," + product + "}", "cb_price");
            String price = shadowOf(bridge).getLastEvaluatedJavascript();
            assertTrue(price, price.contains("cb_price") && price.contains("59.99"));
            fromPage(bridge, "{\"action\":\"vipPay\"," + product + ",\"from\":\"kidsPage\"}", "cb_pay");
        } finally {
            LocalPlayStore.clear();
        }
        String answer = shadowOf(bridge).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("cb_pay") && answer.contains("\\\"result\\\":\\\"cancel\\\""));
        for (RecordedRequest sent; (sent = ApiServer.get().takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals("/purchase", sent.getPath());
        }
        assertFalse(KidsVipManager.isKidsVip());
    }

    /** Jobs 57, 58: the page's link to one of the app's screens (the second phone's page) opens the screen. */
    @Test
    public void appLinkOfThePageOpensItsScreen() throws Exception {
        BridgeWebViewActivity page = openPage("lena.link");
        BridgeWebView bridge = bridge(page);
        assertTrue(shadowOf(bridge).getWebViewClient().shouldOverrideUrlLoading(bridge, "https://www.cyvabex.com/app/pay/justalknumber"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PlaceholderSupportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SecondPhoneNavHostSupportFragment.class, next.getSerializableExtra("arg_nav_class"));
    }

    /**
     * Job 86: the page's theme link opens the theme list; a theme tapped there opens its preview, its bar on top; a colour picked
     * in the preview and the bar's Done apply it (kept for the account) and restart the main screen.
     */
    @Test
    public void themeLinkOfThePageOpensTheThemesWhosePreviewAppliesTheColourPicked() throws Exception {
        BridgeWebViewActivity page = openPage("tom.theme");
        BridgeWebView bridge = bridge(page);
        assertTrue(shadowOf(bridge).getWebViewClient().shouldOverrideUrlLoading(bridge, "cyvabex://open/theme"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), next.getComponent().getClassName());
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class, next).setup().get();
        LoggedIn.idle();

        // The grid's first theme (the colour in use), tapped.
        RecyclerView grid = themes.findViewById(R.id.theme_list);
        View card = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.theme_info_layout);
        assertTrue(card.getGlobalVisibleRect(new Rect()));
        card.performClick();
        next = shadowOf(themes).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), next.getComponent().getClassName());
        ThemePreviewActivity preview = Robolectric.buildActivity(ThemePreviewActivity.class, next).setup().get();
        LoggedIn.idle();
        Toolbar bar = preview.findViewById(R.id.toolbar);
        Rect shown = new Rect();
        assertTrue(bar.getGlobalVisibleRect(shown) && shown.top < bar.getHeight());
        Menu menu = bar.getMenu();
        assertFalse(menu.findItem(R.id.action_done).isEnabled());

        // The second colour, then Done.
        RecyclerView colours = preview.findViewById(R.id.recyclerView);
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        LoggedIn.idle();
        assertTrue(menu.findItem(R.id.action_done).isEnabled());
        menu.performIdentifierAction(R.id.action_done, 0);
        LoggedIn.idle();
        assertEquals("localDeepOrange", MMKVUtils.getThemeKey(""));
        assertEquals(MainSupportActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Settings > Help & feedback at phone size shows its page under the bar, and the bar's Up closes it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void helpAndFeedbackShowsItsPageUnderTheBarWhoseUpClosesIt() throws Exception {
        logIn("hana.help");
        Intent centre = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        PlaceholderSupportActivity home = Robolectric.buildActivity(PlaceholderSupportActivity.class, centre).setup().get();
        LoggedIn.idle();
        LoggedIn.find(home.getSupportFragmentManager(), UserCenterNavFragment.class).getBinding().toolbar.getMenu()
                .performIdentifierAction(3, 0);
        LoggedIn.idle();
        LoggedIn.find(home.getSupportFragmentManager(), SettingNavFragment.class).findPreference("me_help_feedback").performClick();
        LoggedIn.idle();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertPageUnderItsBarWhoseUpCloses(show(web));
    }

    /**
     * A web page screen as laid out: its toolbar is the screen's bar, on top; the page fills the window under it;
     * the bar's Up closes the screen.
     */
    public static void assertPageUnderItsBarWhoseUpCloses(BaseWebViewActivity page) {
        Toolbar bar = page.findViewById(R.id.toolbar);
        assertNotNull("no bar", bar);
        View content = page.findViewById(android.R.id.content);
        Rect top = new Rect(), shown = new Rect(), window = new Rect();
        content.getGlobalVisibleRect(window);
        assertTrue("bar not shown", bar.getGlobalVisibleRect(top) && top.height() > 0 && top.top <= window.top + top.height());
        SuperJsWebView webPage = page.getWebView();
        assertTrue("page not shown", webPage.getGlobalVisibleRect(shown));
        assertTrue("page " + shown + " not under the bar " + top + " down to the bottom of " + window,
                shown.top >= top.bottom && shown.bottom == window.bottom && shown.height() * 2 > window.height());
        // Its web view takes all of it, with nothing shown over it.
        View web = webPage.getChildAt(0);
        assertTrue(web instanceof WebView && web.getHeight() == shown.height() && web.getWidth() == shown.width());
        for (int i = 1; i < webPage.getChildCount(); i++) {
            assertFalse(String.valueOf(webPage.getChildAt(i)), webPage.getChildAt(i).isShown());
        }
        View up = LoggedIn.upArrow(bar);
        assertNotNull("no Up", up);
        up.performClick();
        assertTrue(page.isFinishing());
    }

    private static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    /** Logs in, opens the membership page and its Education card: the web page, once its ad step is over. */
    private static BridgeWebViewActivity openPage(String account) throws Exception {
        logIn(account);
        PlaceholderSupportActivity.loadFragment(RuntimeEnvironment.getApplication(), MembershipSupportFragment.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PlaceholderSupportActivity membership = Robolectric.buildActivity(PlaceholderSupportActivity.class, next).setup().get();
        LoggedIn.idle();
        membership.findViewById(R.id.vPremiumEducation).performClick();
        LoggedIn.idle();
        Intent web = shadowOf(membership).getNextStartedActivity();
        assertNotNull(web);
        assertEquals(BridgeWebViewActivity.class.getName(), web.getComponent().getClassName());
        return show(web);
    }

    private static void logIn(String account) {
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.boot();
        JTProfileManager.clearInstance();
        LoggedIn.as(account, "secret-pass-84");
    }

    /** The web page of this intent, once its ad step is over. */
    private static BridgeWebViewActivity show(Intent web) throws Exception {
        BridgeWebViewActivity page = Robolectric.buildActivity(BridgeWebViewActivity.class, web).setup().get();
        // The ad tiers answer on the ads stand-in's threads.
        long end = System.currentTimeMillis() + 5_000;
        while (shadowOf(bridge(page)).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            LoggedIn.idle();
        }
        BridgeWebView bridge = bridge(page);
        shadowOf(bridge).getWebViewClient().onPageFinished(bridge, bridge.getUrl());
        LoggedIn.idle();
        return page;
    }

    /** The page calls the app's "jtJsToApp" handler (through the bridge's JavaScript interface). */
    private static void fromPage(BridgeWebView bridge, String data, String callbackId) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", "jtJsToApp").put("data", data);
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        Object bridgeInterface = shadowOf(bridge).getJavascriptInterface("JsBridgeNative");
        Method send = bridgeInterface.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridgeInterface, message.toString());
        long end = System.currentTimeMillis() + 2_000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            LoggedIn.idle();
        }
    }

    private static BridgeWebView bridge(BridgeWebViewActivity page) {
        return find(page.getWindow().getDecorView());
    }

    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && !(view instanceof WebView) && i < ((ViewGroup) view).getChildCount(); i++) {
            BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
