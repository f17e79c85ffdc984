/*
 * Runs two flows on the second phone's page, each opened for a fresh account name made unique with
 * System.nanoTime. The first flow stores an outgoing MinCall log and an earlier incoming one for
 * one phone URI, plus an OutCallConversation for that URI. It opens the calls tab's row and then
 * the history's first row. It checks that CallManager queued a voice JTCall whose SDK name is that
 * URI once CallActivity runs. The second flow opens the minutes page from the third tab, lists a
 * price, installs a store package, picks the first plan and waits for the Subscribe failed toast.
 */
package com.zenrimex.cyvabex.secondphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.LocalPlayStore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcCall;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.OutCallConversation;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.vip.OutCallVipSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 57, calls out of the app to a regular phone number and their minutes, from the second
 * phone's page: a number called before (its calls tab) is called again from its history, as a
 * phone URI on the SDK; without minutes the Me tab's Get minutes opens the minutes' purchase page,
 * whose purchase is not paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class OutChatNavFragmentTest {

    /** The number's history shows the calls out to it and from it. */
    @Test
    public void aNumberCalledBeforeIsCalledAgainAsAPhoneUri() throws Exception {
        PlaceholderSupportActivity page = SecondPhoneMainNavFragmentTest.openSecondPhone("otto.out" + System.nanoTime(), "");
        // Granted before the call is placed, so the check for the audio recording permission
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A call out to +12025550123 that the account's history holds.
        String number = MtcExtUtils.Mtc_UserFormUriX("phone", "+12025550123");
        RealmHelper.getInstance().executeTransaction(r -> {
            CallLog log = new CallLog();
            log.setUid(number);
            log.setName("+1 202-555-0123");
            log.setType("MinCall");
            log.setIncoming(false);
            log.setState(1);
            log.setTimestamp(System.currentTimeMillis());
            MessageStorage.addMessage(r, log);
            // and, before it, a call from the number
            CallLog in = new CallLog();
            in.setUid(number);
            in.setType("MinCall");
            in.setIncoming(true);
            in.setState(1);
            in.setTimestamp(log.getTimestamp() - 60_000);
            MessageStorage.addMessage(r, in);
            // A conversation for the number, stamped with the outgoing call's time.
            OutCallConversation conversation = r.createObject(OutCallConversation.class);
            conversation.uid = number;
            conversation.timestamp = log.getTimestamp();
        });
        ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tab_first);
        LoggedIn.idle();
        // The calls tab is found by type among the navigation fragment's children; get() throws if
        // none of them implements CallControl.
        Fragment callsTab = host(page).getNavigationFragment().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CallControl).findFirst().get();
        RecyclerView calls = callsTab.requireView().findViewById(R.id.recycler_view);
        LoggedIn.await(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() > 0);
        click(calls, 0);
        // The number's history; a tap on its call calls the number again.
        Fragment history = host(page).getNavigationFragment();
        assertTrue(String.valueOf(history), history instanceof OutChatNavFragment);
        RecyclerView logs = list(history.requireView());
        // Two rows, one for each stored log: the call out and the call in.
        LoggedIn.await(() -> logs.getAdapter() != null && logs.getAdapter().getItemCount() == 2);
        click(logs, 0);

        // peek reads the call at the head of CallManager's list without removing it; null would
        // mean the tap placed no call.
        JTCall call = (JTCall) CallManager.getInstance().mJTCallList.peek();
        assertNotNull(call);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        // The call only gets its SDK id once CallActivity is set up, so the wait for callId comes
        // after this line.
        Robolectric.buildActivity(CallActivity.class, next).setup();
        LoggedIn.await(() -> call.callId > 0);
        assertEquals(number, MtcCall.Mtc_CallGetName(call.callId));
        assertFalse(call.isVideoCall());
    }

    @Test
    public void withoutMinutesGetMinutesOpensThePurchaseWhichIsNotPaid() throws Exception {
        PlaceholderSupportActivity page = SecondPhoneMainNavFragmentTest.openSecondPhone("olga.out" + System.nanoTime(), "");
        ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_tab_third);
        LoggedIn.idle();
        // cv_subscription is the card whose tap opens the minutes fragment that is found next in
        // the host.
        page.findViewById(R.id.cv_subscription).performClick();
        LoggedIn.idle();
        OutCallVipSupportFragment minutes = host(page).findFragment(OutCallVipSupportFragment.class);
        assertNotNull(minutes);
        RecyclerView plans = minutes.requireView().findViewById(R.id.recycler_view);
        assertTrue(plans.getAdapter().getItemCount() > 0);

        // The Play Store lists the first plan (World 500 minutes) but takes no payment here: its
        // purchase fails, the page stays and the account has no minutes.
        LocalPlayStore.setPrice("outcall500.monthly", 19_990_000L, "USD");
        // A package named com.android.vending is installed so the billing client finds a store on
        // the device. Its application info must carry the same package name.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        try {
            minutes.onItemClick((BaseQuickAdapter<?, ?>) plans.getAdapter(), plans, 0);
            // String.valueOf turns a missing toast into the text null, so the wait keeps going
            // until the failure toast is the latest one.
            LoggedIn.await(() -> RuntimeEnvironment.getApplication().getString(R.string.Subscribe_failed)
                    .contentEquals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(minutes.isAdded());
            assertTrue(JTProfileManager.getInstance().getOutCallList().isEmpty());
        } finally {
            // Cleared in finally so the listed price does not carry into later tests in the same
            // process, even when an assertion fails.
            LocalPlayStore.clear();
        }
    }

    private static SecondPhoneNavHostSupportFragment host(PlaceholderSupportActivity page) {
        return (SecondPhoneNavHostSupportFragment) page.getSupportFragmentManager()
                .findFragmentByTag(SecondPhoneNavHostSupportFragment.class.getName());
    }

    /** The page's list (its data binding holds it by tag). */
    static RecyclerView list(View view) {
        // Depth first: returns the view itself if it is a RecyclerView, otherwise the first one
        // found among its descendants, or null.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = list(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the list's row. */
    private static void click(RecyclerView list, int position) {
        // Exact measure specs and a layout give the list real bounds, so the holder for the
        // position is bound before the lookup. A row outside the laid-out area would have no
        // holder, and the click would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        LoggedIn.idle();
    }
}
