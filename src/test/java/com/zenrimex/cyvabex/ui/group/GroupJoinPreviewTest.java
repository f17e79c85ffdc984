package com.zenrimex.cyvabex.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.LoggedIn;
import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import common.GroupInviteHelper;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;

/**
 * Job 47: bob gets ann's invitation to her group (the "OrgInvite" message), opens its preview and
 * joins: he is a member on the SDK stand-in, the group is kept in his Realm and its chat opens. The
 * same invitation a second time fails with the "unable to join" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJoinPreviewTest {

    @Test
    public void anInvitationIsJoinedOnce() {
        LoggedIn.as("gj-ann", "pw");
        String bob = LoggedIn.create("gj-bob", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.emptyList()));
        ServerMember invitee = new ServerMember();
        invitee.setUid(bob);
        invitee.setName("bob");
        invitee.setRelationType(259);
        await(GroupInviteHelper.inviteMembers(RuntimeEnvironment.getApplication(), group.getId(), Collections.singletonList(invitee)));

        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("gj-bob", "pw");
        CallLog invitation = waitFor("OrgInvite");

        GroupJoinPreviewActivity preview = Robolectric.buildActivity(GroupJoinPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupJoinPreviewActivity.class).putExtra("extra_call_log", invitation))
                .setup().get();
        GroupJoinPreviewFragment fragment = (GroupJoinPreviewFragment) preview.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("club", fragment.tvGroupName.getText().toString());
        fragment.tvJoin.performClick();
        LoggedIn.await(() -> shadowOf(preview).peekNextStartedActivity() != null);

        Intent chat = shadowOf(preview).getNextStartedActivity();
        assertEquals(ChatSupportFragment.class, chat.getSerializableExtra("arg_nav_class"));
        Person to = ((Bundle) chat.getParcelableExtra("arg_nav_data")).getParcelable("arg_person");
        assertEquals(group.getId(), to.getUid());
        try (Realm realm = RealmHelper.getInstance()) {
            assertNotNull("group kept", ServerGroupHelpers.getGroupById(realm, group.getId()));
        }

        // The invitation is used up: a second join is refused.
        GroupJoinPreviewActivity again = Robolectric.buildActivity(GroupJoinPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupJoinPreviewActivity.class).putExtra("extra_call_log", invitation))
                .setup().get();
        GroupJoinPreviewFragment second = (GroupJoinPreviewFragment) again.getSupportFragmentManager().findFragmentById(R.id.content);
        second.tvJoin.performClick();
        LoggedIn.await(() -> second.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BasicConfirmDialogFragment)
                || again.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BasicConfirmDialogFragment));
    }

    /**
     * Job 47, a shared group: ann shares her group with bob in a chat, as the group's page does; bob
     * opens the share's preview and joins himself to the group: its chat opens, he has the group with its
     * members, and ann has him among them.
     */
    @Test
    public void aSharedGroupIsJoinedFromItsPreview() {
        String ann = LoggedIn.as("gs-ann", "pw");
        String bob = LoggedIn.create("gs-bob", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.emptyList()));
        CallLog share = CallLog.newOutCallLog(Person.create(null, bob, "bob"), "GroupShare", "[club]");
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup kept = ServerGroupHelpers.getGroupById(realm, group.getId());
            share.setUserData(InfoGroupCallLogUtils.generateGroupShareUserData(
                    new ServerGroupInviteInfo(realm.copyFromRealm(kept).setUnManagedServerMembers(kept.copySortedServerMemberList()))));
        }
        MtcUserManager.sendText(share);
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                CallLog log = realm.where(CallLog.class).equalTo("logId", share.getLogId()).findFirst();
                return log != null && !log.isTransferring();
            }
        });

        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("gs-bob", "pw");
        CallLog shared = waitFor("GroupShare");
        GroupJoinPreviewActivity preview = Robolectric.buildActivity(GroupJoinPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupJoinPreviewActivity.class).putExtra("extra_call_log", shared))
                .setup().get();
        GroupJoinPreviewFragment fragment = (GroupJoinPreviewFragment) preview.getSupportFragmentManager().findFragmentById(R.id.content);
        fragment.tvJoin.performClick();
        LoggedIn.await(() -> shadowOf(preview).peekNextStartedActivity() != null);

        Intent chat = shadowOf(preview).getNextStartedActivity();
        assertEquals(ChatSupportFragment.class, chat.getSerializableExtra("arg_nav_class"));
        // The server tells him of the change: he has the group among his, with its members (ann and he).
        LoggedIn.await(() -> members(group.getId()).equals(Set.of(ann, bob)));
        // And ann: at her next log-in she has him among the group's members.
        MtcDelegate.logout();
        LoggedIn.idle();
        LoggedIn.logIn("gs-ann", "pw");
        LoggedIn.await(() -> members(group.getId()).equals(Set.of(ann, bob)));
    }

    // The uids of the kept group's members (none when it is not kept).
    private static Set<String> members(String groupId) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup kept = ServerGroupHelpers.getGroupById(realm, groupId);
            return kept == null ? Set.of() : kept.getServerMembers().stream().map(ServerMember::getUid).collect(Collectors.toSet());
        }
    }

    /**
     * A message to the group sent after its owner logged out (as after sending an invitation): the
     * SDK refuses it, with no reason detail, and the message is marked failed.
     */
    @Test
    public void aMessageSentAfterALogOutIsMarkedFailed() {
        LoggedIn.as("gj-cat", "pw");
        ServerGroup group = await(MtcGroupManager.createNewGroup(RuntimeEnvironment.getApplication(), "club", null,
                Collections.emptyList()));
        MtcDelegate.logout();
        LoggedIn.await(() -> MMKVUtils.getLoginUid().isEmpty());
        CallLog text = CallLog.newOutCallLog(Person.create(group), "Text", "hi");
        MtcUserManager.sendText(text);
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                CallLog log = realm.where(CallLog.class).equalTo("logId", text.getLogId()).findFirst();
                return log != null && log.isSendFailed();
            }
        });
    }

    private static CallLog waitFor(String type) {
        CallLog[] found = new CallLog[1];
        LoggedIn.await(() -> {
            try (Realm realm = RealmHelper.getInstance()) {
                CallLog log = realm.where(CallLog.class).equalTo("type", type).findFirst();
                found[0] = log == null ? null : realm.copyFromRealm(log);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static <T> T await(Observable<T> source) {
        TestObserver<T> result = source.test();
        LoggedIn.await(() -> result.valueCount() > 0 || result.errorCount() > 0);
        result.assertNoErrors();
        return result.values().get(0);
    }
}
