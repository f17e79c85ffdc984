/*
 * Drives the second phone's pages end to end in Robolectric against a mock API server.
 * openSecondPhone answers /v2/secondPhone with the numbers it is given, logs in, goes from the
 * splash to the main screen, waits until those numbers are stored in the profile, and then starts
 * the page hosting SecondPhoneNavHostSupportFragment. Each test then swaps the server's dispatcher
 * for the requests its own flow sends, clicks through tabs and cards, and checks views, stored
 * profile state and recorded requests. host finds the navigation host on a page, TWO_NUMBERS
 * supplies a US and a Canadian number, and installPlayStore makes the store's package visible for
 * the purchase flow.
 */
package com.zenrimex.cyvabex.secondphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.LocalPlayStore;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.cyvabex.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.OutSMSConversation;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 58, the second phone number: after log-in the main screen asks the server for the account's
 * second numbers (/v2/secondPhone); the second phone's page (a web page's "/app/pay/justalknumber"
 * link opens it) starts on its messages tab, and its Me tab shows the number the server gave.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondPhoneMainNavFragmentTest {

    /**
     * Expiry given to every number the server returns: now plus 365 × 24 × 3600 × 1000 ms, one
     * year ahead, so the numbers are not expired; the number page test also formats it to build
     * the expiry date it expects.
     */
    private static final long DUE = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;

    @Test
    public void meTabShowsTheNumberTheServerGave() throws Exception {
        PlaceholderSupportActivity page = openSecondPhone("sam.second", "{\"phoneNumber\":\"+12025550147\",\"country\":\"US\","
                + "\"expireTime\":" + DUE + ",\"isVip\":true,\"vipType\":\"cyvabexNumber_us\"}");
        BottomNavigationView tabs = page.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.nav_tab_second, tabs.getSelectedItemId());
        // The tab switch is handled on the main looper, so it is idled before the Me tab's views
        // are read.
        tabs.setSelectedItemId(R.id.nav_tab_third);
        LoggedIn.idle();
        TextView number = page.findViewById(R.id.tv_cyva_bex_number);
        assertTrue(number.isShown());
        // Only the digits are compared, so spaces, dashes or a leading plus added by the view do
        // not matter; the first argument shows the text if the check fails.
        assertTrue(number.getText().toString(), number.getText().toString().replaceAll("[^0-9]", "").endsWith("2025550147"));
    }

    /**
     * Without a number the Me tab offers one: the country list, then the numbers the server has free for the
     * country picked (a refused request shows the error, Try again asks again), Continue buys the number's
     * subscription from the store, which is not paid here: the purchase fails and no number is claimed.
     */
    @Test
    public void aNumberBoughtWithoutPaymentIsNotGiven() throws Exception {
        // An empty string makes the login answer's secondPhoneList [] and openSecondPhone waits
        // for zero stored numbers, so the Me tab has no number and offers one.
        PlaceholderSupportActivity page = openSecondPhone("sid.second", "");
        // The Play Store lists the number's subscription; no account on it pays.
        LocalPlayStore.setPrice("cyvabexnumber.us.monthly", 4_990_000L, "USD");
        // Registers the store's package so the app finds the Play Store installed; without it the
        // purchase would not get as far as the store.
        installPlayStore();
        // The finally clears the local store's listing, so later tests start without this price.
        try {
            MockWebServer server = ApiServer.get();
            server.setDispatcher(new Dispatcher() {
                // Counts only the availablePhone/US requests, because the && stops before asked++
                // for any other path.
                private int asked;

                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // The first US lookup is refused and later ones succeed. Trace: asked 0, 0 > 0
                    // is false, so 500 and asked becomes 1; after Try again, 1 > 0 is true, so the
                    // two-number list is returned.
                    if (request.getPath().startsWith("/v2/secondPhone/availablePhone/US") && asked++ > 0) {
                        return new MockResponse().setBody("{\"result\":1,\"data\":{\"phoneNumberList\":[\"+12025550188\",\"+12025550199\"]}}");
                    }
                    // Every other request is refused with 500, including any claim or purchase
                    // call.
                    return new MockResponse().setResponseCode(500);
                }
            });
            ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tab_third);
            LoggedIn.idle();
            // With no number on the account, the number card opens the country list.
            page.findViewById(R.id.cv_cyva_bex_number).performClick();
            LoggedIn.idle();
            RecyclerView countries = page.findViewById(R.id.recycler_view);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) countries.getAdapter();
            // US is expected at position 0, so clicking that row asks for US numbers, which is the
            // only lookup the dispatcher answers.
            assertEquals("US", ((CountryManager.Country) adapter.getItem(0)).countryCode);
            adapter.getOnItemClickListener().onItemClick(adapter, countries, 0);
            LoggedIn.idle();

            // The first lookup got 500, so the error group must appear; await polls until it does.
            LoggedIn.await(() -> page.findViewById(R.id.group_error).getVisibility() == View.VISIBLE);
            // The next request the server recorded is that US lookup, with a query string after
            // the path.
            assertTrue(server.takeRequest(1, TimeUnit.SECONDS).getPath().startsWith("/v2/secondPhone/availablePhone/US?"));
            // Try again sends the second lookup, which gets +12025550188 and +12025550199; the
            // first of these is expected in tv_number.
            page.findViewById(R.id.tv_try_again).performClick();
            TextView number = page.findViewById(R.id.tv_number);
            LoggedIn.await(() -> number.getText().length() > 0);
            assertTrue(number.getText().toString(), number.getText().toString().replaceAll("[^0-9]", "").endsWith("2025550188"));
            TextView price = page.findViewById(R.id.tv_price);
            // The price comes from the local store listing set above.
            assertTrue(price.getText().toString(), price.getText().toString().contains("4.99"));

            // Continue starts the store purchase; with no paying account it fails, and the page
            // shows the Purchase failed toast.
            page.findViewById(R.id.plb_continue).performClick();
            LoggedIn.await(() -> "Purchase failed".contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // After the failure the button leaves its loading state, and the page stays on the
            // purchase fragment with no dialog open.
            assertFalse(((ProgressLoadingButton) page.findViewById(R.id.plb_continue)).isLoading());
            Fragment purchase = ((SecondPhoneNavHostSupportFragment) page.getSupportFragmentManager()
                    .findFragmentByTag(SecondPhoneNavHostSupportFragment.class.getName())).getNavigationFragment();
            assertTrue(String.valueOf(purchase), purchase instanceof SecondPhonePurchaseNumberNavFragment);
            assertFalse(purchase.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment));
            // Drains every request still recorded, waiting 100 ms each time until none arrives,
            // and fails if any claimed the number (/v2/secondPhone/justalkNumber) or posted to
            // /purchase.
            for (RecordedRequest sent; (sent = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
                assertFalse(sent.getPath(), sent.getPath().startsWith("/v2/secondPhone/justalkNumber") || sent.getPath().equals("/purchase"));
            }
            // The profile still holds no number after the failed purchase.
            assertTrue(JTProfileManager.getInstance().getSecondPhoneList().isEmpty());
        } finally {
            LocalPlayStore.clear();
        }
    }

    /** A country with no free number: the server's empty list shows the error, as a refused request does. */
    @Test
    public void aCountryWithNoFreeNumberShowsTheError() throws Exception {
        PlaceholderSupportActivity page = openSecondPhone("sue.second", "");
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // A US lookup succeeds with result 1 but an empty phoneNumberList, so there is
                // nothing to show.
                if (request.getPath().startsWith("/v2/secondPhone/availablePhone/US")) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"phoneNumberList\":[]}}");
                }
                return new MockResponse().setResponseCode(500);
            }
        });
        ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tab_third);
        LoggedIn.idle();
        page.findViewById(R.id.cv_cyva_bex_number).performClick();
        LoggedIn.idle();
        RecyclerView countries = page.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) countries.getAdapter();
        // Picks the first country; the error group is expected whether the lookup gets the empty
        // list or a 500.
        adapter.getOnItemClickListener().onItemClick(adapter, countries, 0);
        LoggedIn.idle();
        // group_error is checked for null first, because await may poll before the view holding it
        // is in place.
        LoggedIn.await(() -> page.findViewById(R.id.group_error) != null && page.findViewById(R.id.group_error).getVisibility() == View.VISIBLE);
    }

    /**
     * A number's SMS history opens from the messages tab and shows the number's SMS; back, as the activity's back
     * dispatcher hands it on (a page's home-up), leads to the tabs again, the messages tab shown, and back there
     * closes the page.
     */
    @Test
    public void backOnANumbersHistoryShowsTheTabsAgain() throws Exception {
        PlaceholderSupportActivity page = openSecondPhone("sue.second", "");
        // Stores one SMS conversation and one incoming JtSms message for +12025550123 in a single
        // Realm transaction, so the messages tab lists exactly one row.
        RealmHelper.getInstance().executeTransaction(r -> {
            OutSMSConversation conversation = r.createObject(OutSMSConversation.class);
            // The uid is built from the phone by MtcExtUtils and set on the conversation, its
            // friend and the message alike, which ties the three together.
            conversation.uid = MtcExtUtils.Mtc_UserFormUriX("phone", "+12025550123");
            conversation.phone = "+12025550123";
            // the peer as the conversation's row names it (ExtendOutSMSConversation reads its name or phone)
            conversation.serverFriend = r.copyToRealmOrUpdate(new ServerFriend().withUid(conversation.uid));
            conversation.serverFriend.phone = conversation.phone;
            conversation.timestamp = System.currentTimeMillis();
            CallLog sms = new CallLog();
            sms.setUid(conversation.uid);
            sms.setType("JtSms");
            sms.setIncoming(true);
            sms.setContent("Your code is 4711");
            sms.setTimestamp(conversation.timestamp);
            MessageStorage.addMessage(r, sms);
        });
        SecondPhoneNavHostSupportFragment host = (SecondPhoneNavHostSupportFragment) page.getSupportFragmentManager()
                .findFragmentByTag(SecondPhoneNavHostSupportFragment.class.getName());
        // The messages tab is a child of the current navigation fragment; findFirst().get()
        // throws, failing the test, if it is absent.
        Fragment smsTab = host.getNavigationFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SecondPhoneSmsFragment).findFirst().get();
        RecyclerView list = smsTab.requireView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The list fills from Realm asynchronously, so the test waits for the one conversation
        // before clicking it.
        LoggedIn.await(() -> adapter.getData().size() == 1);
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        LoggedIn.idle();
        // Clicking the row navigates within the same host to the chat history.
        assertTrue(String.valueOf(host.getNavigationFragment()), host.getNavigationFragment() instanceof OutChatNavFragment);
        RecyclerView history = OutChatNavFragmentTest.list(host.getNavigationFragment().requireView());
        LoggedIn.await(() -> history.getAdapter().getItemCount() == 1);
        // RecyclerView creates child views only once it is measured and laid out, so a 1080×1920
        // layout is forced before the first bubble is read.
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 1080, 1920);
        assertEquals("Your code is 4711", ((TextView) history.getChildAt(0).findViewById(R.id.bubble)).getText().toString());

        // Back goes through the activity's dispatcher, the way a system back arrives.
        page.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();
        assertTrue(host.isAdded());
        // The first back returns to the tabs with the host still added and the messages tab
        // visible; the second back, from the tabs, finishes the activity.
        assertTrue(String.valueOf(host.getNavigationFragment()), host.getNavigationFragment() instanceof SecondPhoneMainNavFragment);
        assertTrue(smsTab.requireView().isShown());

        page.getOnBackPressedDispatcher().onBackPressed();
        LoggedIn.idle();
        assertTrue(page.isFinishing());
    }

    /**
     * The Me tab's header card opens the caller ID page: with a phone and two numbers the choices are the three
     * numbers and Ask every time; the one picked is what a call from the second phone is made from.
     */
    @Test
    public void theCallerIdPickedOnItsPageIsWhatACallUses() throws Exception {
        // The server's two numbers (US and Canada) plus the account's own phone set on the next
        // line make three numbers to choose from.
        PlaceholderSupportActivity page = openSecondPhone("cara.caller", TWO_NUMBERS);
        JTProfileManager.getInstance().setPhone("+12025550100");
        ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tab_third);
        LoggedIn.idle();
        page.findViewById(R.id.cv_header).performClick();
        LoggedIn.idle();
        Fragment callerId = host(page).getNavigationFragment();
        assertTrue(String.valueOf(callerId), callerId instanceof SecondPhoneCallerIdNavFragment);
        RadioGroup choices = callerId.requireView().findViewById(R.id.rgNumbers);
        // Three numbers plus Ask every time make four radio buttons; Ask every time is last, and
        // the Canadian number sits at index 2.
        assertEquals(4, choices.getChildCount());
        assertEquals("Ask every time", ((TextView) choices.getChildAt(3)).getText().toString());
        assertTrue(((TextView) choices.getChildAt(2)).getText().toString().replaceAll("[^0-9]", "").endsWith("4165550123"));
        // The click checks that radio button; getToPhoneCallFromPhone then emits the picked
        // number, which blockingFirst reads.
        choices.getChildAt(2).performClick();
        assertEquals("+14165550123", SecondPhoneUtilsKt.getToPhoneCallFromPhone(callerId).blockingFirst());
    }

    /** A holder's number card opens the number page: each number with its country and expiry; Copy puts it on the clipboard. */
    @Test
    public void theNumberPageShowsEachNumberAndCopiesIt() throws Exception {
        PlaceholderSupportActivity page = openSecondPhone("nina.number", TWO_NUMBERS);
        ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tab_third);
        LoggedIn.idle();
        page.findViewById(R.id.cv_cyva_bex_number).performClick();
        LoggedIn.idle();
        Fragment numbers = host(page).getNavigationFragment();
        assertTrue(String.valueOf(numbers), numbers instanceof SecondPhoneCyvaBexNumberNavFragment);
        RecyclerView list = numbers.requireView().findViewById(R.id.recycler_view);
        // The layout is forced so both rows exist as children; row 1 is the Canadian number.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        TextView number = row.findViewById(R.id.phone_number);
        assertTrue(number.getText().toString(), number.getText().toString().replaceAll("[^0-9]", "").endsWith("4165550123"));
        assertEquals("Canada", ((TextView) row.findViewById(R.id.country_name)).getText().toString());
        // The expiry is expected as DUE formatted with the default locale's date format.
        assertTrue(((TextView) row.findViewById(R.id.expire_time)).getText().toString()
                .contains(DateFormat.getDateInstance().format(new Date(DUE))));
        row.findViewById(R.id.copy_number).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the row's number text, exactly as displayed, in the clipboard's primary clip.
        assertEquals(number.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Two JSON objects with no surrounding brackets; openSecondPhone wraps the string in [ ] both
     * for the server answer and for counting. The order matters: US first, Canada second, as the
     * caller ID and number page tests expect.
     */
    private static final String TWO_NUMBERS = "{\"phoneNumber\":\"+12025550147\",\"country\":\"US\",\"expireTime\":" + DUE
            + ",\"isVip\":true,\"vipType\":\"cyvabexNumber_us\"},{\"phoneNumber\":\"+14165550123\",\"country\":\"CA\","
            + "\"expireTime\":" + DUE + ",\"isVip\":true,\"vipType\":\"cyvabexNumber_ca\"}";

    /**
     * The navigation host is added with its class name as the tag; getNavigationFragment on it
     * gives the page it currently shows.
     */
    private static SecondPhoneNavHostSupportFragment host(PlaceholderSupportActivity page) {
        return (SecondPhoneNavHostSupportFragment) page.getSupportFragmentManager()
                .findFragmentByTag(SecondPhoneNavHostSupportFragment.class.getName());
    }

    /**
     * Registers a package named com.android.vending in Robolectric's shadow package manager, so a
     * lookup of the Play Store package finds it.
     */
    private static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    /** Logs in with the second numbers the server answers, then opens the second phone's page. */
    static PlaceholderSupportActivity openSecondPhone(String account, String secondPhones) throws Exception {
        // Answers the exact path /v2/secondPhone (no query) with result 1, an empty outCallList
        // and the given numbers inside secondPhoneList; every other path gets 404.
        MockWebServer server = ApiServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("/v2/secondPhone".equals(request.getPath())) {
                    return new MockResponse().setBody("{\"result\":1,\"data\":{\"outCallList\":[],\"secondPhoneList\":[" + secondPhones + "]}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.boot();
        // The profile singleton is cleared before logging in, so stored numbers are not carried
        // over from an earlier test.
        JTProfileManager.clearInstance();
        LoggedIn.as(account, "secret-pass-58");
        // Once logged in, the splash starts the main screen; Robolectric only records that intent,
        // so the main screen is built from it by hand.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainSupportActivity.class, next).setup();
        // Polls for up to 10,000 ms of SystemClock uptime, idling and taking recorded requests 50
        // ms at a time, until the /v2/secondPhone request is seen; other requests taken on the way
        // are dropped.
        boolean asked = false;
        long end = SystemClock.uptimeMillis() + 10_000;
        while (!asked && SystemClock.uptimeMillis() < end) {
            LoggedIn.idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            asked = request != null && "/v2/secondPhone".equals(request.getPath());
        }
        assertTrue(asked);
        // The answer is stored on an io thread (VipManager.getSecondPhone), number by number: the pages open once
        // all are there.
        int numbers = new JSONArray("[" + secondPhones + "]").length();
        LoggedIn.await(() -> JTProfileManager.getInstance().getSecondPhoneList().size() == numbers);
        // loadFragment starts a PlaceholderSupportActivity for the host fragment; the started
        // intent is taken from the application's shadow and built here.
        PlaceholderSupportActivity.loadFragment(RuntimeEnvironment.getApplication(), SecondPhoneNavHostSupportFragment.class);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        PlaceholderSupportActivity page = Robolectric.buildActivity(PlaceholderSupportActivity.class, open).setup().get();
        LoggedIn.idle();
        return page;
    }
}
