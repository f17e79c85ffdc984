package com.zenrimex.cyvabex.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ParentalRequestFragment;

/**
 * A kid's request to a parent in the kids edition (job 72): a guarded action (the account page's
 * password row) of a kid with a parent sends the parental request to the parent, whose chat with the
 * kid shows it with Approve and Deny; the parent's answer comes back to the kid's request, which lets
 * the kid through or not.
 */
@RunWith(KidsEdition.class)
public class ParentalRequestTest {

    private PlaceholderSupportActivity activity;

    @Test
    public void theParentApprovesAKidsRequestInTheChat() {
        ParentalRequestFragment request = askTheParent();
        assertEquals("true", answerAsTheParent(request, R.id.tv_approve_button));
        // Back on the kid's side the answer lets the kid through: the password page opens.
        switchTo("kid72", "kidpw1");
        LoggedIn.await(() -> find(ChangePasswordNavFragment.class) != null);
    }

    @Test
    public void theParentDeniesAKidsRequestInTheChat() {
        ParentalRequestFragment request = askTheParent();
        assertEquals("false", answerAsTheParent(request, R.id.tv_deny_button));
        // The answer ends the kid's request, and the kid stays on the account page.
        switchTo("kid72", "kidpw1");
        LoggedIn.await(() -> !request.isAdded());
        LoggedIn.idle();
        assertNull(find(ChangePasswordNavFragment.class));
        assertNotNull(find(AccountNavFragment.class));
    }

    /** The kid (the parent's friend, and the parent the kid's) asks for the password page. */
    ParentalRequestFragment askTheParent() {
        LoggedIn.start();
        String mom = LoggedIn.create("mom72", "pw2");
        String kid = LoggedIn.create("kid72", "kidpw1");
        // Each one among the other's friends as the friend list keeps them (relation 13, cfgs
        // Relationship "kid" / "parent").
        switchTo("mom72", "pw2");
        befriend(kid, "kid");
        switchTo("kid72", "kidpw1");
        befriend(mom, "parent");
        openAccountPage();
        ParentalRequestFragment request = askForThePasswordPage();
        // the request is sent to the parent (its sending ends)
        LoggedIn.await(() -> request.subscription != null && request.subscription.isDisposed());
        return request;
    }

    /**
     * As the parent (the server answers the family membership, which the main screen asks for): the
     * chat with the kid shows the request; a tap on the button and on its dialog's confirm answers
     * it. Gives the answer the request keeps.
     */
    String answerAsTheParent(ParentalRequestFragment request, int button) {
        switchTo("mom72", "pw2");
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return "/membership/getVipInfos".equals(r.getPath())
                        ? new MockResponse().setBody("{\"result\":1,\"data\":{\"vipInfos\":[{\"vipType\":\"family\",\"expireTime\":4102444800000,\"isVip\":true}]}}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // The kid's request reaches her at this log-in and is stored on an IO thread, not by the time her membership is.
        LoggedIn.await(() -> JTFamilyPremiumManager.isFamilyVip() && asked(request) != null);
        CallLog asked = asked(request);
        assertEquals("Password", asked.getParentControl().getFrom());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra(MessageActivity.EXTRA_PERSON, Person.fromCallLog(asked));
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        LoggedIn.idle();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // the undecided request's row
            if (list.getChildAt(i).findViewById(button).getVisibility() == View.VISIBLE) {
                row = list.getChildAt(i);
            }
        }
        assertEquals(chat.getString(R.string.Kids_parental_control_summary_page), ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(button).performClick();
        LoggedIn.idle();
        find(chat.getSupportFragmentManager(), BasicConfirmDialogFragment.class).requireView().findViewById(R.id.tv_ok).performClick();
        LoggedIn.await(() -> asked.getParentControl().getAllowed() != null);
        return asked.getParentControl().getAllowed();
    }

    /** The parent's stored request of the kid's, or null. */
    static CallLog asked(ParentalRequestFragment request) {
        return RealmHelper.getInstance().where(CallLog.class).equalTo("type", "kidsParentControl")
                .contains("userData", request.requestId).findFirst();
    }

    private static void befriend(String uid, String relationship) {
        RealmHelper.getInstance().executeTransaction(r -> {
            ServerFriend friend = new ServerFriend().withUid(uid).withNickName(uid).withRelation(13);
            friend.setRelationship(relationship);
            r.insertOrUpdate(friend);
        });
    }

    static void switchTo(String id, String password) {
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn(id, password);
    }

    private void openAccountPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceholderSupportActivity.class)
                .putExtra("arg_nav_class", UserCenterNavHostSupportFragment.class);
        activity = Robolectric.buildActivity(PlaceholderSupportActivity.class, intent).setup().get();
        LoggedIn.idle();
        find(UserCenterNavFragment.class).getBinding().tvName.performClick();
        LoggedIn.idle();
        assertNotNull("account page", find(AccountNavFragment.class));
    }

    /** The password row: the parental request dialog opens, the page does not yet. */
    private ParentalRequestFragment askForThePasswordPage() {
        AccountNavFragment page = find(AccountNavFragment.class);
        page.onPreferenceClick(page.findPreference("password"));
        LoggedIn.idle();
        ParentalRequestFragment request = find(ParentalRequestFragment.class);
        assertNotNull("parental request dialog", request);
        assertNull(find(ChangePasswordNavFragment.class));
        return request;
    }

    <T extends Fragment> T find(Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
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
