/*
 * Runs the family-join flow with real logins and a mock API server: it creates the family's
 * account and a joiner, opens the family's link through the splash and main screens, sends the
 * join form, then logs in as the family's account to see the request arrive. The contact helper
 * reads the stored contact for the family's uid.
 */
package com.zenrimex.cyvabex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrimex.cyvabex.ApiServer;
import com.zenrimex.cyvabex.FamilyEdition;
import com.zenrimex.cyvabex.LoggedIn;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.FamilyJoinFamilyFragment;

/**
 * Job 68, joining a family (family edition): a family's link opens the join page with the family's
 * code filled in; the code names the family's account, and Join keeps that account as a contact and
 * sends it the request (a friend request), which the family's account gets.
 */
@RunWith(FamilyEdition.class)
public class FamilyJoinFamilyTest {

    @Test
    public void aFamilyLinksJoinSendsTheRequestToTheFamilysAccount() throws Exception {
        // Every request to the mock API server is answered with a 404, whatever its path.
        ApiServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        LoggedIn.start();
        // create returns the new account's uid; the family's account name is the same code the
        // link ends with and the form shows.
        String family = LoggedIn.create("A123456789", "pw");
        String joiner = LoggedIn.create("joiner68", "pw");
        LoggedIn.logIn("joiner68", "pw");

        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://linkapp.example/j/A123456789"));
        link.setClassName(app, SplashActivity.class.getName());
        // The link targets the splash screen, and the main screen is built from the intent the
        // splash started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        MainSupportActivity main = Robolectric.buildActivity(MainSupportActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // (a user without the family membership is offered it first: its page opens too)
        Intent[] join = new Intent[1];
        LoggedIn.await(() -> {
            // Drains the main screen's started intents, skipping those for other pages, until one
            // opens the join page; the one-slot array lets the lambda keep the match.
            for (Intent next = shadowOf(main).getNextStartedActivity(); next != null && join[0] == null; next = shadowOf(main).getNextStartedActivity()) {
                join[0] = JTFamilyJoinFamilySupportActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return join[0] != null;
        });
        JTFamilyJoinFamilySupportActivity page = Robolectric.buildActivity(JTFamilyJoinFamilySupportActivity.class, join[0]).setup().get();
        FamilyJoinFamilyFragment form = (FamilyJoinFamilyFragment) page.getSupportFragmentManager().findFragmentById(com.cyvabex.R.id.fragment_container);
        assertEquals("A123456789", form.getDigits());
        // Join is waited on until the form enables it.
        LoggedIn.await(() -> form.getBinding().joinButton.isEnabled());

        form.getBinding().joinButton.performClick();
        LoggedIn.await(() -> form.joinSuccess);
        // After a successful join the family's account is kept as a contact with relation type 13.
        assertEquals(13, contact(family).getRelationType());

        // the family's account gets the request (a friend request from the joiner)
        MtcDelegate.logout();
        // After switching accounts the test waits for exactly one FriendRequest call log, whose
        // uid must be the joiner's.
        LoggedIn.idle();
        LoggedIn.logIn("A123456789", "pw");
        LoggedIn.await(() -> RealmHelper.getInstance().where(CallLog.class).equalTo("type", "FriendRequest").count() == 1);
        assertEquals(joiner, RealmHelper.getInstance().where(CallLog.class).equalTo("type", "FriendRequest").findFirst().getUid());
    }

    /**
     * Reads the contact in a Realm closed on return; copyFromRealm gives a copy still readable
     * after the close, and null means no such contact.
     */
    private static ServerFriend contact(String uid) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(null, uid, null), false);
            return friend == null ? null : realm.copyFromRealm(friend);
        }
    }
}
