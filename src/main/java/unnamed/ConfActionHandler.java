package unnamed;

import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUeDb;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.realm.Case;
import io.realm.Realm;

/**
 * One instance serves many call sites, selected by action; each action expects its own argument
 * shape, and a mismatched argument fails with ClassCastException.
 */
public final class ConfActionHandler implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer {
    public final int action;

    public ConfActionHandler(int i) {
        this.action = i;
    }

    @Override // unnamed.Consumer2
    public void accept(Object obj) {
        int i = 0;
        // Any action without its own case, including unknown codes, falls to default and must
        // receive a (Context, String, String) Pair3.
        switch (this.action) {
            case 1:
                Pair3 pair = (Pair3) obj;
                ConfInfo confInfo = (ConfInfo) pair.a;
                List list = (List) pair.b;
                LinkedList queue = (LinkedList) com.zenrimex.cyvabex.manager.MtcUserManager.sQueryPropertyTasks;
                // With the flag absent this defaults to false, so the Rx chain below runs unless
                // the flag is explicitly enabled.
                if (AdConfigHolder.getBoolean("canSendGroupConfInvite", false)) {
                    com.zenrimex.cyvabex.manager.MtcUserManager.confInvite(confInfo, list);
                    return;
                } else {
                    RxFlow.from(new Pair3(confInfo, list, null)).map(new CallLogRxFunction(6)).flatMap(new ConfInviteFunction(24)).flatMap(new CallLogRxFunction(7)).subscribe();
                    return;
                }
            case 2:
                Boolean bool = (Boolean) obj;
                // The Boolean is only type-checked; this always reports code 0 as success.
                Callbacks.notifyPreConfSetupMessage(0, true);
                return;
            case 3:
                // The throwable must be an JTException, since its code is read directly.
                Callbacks.notifyPreConfSetupMessage(((JTException) ((Throwable) obj)).code, false);
                return;
            case 4:
                ConfQuery confQuery = (ConfQuery) obj;
                // The session is closed on both the normal and the failing path; a failing close
                // is attached as suppressed so the original exception still propagates.
                Realm session = RealmHelper.getInstance();
                try {
                    List<ConfParticipant> list2 = confQuery.participants;
                    // Size is read once, so the participant list must not change length during the
                    // loop. Participants without a matching friend keep their existing person.
                    int size = list2.size();
                    while (i < size) {
                        ConfParticipant confParticipant = list2.get(i);
                        i++;
                        ConfParticipant confParticipant2 = confParticipant;
                        ServerFriend friend = FriendFactory.findFriend(session, confParticipant.person, true);
                        if (friend != null) {
                            confParticipant2.person = Person.fromServerFriend(friend);
                        }
                    }
                    session.close();
                    return;
                } catch (Throwable th) {
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
            case 5:
                Logger.log(3, "FirebasePhoneAuth", "request, phone:" + ((String) ((Pair3) obj).b));
                return;
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 23:
            case 24:
            case 27:
            default:
                // Save is followed by commit here; case 22 saves without committing.
                Pair3 pair6 = (Pair3) obj;
                FeatureFlags.save((Context) pair6.a, (String) pair6.b, (String) pair6.c);
                FeatureFlags.commit((Context) pair6.a);
                return;
            case 8:
                Pair3 pair2 = (Pair3) obj;
                ServerGroup serverGroup = (ServerGroup) pair2.a;
                ServerMember serverMember = (ServerMember) pair2.b;
                ArrayList pendingMembers = GroupMemberSync.pending;
                RxFlow.from(new FriendResult(serverGroup, serverMember)).map(new ServerSyncMapper(9)).flatMap(new ServerSyncMapper(10)).subscribe();
                return;
            case 12:
                Pair3 pair3 = (Pair3) obj;
                // An empty list skips the call log entirely and no session is opened.
                if (!((List) ((Pair3) pair3.b).b).isEmpty()) {
                    Realm session2 = RealmHelper.getInstance();
                    try {
                        String str = (String) ((Pair3) pair3.a).a;
                        RealmQuery query = session2.where(ServerGroup.class);
                        // Group ids are matched case-sensitively.
                        query.equalTo("id", str, Case.SENSITIVE);
                        ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                        // A missing group throws NullPointerException here; the catch below still
                        // closes the session before rethrowing.
                        Objects.requireNonNull(group);
                        CallLog callLog = CallLogFactory.create((Context) ((Pair3) pair3.b).a, group, (List) ((Pair3) pair3.b).b);
                        LinkedList linkedList = (LinkedList) com.zenrimex.cyvabex.manager.MtcUserManager.sQueryPropertyTasks;
                        RxSources.of(callLog).subscribe();
                        session2.close();
                    } catch (Throwable th3) {
                        if (session2 != null) {
                            try {
                                session2.close();
                            } catch (Throwable th4) {
                                th3.addSuppressed(th4);
                            }
                        }
                        throw th3;
                    }
                }
                return;
            case 18:
                String message = ((Throwable) obj).getMessage();
                // isEmpty also covers a null message; only "exceed-limit" failures are reported,
                // all others are dropped.
                if (!TextUtils.isEmpty(message) && message.contains("exceed-limit")) {
                    Locale locale = Locale.US;
                    Analytics2.report("exceed-limit:buddyQueryProperty " + message, "limit", false);
                    return;
                }
                return;
            case 19:
                Pair3 pair4 = (Pair3) obj;
                FeatureFlags.save((Context) pair4.a, (String) pair4.b, (String) pair4.c);
                FeatureFlags.commit((Context) pair4.a);
                return;
            case 20:
                JTProfileManager.getInstance().put((String) obj, "uuid");
                return;
            case 21:
                FeatureFlags.update((Context) obj, 1);
                return;
            case 22:
                Pair3 pair5 = (Pair3) obj;
                FeatureFlags.save((Context) pair5.a, (String) pair5.b, (String) pair5.c);
                return;
            case 25:
                // The password is set before the provision is saved.
                MtcUeDb.Mtc_UeDbSetPassword((String) ((Pair3) obj).b);
                MtcProf.Mtc_ProfSaveProvision();
                return;
            case 26:
                FeatureFlags.update((Context) ((Pair3) obj).a, 1);
                return;
        }
    }

    @Override // unnamed.BiFunction2
    public Object apply(Object obj, Object obj2) {
        switch (this.action) {
            // Always true, whatever the arguments.
            case 0:
                SparseArray states = ConfBottomBehavior.states;
                return Boolean.TRUE;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 12:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 25:
            case 26:
            default:
                // The cast only type-checks the first argument; the second is returned unchanged.
                Long l = (Long) obj;
                return obj2;
            case 6:
                Pair3 pair = (Pair3) obj;
                // Reorders into (Context, String, List), the shape the next step reads.
                return new Pair3((Context) obj2, (String) pair.a, (List) pair.b);
            case 7:
                return new Pair3((ServerGroup) obj, (List) obj2, null);
            case 9:
                // Only type-checked; the result comes from the second argument alone.
                Boolean bool = (Boolean) obj;
                return (String) ((Pair3) obj2).b;
            case 10:
                Boolean bool2 = (Boolean) obj;
                return (Throwable) obj2;
            case 11:
                // Nests both pairs, so the consumer in case 12 reads the group id from a.a and the
                // context and list from b.a and b.b.
                return new Pair3((Pair3) obj, (Pair3) obj2, null);
            case 13:
                Boolean bool3 = (Boolean) obj;
                Pair3 pair2 = (Pair3) obj2;
                Realm session = RealmHelper.getInstance();
                // Same open/close pattern as accept case 4. TRUE is returned only after show
                // completes; a missing group throws instead.
                try {
                    String str = (String) pair2.b;
                    RealmQuery query = session.where(ServerGroup.class);
                    query.equalTo("id", str, Case.SENSITIVE);
                    ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(query.findAll());
                    Objects.requireNonNull(group);
                    FamilyVipFragmentFactory.show((Context) pair2.a, group, (List) pair2.c);
                    session.close();
                    return Boolean.TRUE;
                } catch (Throwable th) {
                    if (session != null) {
                        try {
                            session.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                    }
                    throw th;
                }
            case 14:
                return new Pair3((ServerGroup) obj, (Pair3) obj2, null);
            case 15:
                Pair3 pair4 = (Pair3) obj;
                final List list = (List) obj2;
                final Context context = (Context) ((Pair3) pair4.b).a;
                final ServerGroup serverGroup2 = (ServerGroup) pair4.a;
                return new Pair3(context, serverGroup2, list);
            case 16:
                Boolean bool4 = (Boolean) obj;
                return (ServerGroup) ((Pair3) obj2).b;
            case 17:
                // Throws NullPointerException if the second argument is null; a null first
                // argument yields false.
                return Boolean.valueOf(obj2.equals(obj));
            case 23:
                Pair3 pair5 = (Pair3) obj;
                Pair3 pair6 = (Pair3) obj2;
                // The first pair is only type-checked; the second passes through unchanged.
                return pair6;
            case 24:
                Pair3 pair7 = (Pair3) obj;
                return new Pair3((Context) obj2, (String) pair7.a, (String) pair7.b);
            case 27:
                Boolean bool5 = (Boolean) obj;
                Pair3 pair8 = (Pair3) obj2;
                return Boolean.TRUE;
        }
    }
}
