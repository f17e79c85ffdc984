package com.zenrimex.cyvabex.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.WebViewActivity;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.http.model.GetVipInfosResponse;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.parental.ParentalPasscodeVerifyDialogFragment;
import com.zenrimex.cyvabex.vip.VipManager;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.ParentalRequestFragment;

/**
 * Job 15 in the kids edition: a kid's log-out and account deletion wait for the parent's approval
 * (KidsProHelper.requestParentalControl, the parental passcode); once given, the log-out asks its
 * confirmation and ends the session, and the deletion page opens. The user centre names a kid's
 * membership by its type (job 83).
 */
@RunWith(KidsEdition.class)
public class KidsAccountNavFragmentTest {

    private PlaceholderSupportActivity activity;

    @Test
    public void aKidsLogOutWaitsForTheParentsApproval() {
        openAccountPage("kid15");
        ParentalPasscodeVerifyDialogFragment passcode = ask("log_out");
        assertNull("no confirmation before the approval", confirmation());
        assertEquals(MtcDelegate.STATE_LOGINED, MtcDelegate.getState());

        enter(passcode, "2468");
        confirmation().requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.idle();
        assertEquals(MtcDelegate.STATE_LOGOUTED, MtcDelegate.getState());
        assertTrue("no logged user", MMKVUtils.getLoggedUser().isEmpty());
    }

    @Test
    public void aKidsAccountDeletionWaitsForTheParentsApproval() {
        openAccountPage("kid15d");
        ParentalPasscodeVerifyDialogFragment passcode = ask("delete_account");
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter(passcode, "2468");
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aKidsPremiumReadsAsPremiumNotFamily() {
        LoggedIn.as("kid15p", "pw1234");
        // The membership the server reports once it verified the purchase (HttpPurchaseManager).
        VipManager.saveVipInfo(new GetVipInfosResponse.VipInfoBean("kidsPremium", 4102444800000L, true));
        openUserCenter();
        assertEquals(activity.getString(R.string.CyvaBex_Premium),
                find(UserCenterNavFragment.class).getBinding().tvPremium.getText().toString());
    }

    private void openUserCenter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
    }

    /** The kids edition's account page, for a kid whose parent has set the parental passcode. */
    private void openAccountPage(String id) {
        LoggedIn.as(id, "pw1234");
        MMKVUtils.setString("key_parent_passcode", "2468");
        openUserCenter();
        find(UserCenterNavFragment.class).getBinding().tvName.performClick();
        LoggedIn.idle();
    }

    /** Taps the account page's row: the parental request opens; its Continue asks the passcode. */
    private ParentalPasscodeVerifyDialogFragment ask(String row) {
        AccountNavFragment page = find(AccountNavFragment.class);
        page.onPreferenceClick(page.findPreference(row));
        LoggedIn.idle();
        ParentalRequestFragment request = find(ParentalRequestFragment.class);
        assertNotNull("parental request", request);
        request.getBinding().tvContinue.performClick();
        LoggedIn.idle();
        ParentalPasscodeVerifyDialogFragment passcode = find(ParentalPasscodeVerifyDialogFragment.class);
        assertNotNull("passcode asked", passcode);
        return passcode;
    }

    /** Types the passcode; the dialog takes it after its short pause (the main looper's clock moved on). */
    private static void enter(ParentalPasscodeVerifyDialogFragment passcode, String code) {
        ((TextView) passcode.requireView().findViewById(R.id.pvPasscode)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The log-out confirmation: a confirm dialog of the page, not the parental request's own notices. */
    private BasicConfirmDialogFragment confirmation() {
        return find(activity.getSupportFragmentManager(), BasicConfirmDialogFragment.class,
                f -> !(f.getParentFragment() instanceof ParentalRequestFragment));
    }

    private <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type, f -> true);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type, Predicate<Fragment> wanted) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && wanted.test(f)) {
                return type.cast(f);
            }
            T found = find(f.getChildFragmentManager(), type, wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
