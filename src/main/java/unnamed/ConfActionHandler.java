/*
 * Routes RxJava callbacks for conference invites through one class that serves as both a
 * BiFunction and a Consumer, with the branch fixed by the action code given at construction. As a
 * Consumer it sends group invites, either directly or as a call-log pipeline, reports invite
 * success or failure to ConfTracker, logs a phone request, or writes a profile value. As a
 * BiFunction it combines two stream values by pairing them, comparing them, or passing one
 * through.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import com.zenrimex.cyvabex.exception.JTException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
 * The same instance can be used in either role, but accept and apply each handle their own set of
 * action codes.
 */
public final class ConfActionHandler implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer {
    public final int action;

    public ConfActionHandler(int action) {
        this.action = action;
    }

    @Override // unnamed.Consumer2
    public void accept(Object obj) {
        int i = 0;
        switch (this.action) {
            case 1:
                Pair3 pair = (Pair3) obj;
                ConfInfo confInfo = (ConfInfo) pair.first;
                List list = (List) pair.second;
                LinkedList queue = (LinkedList) com.zenrimex.cyvabex.manager.MtcUserManager.sQueryPropertyTasks;
                // The flag defaults to false, so with no stored value the call-log pipeline below
                // runs.
                if (AdConfigHolder.getBoolean("canSendGroupConfInvite", false)) {
                    com.zenrimex.cyvabex.manager.MtcUserManager.confInvite(confInfo, list);
                    return;
                } else {
                    // The pair is rebuilt with an empty third slot, turned by CallLogRxFunction(6)
                    // into a CallLog array and flattened, so each log goes through
                    // CallLogRxFunction(7) on its own; subscribe() with no handlers starts the
                    // chain.
                    io.reactivex.Observable.just(new Pair3(confInfo, list, null)).map(new CallLogRxFunction(6)).flatMap(logs -> io.reactivex.Observable.fromArray((com.zenrimex.cyvabex.calllog.CallLog[]) logs)).flatMap(new CallLogRxFunction(7)).subscribe();
                    return;
                }
            case 2:
                Boolean bool = (Boolean) obj;
                // Success is always reported with reason 0, whatever the Boolean holds.
                com.zenrimex.cyvabex.events.ConfTracker.inviteResult(true, 0);
                return;
            case 3:
                // The throwable must be an JTException, since its code is read directly.
                com.zenrimex.cyvabex.events.ConfTracker.inviteResult(false, ((JTException) ((Throwable) obj)).getReason());
                return;
            case 5:
                // Only the pair's second element is logged, at debug level.
                Logger.log(Log.DEBUG, "FirebasePhoneAuth", "request, phone:" + ((String) ((Pair3) obj).second));
                return;
            case 20:
                JTProfileManager.getInstance().put((String) obj, "uuid");
                return;
            // Codes handled only by apply, such as 0 or 7, reach this throw, so those handlers
            // must not be subscribed as Consumers.
            default: throw new IllegalStateException("kind " + action);
        }
    }

    @Override // unnamed.BiFunction2
    public Object apply(Object obj, Object obj2) {
        switch (this.action) {
            // Both inputs are ignored and TRUE is returned.
            case 0:
                SparseArray states = com.zenrimex.cyvabex.rx.RxConf.sCallback;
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
            // Listed and unlisted codes pass the second input through; the first is cast to Long,
            // so a non-Long first value throws ClassCastException.
            default:
                Long l = (Long) obj;
                return obj2;
            case 7:
                // Every pair built here leaves its third slot null.
                return new Pair3((ServerGroup) obj, (List) obj2, null);
            case 10:
                Boolean bool2 = (Boolean) obj;
                return (Throwable) obj2;
            case 11:
                return new Pair3((Pair3) obj, (Pair3) obj2, null);
            case 14:
                return new Pair3((ServerGroup) obj, (Pair3) obj2, null);
            case 17:
                // equals is called on the second value, so a null obj2 throws; for example "a" and
                // "a" give TRUE.
                return Boolean.valueOf(obj2.equals(obj));
            case 23:
                Pair3 pair5 = (Pair3) obj;
                Pair3 pair6 = (Pair3) obj2;
                // The first pair is only cast; the second is returned unchanged.
                return pair6;
            case 27:
                Boolean bool5 = (Boolean) obj;
                Pair3 pair8 = (Pair3) obj2;
                return Boolean.TRUE;
        }
    }
}
