package com.zenrimex.cyvabex.parental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.KidsEdition;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.PlaceholderSupportActivity;
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.AccountNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavHostSupportFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;
import unnamed.EventBusProvider;
import unnamed.ParentalRequestFragment;

/**
 * A kid's request to a parent in the kids edition (job 72, the kid's side): a guarded action (the
 * account page's password row) of a kid with a parent sends the parental request to the parent,
 * and the parent's answer comes back to the kid's app as the answer to that request.
 */
@RunWith(KidsEdition.class)
public class ParentalRequestTest {

    private PlaceholderSupportActivity activity;

    @Test
    public void aKidsRequestReachesTheParentAndTheAnswerComesBack() {
        LoggedIn.start();
        String mom = LoggedIn.create("mom72", "pw2");
        String kid = LoggedIn.create("kid72", "pw1");
        // Each one among the other's friends as the friend list keeps them (relation 13, cfgs
        // Relationship "kid" / "parent").
        switchTo("mom72", "pw2");
        befriend(kid, "kid");
        switchTo("kid72", "pw1");
        befriend(mom, "parent");
        openAccountPage();
        ParentalRequestFragment request = askForThePasswordPage();
        // the request is sent to the parent (its sending ends)
        LoggedIn.await(() -> request.subscription != null && request.subscription.isDisposed());

        // The parent gets the kid's request (for the password) and allows it: the request's data with
        // allowed, sent back to the kid (MtcUserManager.sendParentalControl2Kid, as
        // JTKidsParentControlManager.approveCall sends it).
        switchTo("mom72", "pw2");
        LoggedIn.await(() -> RealmHelper.getInstance().where(CallLog.class).equalTo("type", "ParentalControl").count() == 1);
        CallLog asked = RealmHelper.getInstance().where(CallLog.class).equalTo("type", "ParentalControl").findFirst();
        assertEquals(kid, asked.getUid());
        assertTrue(asked.getUserData().contains(request.requestId));
        assertTrue(asked.getUserData().contains("\"type\":\"Password\""));
        String answer;
        try {
            answer = new JSONObject(asked.getUserData()).put("allowed", "true").toString();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        TestObserver<Boolean> sent = MtcUserManager.sendParentalControl2Kid(Person.fromCallLog(asked), answer).test();
        LoggedIn.await(() -> sent.valueCount() == 1);
        sent.assertValue(true);

        // Back on the kid's side the answer is taken as the answer to that request (the response the
        // request dialog waits for on the app's bus; the dialog itself is gone with the switch of
        // users, which this single-client SDK stand-in needs).
        List<JTKidsParentControlManager.JTKidsParentControlResponse> answers = new ArrayList<>();
        Disposable listening = EventBusProvider.INSTANCE.toObservable(JTKidsParentControlManager.JTKidsParentControlResponse.class)
                .subscribe(answers::add);
        switchTo("kid72", "pw1");
        LoggedIn.await(() -> !answers.isEmpty());
        listening.dispose();
        assertEquals(new JTKidsParentControlManager.JTKidsParentControlResponse(request.requestId, true), answers.get(0));
    }

    private static void befriend(String uid, String relationship) {
        RealmHelper.getInstance().executeTransaction(r -> {
            ServerFriend friend = new ServerFriend().withUid(uid).withNickName(uid).withRelation(13);
            friend.setRelationship(relationship);
            r.insertOrUpdate(friend);
        });
    }

    private static void switchTo(String id, String password) {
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

    private <T extends Fragment> T find(Class<T> type) {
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
