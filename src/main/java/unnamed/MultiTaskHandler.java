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
    public final int source;

    public MultiTaskHandler(int source) {
        this.source = source;
    }

    @Override
    public void accept(Object object) {
        int source = this.source;
        switch (source) {
            case 3:
                Context context = (Context) object;
                FeatureFlags.update(context, 1);
                break;
            case 6:
                String str = (String) object;
                JTProfileManager.getInstance().put(str, "familyId");
                break;
            case 8:
                Locale locale = Locale.US;
                Throwable throwable = (Throwable) object;
                String message = throwable.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    if (message.contains("exceed-limit")) {
                        StringBuilder builder = new StringBuilder("exceed-limit:groupRefresh ");
                        builder.append(message);
                        String builderString = builder.toString();
                        Analytics2.report(builderString, "limit", false);
                        break;
                    }
                }
                break;
            case 13:
                PickUserHost result = (PickUserHost) object;
                DialogResult dialogResult = new DialogResult();
                result.dialogResult = dialogResult;
                break;
            case 17:
                ServerFriend serverFriend = (ServerFriend) object;
                Realm asset = RealmHelper.getInstance();
                try {
                    Person person = Person.fromServerFriend(serverFriend);
                    person.serverId = AccountIds.buildUserUri("phone", serverFriend.getPhone());
                    FriendFactory.savePerson(asset, person, true);
                } catch (Throwable th) {
                    try {
                        asset.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                asset.close();
                break;
            case 18:
                ServerFriend serverFriend2 = (ServerFriend) object;
                Realm asset2 = RealmHelper.getInstance();
                try {
                    Person person2 = Person.fromServerFriend(serverFriend2);
                    person2.serverId = AccountIds.buildUserUri("username", serverFriend2.getCyvabexId());
                    FriendFactory.savePerson(asset2, person2, true);
                } catch (Throwable th) {
                    try {
                        asset2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                asset2.close();
                break;
            case 21:
                DialogResultHost result2 = (DialogResultHost) object;
                DialogResult dialogResult2 = new DialogResult();
                result2.getClass();
                result2.dialogResult = dialogResult2;
                break;
            case 24:
                Pair3 pair = (Pair3) object;
                if (((Integer) pair.first).intValue() != JTProfileManager.getInstance().data.optInt("uploadContactVersion")) {
                    JTProfileManager q = JTProfileManager.getInstance();
                    Integer num = (Integer) pair.first;
                    num.getClass();
                    q.put(num, "uploadContactVersion");
                    break;
                }
                break;
            default:
                List<Contact> list = (List) object;
                if (!list.isEmpty()) {
                    Realm realm = RealmHelper.getRealm();
                    try {
                        int size = list.size();
                        String[] strArr = new String[size];
                        for (int i = 0; i < size; i++) {
                            list.get(i).setUploaded(true);
                            strArr[i] = list.get(i).getValue();
                        }
                        RealmQuery<Contact> query = realm.where(Contact.class);
                        query.in("value", strArr);
                        query.equalTo("isUploaded", Boolean.FALSE);
                        RealmResults results = query.findAll();
                        realm.beginTransaction();
                        try {
                            RealmIterator iterator = new QueryResultIterator(results);
                            while (iterator.hasNext()) {
                                ((Contact) iterator.next()).setUploaded(true);
                            }
                            realm.commitTransaction();
                        } catch (Throwable th3) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    } catch (Throwable th4) {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                    realm.close();
                }
                break;
        }
    }

    @Override
    public Object apply(Object object, Object object2) {
        switch (source) {
            case 0:
                Pair3 pair3 = (Pair3) object;
                String str = (String) object2;
                return str;
            case 1:
                String str2 = (String) object;
                Pair3 pair32 = (Pair3) object2;
                return new Pair3(pair32.first, new Pair3(pair32.second, str2, null), pair32.third);
            case 2:
                Boolean bool = (Boolean) object;
                Context context = (Context) object2;
                return context;
            case 4:
                Boolean bool2 = (Boolean) object;
                Context context2 = (Context) object2;
                return true;
            case 14:
                String str3 = (String) object;
                ServerFriend serverFriend = (ServerFriend) object2;
                if (!str3.equals(serverFriend.getUid())) {
                    ServerFriend serverFriend2 = new ServerFriend();
                    serverFriend2.setUid(str3);
                    serverFriend2.setCyvabexId(serverFriend.getCyvabexId());
                    ServerFriend serverFriend3 = serverFriend2;
                    return serverFriend3;
                }
                return serverFriend;
            case 15:
                FriendSnapshot snapshot = (FriendSnapshot) object;
                ServerFriend serverFriend4 = (ServerFriend) object2;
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
                List list = (List) object;
                return (List) object2;
        }
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter observer) {
        switch (source) {
            case 9:
                long addCallback = MtcNotify.addCallback(new MtcResultCallback(observer, 21));
                if (MtcUe.Mtc_UeDeleteUser(addCallback, 0) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(addCallback);
                    if (!observer.isDisposed()) {
                        DialogBuilderKt.emitError(-102, null, observer);
                        return;
                    }
                }
                break;
            default:
                long addCallback2 = MtcNotify.addCallback(new MtcResultCallback(observer, 22));
                if (MtcUe.Mtc_UeGetAllRelations(addCallback2) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(addCallback2);
                    if (!observer.isDisposed()) {
                        DialogBuilderKt.emitError(-102, null, observer);
                        return;
                    }
                }
        }
    }

    @Override
    public boolean test(Object object) {
        switch (source) {
            case 7:
                StatusEvent e = (StatusEvent) object;
                if (e.isValid()) {
                    int i = e.type;
                    return i == 16 || i == 17 || i == 18;
                }
                return false;
            case 11:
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
            case 5:
                return single.flatMap(new ApiResultMapper(7));
            case 26:
                Observable events = EventBusProvider.INSTANCE.observe(StatusEvent.class);
                FriendLambdas lambda = new FriendLambdas(13);
                PredicateWrapper predicate = new PredicateWrapper(lambda, 8);
                return single.combineWith(new ObservableFilter(events, predicate));
            case 27:
                FriendLambdas lambda2 = new FriendLambdas(9);
                return single.flatMap(new FunctionWrapper(lambda2, 22));
            case 28:
                ExecutorScheduler defaultScheduler = BackgroundSchedulers.IO;
                Object value = AppExecutors.ioExecutor.getValue();
                ExecutorService service = (ExecutorService) value;
                return single.subscribeOn(new ExecutorScheduler(service)).observeOn(AndroidSchedulers.mainThread());
            default:
                return single.subscribeOn(BackgroundSchedulers.IO).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public MultiTaskHandler(int source, Function1 function) {
        this.source = source;
    }
}
