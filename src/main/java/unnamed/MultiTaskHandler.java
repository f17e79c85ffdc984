/*
 * One handler class serving many RxJava roles, where source chooses the behaviour of each
 * callback: as a Consumer it saves a changed contact upload version or marks contacts uploaded in
 * Realm, as a BiFunction it merges or rebuilds values, as a Predicate it unboxes a Boolean, and as
 * a converter it adds a logout cut-off or thread switching to an Observable. Each instance keeps
 * only source, so any state lives in JTProfileManager and Realm.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcNotify;

import io.realm.RealmQuery;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import io.realm.Realm;
import io.realm.RealmResults;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableFilter;

public final class MultiTaskHandler implements io.reactivex.functions.BiFunction, io.reactivex.functions.Consumer, ResultConverter, ItemPredicate, io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Predicate {
    /**
     * Picks the branch in every method; values without a case of their own fall to each method's
     * default branch.
     */
    public final int source;

    public MultiTaskHandler(int source) {
        this.source = source;
    }

    @Override
    public void accept(Object object) {
        int source = this.source;
        switch (source) {
            case 24:
                Pair3 pair = (Pair3) object;
                // Only a version different from the stored one is written back under
                // uploadContactVersion; equal versions do nothing.
                if (((Integer) pair.first).intValue() != JTProfileManager.getInstance().getUploadContactVersion()) {
                    JTProfileManager q = JTProfileManager.getInstance();
                    Integer num = (Integer) pair.first;
                    // getClass works as a null check: a null version throws NullPointerException
                    // here.
                    num.getClass();
                    q.put(num, "uploadContactVersion");
                    break;
                }
                break;
            default:
                // Any other source treats the value as uploaded contacts; an empty list opens no
                // Realm.
                List<Contact> list = (List) object;
                if (!list.isEmpty()) {
                    Realm realm = RealmHelper.getRealm();
                    try {
                        int size = list.size();
                        String[] strArr = new String[size];
                        // The passed objects are flagged in memory and their values collected for
                        // the query below.
                        for (int i = 0; i < size; i++) {
                            list.get(i).setUploaded(true);
                            strArr[i] = list.get(i).getValue();
                        }
                        // Finds stored contacts with those values that are still not uploaded, so
                        // only they are changed in the transaction.
                        RealmQuery<Contact> query = realm.where(Contact.class);
                        query.in("value", strArr);
                        query.equalTo("isUploaded", Boolean.FALSE);
                        RealmResults results = query.findAll();
                        realm.beginTransaction();
                        try {
                            java.util.Iterator iterator = results.iterator();
                            while (iterator.hasNext()) {
                                ((Contact) iterator.next()).setUploaded(true);
                            }
                            realm.commitTransaction();
                        } catch (Throwable th3) {
                            // Failures inside the transaction roll it back when it is still open.
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    } catch (Throwable th4) {
                        // Other failures close the Realm, keep a close failure as suppressed, and
                        // rethrow the first one.
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                    // The normal path closes the Realm here once the work is done.
                    realm.close();
                }
                break;
        }
    }

    @Override
    public Object apply(Object object, Object object2) {
        switch (source) {
            // Case 0 returns the second argument unchanged.
            case 0:
                Pair3 pair3 = (Pair3) object;
                return (String) object2;
            case 1:
                String str2 = (String) object;
                Pair3 pair32 = (Pair3) object2;
                // E.g. ("x", Pair3(a, b, c)) gives Pair3(a, Pair3(b, "x", null), c).
                return new Pair3(pair32.first, new Pair3(pair32.second, str2, null), pair32.third);
            case 2:
                Boolean bool = (Boolean) object;
                return (Context) object2;
            case 4:
                Boolean bool2 = (Boolean) object;
                Context context2 = (Context) object2;
                return true;
            case 14:
                String str3 = (String) object;
                ServerFriend serverFriend = (ServerFriend) object2;
                // If the uid differs, a new ServerFriend carries only the new uid and the old
                // cyvabexId; a matching uid returns the given friend.
                if (!str3.equals(serverFriend.getUid())) {
                    ServerFriend serverFriend2 = new ServerFriend();
                    serverFriend2.setUid(str3);
                    serverFriend2.setCyvabexId(serverFriend.getCyvabexId());
                    return serverFriend2;
                }
                return serverFriend;
            case 15:
                FriendSnapshot snapshot = (FriendSnapshot) object;
                ServerFriend serverFriend4 = (ServerFriend) object2;
                // Cases 15, 16 and 19 update the given friend in place from the snapshot and
                // return that same object.
                serverFriend4.copyFrom(snapshot);
                return serverFriend4;
            case 16:
                FriendSnapshot snapshot2 = (FriendSnapshot) object;
                ServerFriend serverFriend5 = (ServerFriend) object2;
                serverFriend5.copyFrom(snapshot2);
                return serverFriend5;
            case 19:
                FriendSnapshot snapshot3 = (FriendSnapshot) object;
                ServerFriend serverFriend6 = (ServerFriend) object2;
                serverFriend6.copyFrom(snapshot3);
                return serverFriend6;
            case 20:
                String str4 = (String) object;
                ServerFriend serverFriend7 = (ServerFriend) object2;
                // Like case 14, but the new friend keeps the phone instead of the cyvabexId.
                if (!str4.equals(serverFriend7.getUid())) {
                    ServerFriend serverFriend8 = new ServerFriend();
                    serverFriend8.setUid(str4);
                    serverFriend8.setPhone(serverFriend7.getPhone());
                    serverFriend7 = serverFriend8;
                }
                return serverFriend7;
            case 22:
                return new Pair3((Map) object, (String) object2, null);
            default:
                // Default returns the second list and ignores the first.
                List list = (List) object;
                return (List) object2;
        }
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter observer) {
        switch (source) {
            default:
                // No source has a case here, so subscribing always throws.
                throw new IllegalStateException("kind " + source);
        }
    }

    @Override
    public boolean test(Object object) {
        switch (source) {
            case 11:
                // Both branches null-check with getClass and then unbox, so a null or a
                // non-Boolean value throws.
                object.getClass();
                return (Boolean) object;
            default:
                object.getClass();
                return (Boolean) object;
        }
    }

    @Override
    public io.reactivex.ObservableSource convert(Observable single) {
        switch (source) {
            case 26:
                // Ends the stream when the account logs out (as RxUtilsKt.loginLifecycleTransformer).
                Observable events = EventBusProvider.INSTANCE.observe(com.zenrimex.cyvabex.event.JTConnectOutEvent.class);
                FriendLambdas lambda = new FriendLambdas(13);
                FunctionAdapter predicate = new FunctionAdapter(lambda, 8);
                return single.takeUntil(new ObservableFilter(events, predicate));
            case 28:
                // Work runs on the IO scheduler and results arrive on the Android main thread;
                // default does the same.
                return single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            default:
                return single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * The function argument is ignored; only source is kept.
     */
    public MultiTaskHandler(int source, Function1 function) {
        this.source = source;
    }
}
