/*
 * Bundles many small RxJava callbacks into one class whose behavior is picked by an integer mode
 * fixed at construction. The same instance can be a BiFunction that merges two stream values,
 * mostly into Pair3 tuples. It can also be a Consumer that logs start progress or failure under
 * the "ContactManager" tag, or a Predicate that filters strings or booleans. Each interface method
 * switches on mode, so a caller must pass a mode that matches the value types it feeds, or a
 * ClassCastException follows.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.utils.ToastUtils;
import android.content.Context;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledSupportFragment;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.reactivex.Observable;

public final class ContactManagerCallback implements io.reactivex.functions.Consumer, ItemPredicate, io.reactivex.functions.BiFunction, io.reactivex.functions.Predicate {
    /**
     * Picks the branch in apply, accept and test; a mode with no case of its own falls to that
     * method's default branch.
     */
    public final int mode;

    /**
     * The fragment is not stored; this constructor only sets mode 4, which accept treats as a
     * check on an Integer.
     */
    public ContactManagerCallback(ConfScheduledSupportFragment fragment) {
        this.mode = 4;
    }

    public ContactManagerCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Pair3 pair30 = (Pair3) obj2;
                // Puts the boolean first and keeps the pair's first and second values, dropping
                // its third.
                return new Pair3((Boolean) obj, (Pair3) pair30.first, (Boolean) pair30.second);
            case 1:
                Pair3 pair3 = (Pair3) obj2;
                return new Pair3(pair3, (ConfScheduledLog) obj, null);
            case 2:
                FriendResult friendResult = (FriendResult) obj;
                Long l = (Long) obj2;
                // The Long is cast but not used, so the FriendResult passes through unchanged.
                return friendResult;
            case 8:
                return (View) obj2;
            case 11:
                return (ConfScheduledLog) obj2;
            case 13:
                Pair3 pair32 = (Pair3) obj;
                Pair3 pair33 = (Pair3) obj2;
                // Keeps the activity and ANDs the two flags; for example, true and false give
                // false.
                return new Pair3((BaseActivity) pair33.first, ((Boolean) pair33.second).booleanValue() && ((Boolean) pair32.first).booleanValue(), null);
            case 14:
                ConfScheduledLog confScheduledLog = (ConfScheduledLog) obj;
                ConfScheduledLog confScheduledLog2 = (ConfScheduledLog) obj2;
                return new Pair3(confScheduledLog, confScheduledLog2, null);
            case 18:
                return new Pair3((Integer) obj, (ConfParticipant) obj2, null);
            case 20:
                return (String) obj2;
            case 24:
                return new Pair3((Boolean) obj, (Pair3) obj2, null);
            default:
                // Takes the map from obj and the two LinkedLists from the Pair3 nested as obj2's
                // second value.
                Pair3 pair36 = (Pair3) obj2;
                Pair3 pair37 = (Pair3) pair36.second;
                return new Pair3((Map) obj, (LinkedList) pair37.second, (LinkedList) pair37.third);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            // getClass() throws NullPointerException on null, so this case only rejects a null or
            // non-Integer value.
            case 4:
                ((Integer) obj).getClass();
                return;
            case 23:
                Logger.log(Log.DEBUG, "ContactManager", "start");
                return;
            case 28:
                Logger.log(Log.DEBUG, "ContactManager", "start ok");
                return;
            // Any other mode expects a Throwable and logs it as the start failure.
            default:
                Logger.logError("ContactManager", "start fail", (Throwable) obj);
                return;
        }
    }

    @Override
    public boolean test(Object obj) {
        switch (this.mode) {
            case 3:
            case 7:
                // isEmpty is true for both null and zero length, so only strings with at least one
                // character pass.
                return !TextUtils.isEmpty((String) obj);
            default:
                return ((Boolean) obj).booleanValue();
        }
    }
}
