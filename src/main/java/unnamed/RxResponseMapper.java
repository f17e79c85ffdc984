package unnamed;

import io.reactivex.schedulers.Schedulers;





import io.reactivex.exceptions.Exceptions;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;
import io.reactivex.Observable;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody;
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;
import java.util.Iterator;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * One mapping function whose behaviour depends on mode. Several cases build new RxResponseMapper
 * instances with other modes: 11 uses 12, 13, 6 and 7; 12 uses 20; 22 uses 24 and 25. Renumbering
 * a case breaks those chains.
 */
public final class RxResponseMapper implements io.reactivex.functions.Function {
    public final int mode;

    public RxResponseMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        try {
            int mode = this.mode;
            Action computation = Functions.EMPTY_ACTION;
            Consumer io = Functions.emptyConsumer();
            String[] callTypes = CallLogTypes.callTypes;
            switch (mode) {
                case 0:
                    {
                        BuddyProfile profile = BuddyProfileParser.parse((String) o);
                        if (profile == null) {
                            // A null parse result becomes an error, so the stream fails instead of
                            // carrying a null profile.
                            throw Exceptions.propagate(new JTException());
                        }
                        return profile;
                    }
                case 1:
                    return (UserPropQueryInfo) Gson2.fromJson(UserPropQueryInfo.class, (String) o);
                case 2:
                    {
                        UserPropQueryInfo info = (UserPropQueryInfo) o;
                        BuddyProfile profile = new BuddyProfile();
                        profile.rid = info.getRid();
                        UserPropQueryInfo.MtcBuddyPropertyKeyBean mtcBuddyPropertyKey = info.getMtcBuddyPropertyKey();
                        profile.nickName = mtcBuddyPropertyKey.getNickName();
                        String birthday = mtcBuddyPropertyKey.getBirthday();
                        // "1900-01-01" stands for an unset birthday
                        if (!TextUtils.isEmpty(birthday) && !birthday.equals("1900-01-01")) {
                            Locale locale = Locale.US;
                            long time;
                            if (!TextUtils.isEmpty(birthday)) {
                                try {
                                    // Parsed in the default time zone, so "1990-05-20" becomes
                                    // local midnight of that day in epoch milliseconds. -1 marks a
                                    // value that does not parse.
                                    time = new SimpleDateFormat("yyyy-MM-dd", locale).parse(birthday).getTime();
                                } catch (ParseException e) {
                                    time = -1L;
                                }
                            } else {
                                time = -1L;
                            }
                            profile.birthday = time;
                        }
                        profile.gender = mtcBuddyPropertyKey.getGender();
                        profile.avatarLarge = mtcBuddyPropertyKey.getAvatarLarge();
                        profile.version = mtcBuddyPropertyKey.getVersion();
                        profile.loginCountry = mtcBuddyPropertyKey.getLoginCountry();
                        profile.cyvaBexId = mtcBuddyPropertyKey.getCyvaBexId();
                        profile.suspect = mtcBuddyPropertyKey.getSuspect();
                        // Converted from seconds to milliseconds, e.g. 1700000000 becomes
                        // 1700000000000.
                        profile.banEndTime = mtcBuddyPropertyKey.getBanEndTime() * 1000L;
                        profile.packageName = mtcBuddyPropertyKey.getPackageName();
                        profile.accountType = mtcBuddyPropertyKey.getAccountType();
                        profile.outPhone = mtcBuddyPropertyKey.getOutPhone();
                        profile.parentPhone = mtcBuddyPropertyKey.getParentPhone();
                        profile.familyDue = mtcBuddyPropertyKey.getFamilyDue();
                        profile.platinumFamilyOwnerDue = mtcBuddyPropertyKey.getPlatinumFamilyOwnerDue();
                        profile.platinumFamilyMemberDue = mtcBuddyPropertyKey.getPlatinumFamilyMemberDue();
                        profile.premiumDue = mtcBuddyPropertyKey.getPremiumDue();
                        profile.kidsPremiumDue = mtcBuddyPropertyKey.getKidsPremiumDue();
                        profile.educationDue = mtcBuddyPropertyKey.getEducationDue();
                        profile.plusDue = mtcBuddyPropertyKey.getPlusDue();
                        profile.sessionsStatus = mtcBuddyPropertyKey.getSessionsStatus();
                        profile.requireOrgInvite = mtcBuddyPropertyKey.getRequireOrgInvite();
                        return profile;
                    }
                case 3:
                    return ((kotlin.jvm.internal.Ref.ObjectRef) o).element;
                case 4:
                    return Boolean.TRUE;
                case 5:
                    return ProHelper.isMomentPublishAllowed((androidx.fragment.app.FragmentActivity) o);
                case 6:
                    {
                        // Sends an SMS code request for this phone with the fixed
                        // AuthCodeTypeResponse type. This is the type 1 branch of case 11.
                        String phone = ((SmsCodeRequest) o).phone;
                        String type = AuthCodeTypeResponse.TYPE_YUNPIAN;
                        Observable single = ErrorFactory2.guard(false, Observable.just(new SendSMSCodeBody(phone, type)));
                        ApiRequestMapper responseMapper = new ApiRequestMapper(22);
                        Observable checked = single.flatMap(new MapOperator(12, responseMapper));
                        ApiRequestMapper resultMapper = new ApiRequestMapper(23);
                        MappedSingle mapped = checked.map(new MapOperator(13, resultMapper));
                        LinkedHashMap cache = SchedulerProvider.cache;
                        return DialogBuilderKt.toSingle(ErrorFactory2.wrap(mapped));
                    }
                case 7:
                    {
                        AtomicInteger counter = SmsCodeCounter.counter;
                        // Reading the static counter only forces SmsCodeCounter's class
                        // initialization. The constant 1 tells the caller of case 11 that the type
                        // 1 path finished.
                        return 1;
                    }
                case 8:
                    {
                        Pair3 pair = (Pair3) o;
                        Activity activity = (Activity) pair.first;
                        String value = (String) ((Pair3) pair.second).second;
                        FriendSource source = new FriendSource(6, activity, value);
                        return Observable.create(source);
                    }
                case 9:
                    {
                        AtomicInteger counter = SmsCodeCounter.counter;
                        return Boolean.TRUE;
                    }
                case 10:
                    {
                        // Expects a Pair whose second element is a Pair of phone and code.
                        Pair3 inner = (Pair3) ((Pair3) o).second;
                        String phone = (String) inner.first;
                        String type = AuthCodeTypeResponse.TYPE_YUNPIAN;
                        String code = (String) inner.second;
                        Observable single = ErrorFactory2.guard(false, Observable.just(new VerifySMSCodeBody(phone, type, code)));
                        ApiRequestMapper responseMapper = new ApiRequestMapper(29);
                        Observable checked = single.flatMap(new MapOperator(20, responseMapper));
                        ApiCallMapper resultMapper = new ApiCallMapper(1);
                        MappedSingle mapped = checked.map(new MapOperator(21, resultMapper));
                        LinkedHashMap cache = SchedulerProvider.cache;
                        return DialogBuilderKt.toSingle(ErrorFactory2.wrap(mapped));
                    }
                case 11:
                    {
                        // Dispatches on request.type. Type 0 runs through case 12 and ends in 0
                        // via case 13. Type 1 runs through case 6 and ends in 1 via case 7. Any
                        // other type fails with "Not implement".
                        SmsCodeRequest request = (SmsCodeRequest) o;
                        int type = request.type;
                        Observable result;
                        if (type == 0) {
                            Observable source = Observable.just(request);
                            MultiTaskOperator handler = new MultiTaskOperator(22);
                            Observable handled = new ObservableDoOnEach(source, handler, io, computation, computation).flatMap(new RxResponseMapper(12));
                            CallHistoryTask task = new CallHistoryTask(request, null, 25);
                            result = new ObservableDoOnEach(handled, task, io, computation, computation).onErrorResume(new CallHistoryTask(request, null, 24)).map(new RxResponseMapper(13));
                        } else if (type == 1) {
                            Observable source = Observable.just(request);
                            MultiTaskOperator handler = new MultiTaskOperator(23);
                            Observable handled = new ObservableDoOnEach(source, handler, io, computation, computation).flatMap(new RxResponseMapper(6));
                            CallHistoryTask task = new CallHistoryTask(request, null, 27);
                            result = new ObservableDoOnEach(handled, task, io, computation, computation).onErrorResume(new CallHistoryTask(request, null, 26)).map(new RxResponseMapper(7));
                        } else {
                            result = Observable.error(new JTException("Not implement"));
                        }
                        return result;
                    }
                case 12:
                    {
                        SmsCodeRequest request = (SmsCodeRequest) o;
                        Activity activity = request.activity;
                        String phone = request.phone;
                        Observable source = Observable.just(new Pair3(activity, phone, null));
                        ConfActionHandler handler = new ConfActionHandler(5);
                        return new ObservableDoOnEach(source, handler, io, computation, computation).flatMap(new RxResponseMapper(20));
                    }
                case 13:
                    {
                        AtomicInteger counter = SmsCodeCounter.counter;
                        // The constant 0 marks that the type 0 path of case 11 finished.
                        return 0;
                    }
                case 14:
                    {
                        Throwable error = (Throwable) o;
                        // The error must be an JTException, otherwise the cast throws. Codes 2
                        // and 3 pass through unchanged; every other code is replaced by an
                        // JTException with code 2.
                        int code = ((JTException) error).code;
                        return code != 2 && code != 3 ? Observable.error(new JTException(2, null)) : Observable.error(error);
                    }
                case 15:
                    return ((BasicConfirmDialogFragment) o).dismissListener;
                case 16:
                    {
                        SyncMapper mapper = new SyncMapper(1);
                        return new CallableSingle(mapper, 2);
                    }
                case 17:
                    {
                        Pair3 pair = (Pair3) o;
                        // Expects a Pair of uid and Integer. The emitted count is the number of
                        // matching rows found, even if the update below is rolled back.
                        Realm realm = RealmHelper.getRealm();
                        int size;
                        try {
                            RealmQuery query = realm.where(CallLog.class);
                            query.equalTo("uid", (String) pair.first, Case.SENSITIVE);
                            query.lessThan("readState", 1);
                            query.beginGroup();
                            query.not();
                            query.in("type", callTypes);
                            query.endGroup();
                            // A negative second value leaves out the msgId filter; a non-negative
                            // one adds it. A null value throws.
                            if (((Integer) pair.second).intValue() >= 0) {
                                Integer msgId = (Integer) pair.second;
                                RealmInstance instance = query.b;
                                instance.checkIfValid();
                                query.c.l(instance.getSchema().columns, "msgId", QueryValue.of(msgId));
                            }
                            query.sort("msgId", Sort.ASCENDING);
                            RealmResults results = query.findAll();
                            size = results.size();
                            if (size > 0) {
                                // Update failures are logged and the transaction cancelled, so
                                // rows stay unchanged but the found count is still emitted.
                                realm.beginTransaction();
                                try {
                                    Iterator iterator = results.iterator();
                                    while (iterator.hasNext()) {
                                        ((CallLog) iterator.next()).setReadState(1);
                                    }
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    Logger.e("RxCallLog", "mark im as notification invisible fail", e);
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // On failure the Realm is closed first. Any close error is attached as
                            // suppressed, so the original error is the one that propagates.
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                            }
                            throw e;
                        }
                        // Closed only after the results are no longer used.
                        realm.close();
                        return Observable.just(size);
                    }
                case 18:
                    {
                        String uid = (String) o;
                        // Same pattern as case 17, but sets readState 2 on every matching
                        // call-type row for the uid.
                        Realm realm = RealmHelper.getRealm();
                        int size;
                        try {
                            RealmQuery query = realm.where(CallLog.class);
                            query.equalTo("uid", uid, Case.SENSITIVE);
                            query.lessThan("readState", 2);
                            query.in("type", callTypes);
                            RealmResults results = query.findAll();
                            size = results.size();
                            if (size > 0) {
                                realm.beginTransaction();
                                try {
                                    Iterator iterator = results.iterator();
                                    while (iterator.hasNext()) {
                                        ((CallLog) iterator.next()).setReadState(2);
                                    }
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    Logger.e("RxCallLog", "mark call as read fail", e);
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                            }
                            throw e;
                        }
                        realm.close();
                        return Observable.just(size);
                    }
                case 19:
                    {
                        SparseArray callbacks = FriendCallbacks.callbacks;
                        return Boolean.TRUE;
                    }
                case 20:
                    {
                        Pair3 pair = (Pair3) o;
                        FriendSource source = new FriendSource((Context) pair.first, (String) pair.second, null);
                        return Observable.create(source);
                    }
                case 21:
                    return Observable.error(new JTException(-154, null));
                case 22:
                    // Runs on the background scheduler. Case 24 builds one modify request per
                    // member and case 25 zips them, so the whole result fails if any single
                    // request fails.
                    return Observable.just((Pair3) o).subscribeOn(Schedulers.computation()).map(new RxResponseMapper(24)).flatMap(new RxResponseMapper(25)).toObservable().firstOrError();
                case 23:
                    {
                        // Succeeds only when every entry is "true". Both "false" and unknown
                        // entries count as denied, but only unknown ones enter the message, with
                        // no separator. For example, ["true","false","camera"] throws
                        // "permission-denied:camera", while ["false"] throws an empty message.
                        List list = (List) o;
                        int denied = 0;
                        for (String s : (List<String>) list) {
                            if (!"true".equals(s)) {
                                denied++;
                            }
                        }
                        if (denied == 0) {
                            return Observable.just(Boolean.TRUE);
                        }
                        StringBuilder builder = new StringBuilder();
                        for (String s : (List<String>) list) {
                            if (!"true".equals(s) && !"false".equals(s)) {
                                if (builder.length() == 0) {
                                    builder.append("permission-denied:");
                                }
                                builder.append(s);
                            }
                        }
                        throw Exceptions.propagate(new JTException(builder.toString()));
                    }
                case 24:
                    {
                        Pair3 pair = (Pair3) o;
                        ServerGroup group = (ServerGroup) pair.first;
                        List members = (List) pair.second;
                        Observable[] requests = new Observable[members.size()];
                        for (int i = 0; i < members.size(); i++) {
                            requests[i] = GroupRequests.memberModifyRequest(group, (ServerMember) members.get(i));
                        }
                        return requests;
                    }
                case 25:
                    return Observable.zipArray((Observable[]) o);
                case 26:
                    {
                        Pair3 pair = (Pair3) o;
                        // groupId travels as its own argument below. Both it and groupName are
                        // removed from the extra JSON.
                        JSONObject object = new JSONObject(Gson2.toJson(new ServerGroupInviteInfo((ServerGroup) pair.first)));
                        object.remove("groupId");
                        object.remove("groupName");
                        String groupId = ((ServerGroup) pair.first).getId();
                        String uid = ((ServerMember) pair.second).getUid();
                        int role = ((ServerMember) pair.second).getGroupRole();
                        String extra = object.toString();
                        LinkedList pending = GroupInviteQueue.pending;
                        FriendSource source = new FriendSource(22, new TempFriendRequest(groupId, uid), new TempFriendRequest(Integer.valueOf(role), extra));
                        return Observable.zip(Observable.create(source), Observable.just(pair), new RequestZipper(8));
                    }
                case 27:
                    return "true";
                case 28:
                    {
                        Pair3 pair = (Pair3) o;
                        Object third = pair.third;
                        // The fetch runs only when the third element is a non-empty list;
                        // otherwise the group id in pair.second is emitted as is.
                        return third != null && !((List) third).isEmpty()
                                ? Observable.zip(GroupRequests.fetch((Context) pair.first, (String) pair.second, (List) pair.third), Observable.just(pair), new ConfActionHandler(9))
                                : Observable.just((String) pair.second);
                    }
                default:
                    {
                        String s = (String) o;
                        return new Pair3(s, null, null);
                    }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions, such as those from JSONObject, leave apply
        // unwrapped. The return type only lets callers write throw.
        throw (T) thrown;
    }
}
