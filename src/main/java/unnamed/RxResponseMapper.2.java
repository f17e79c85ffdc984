// Dead cases of unnamed/RxResponseMapper.java (0-2, 5, 8-10, 16, 18, 22, 24-26, 28: kinds that nothing outside these dead cases builds (built: 6, 7, 11-15, 17, 19, 20), naming classes and members that exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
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
                 * Each case reads o as the upstream value of its kind and casts it to the type
                 * that case expects; a value of any other type throws ClassCastException at the
                 * cast.
                 */
                case 0:
                    {
                        // Kind 0 expects the response text as a String, and the parser signals a
                        // failed parse by returning null.
                        BuddyProfile profile = BuddyProfileParser.parse((String) o);
                        if (profile == null) {
                            // A null parse result becomes an error, so the stream fails instead of
                            // carrying a null profile.
                            throw Exceptions.propagate(new JTException());
                        }
                        return profile;
                    }
                case 1:
                    /**
                     * Kind 1 deserialises the JSON String in o into a UserPropQueryInfo through
                     * Gson2, which takes the target class first and the text second.
                     */
                    return (UserPropQueryInfo) Gson2.fromJson(UserPropQueryInfo.class, (String) o);
                case 2:
                    {
                        // Kind 2 takes the UserPropQueryInfo that kind 1 produces and copies it
                        // into a new BuddyProfile.
                        UserPropQueryInfo info = (UserPropQueryInfo) o;
                        BuddyProfile profile = new BuddyProfile();
                        profile.rid = info.getRid();
                        // Every property except rid comes from this nested bean, so a null bean
                        // throws NullPointerException on the next line.
                        UserPropQueryInfo.MtcBuddyPropertyKeyBean mtcBuddyPropertyKey = info.getMtcBuddyPropertyKey();
                        profile.nickName = mtcBuddyPropertyKey.getNickName();
                        String birthday = mtcBuddyPropertyKey.getBirthday();
                        // "1900-01-01" stands for an unset birthday
                        if (!TextUtils.isEmpty(birthday) && !birthday.equals("1900-01-01")) {
                            // The locale is fixed so that parsing the numeric pattern does not
                            // depend on the device's locale settings.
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
                            // When the birthday is empty or the unset marker, this assignment is
                            // skipped and profile.birthday keeps BuddyProfile's default rather
                            // than -1.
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
                        // The remaining properties, including every due field, are copied as they
                        // are with no conversion.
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
                case 5:
                    /**
                     * Kind 5 expects a FragmentActivity and returns ProHelper's answer on whether
                     * publishing a moment is allowed for it.
                     */
                    return ProHelper.isMomentPublishAllowed((androidx.fragment.app.FragmentActivity) o);
                case 8:
                    {
                        // Kind 8 expects a Pair3 of an Activity and an inner Pair3 whose second
                        // element is a String. Both go into a FriendSource of kind 6, and
                        // Observable.create runs that source again for each subscriber.
                        Pair3 pair = (Pair3) o;
                        Activity activity = (Activity) pair.first;
                        String value = (String) ((Pair3) pair.second).second;
                        FriendSource source = new FriendSource(6, activity, value);
                        return Observable.create(source);
                    }
                case 9:
                    {
                        AtomicInteger counter = SmsCodeCounter.counter;
                        // Kind 9 ignores o and returns Boolean.TRUE.
                        return Boolean.TRUE;
                    }
                case 10:
                    {
                        // Expects a Pair whose second element is a Pair of phone and code.
                        Pair3 inner = (Pair3) ((Pair3) o).second;
                        // The phone number and the code are the two halves of the inner pair, and
                        // the verification type is the fixed constant from AuthCodeTypeResponse.
                        String phone = (String) inner.first;
                        String type = AuthCodeTypeResponse.TYPE_YUNPIAN;
                        String code = (String) inner.second;
                        // The request body enters the chain as a single-item Observable, which
                        // ErrorFactory2.guard first takes with false.
                        Observable single = ErrorFactory2.guard(false, Observable.just(new VerifySMSCodeBody(phone, type, code)));
                        ApiRequestMapper responseMapper = new ApiRequestMapper(29);
                        // flatMap passes the body to ApiRequestMapper kind 29 through MapOperator
                        // kind 20, so each body can expand into a whole Observable of its own.
                        Observable checked = single.flatMap(new MapOperator(20, responseMapper));
                        ApiCallMapper resultMapper = new ApiCallMapper(1);
                        // Each item from that step is then mapped by ApiCallMapper kind 1 through
                        // MapOperator kind 21.
                        MappedSingle mapped = checked.map(new MapOperator(21, resultMapper));
                        LinkedHashMap cache = SchedulerProvider.cache;
                        // The mapped chain is wrapped by ErrorFactory2.wrap and handed to
                        // DialogBuilderKt.toSingle, and that result is what the caller receives.
                        return DialogBuilderKt.toSingle(ErrorFactory2.wrap(mapped));
                    }
                case 16:
                    {
                        // Kind 16 ignores o and returns a CallableSingle built over SyncMapper
                        // kind 1 with kind 2.
                        SyncMapper mapper = new SyncMapper(1);
                        return new CallableSingle(mapper, 2);
                    }
                case 18:
                    {
                        String uid = (String) o;
                        // Same pattern as case 17, but sets readState 2 on every matching
                        // call-type row for the uid.
                        Realm realm = RealmHelper.getRealm();
                        int size;
                        try {
                            // The query matches rows for this uid, compared case-sensitively,
                            // whose readState is below 2 and whose type is in callTypes. Rows
                            // already at 2 are left out, so a second run over the same uid matches
                            // none.
                            RealmQuery query = realm.where(CallLog.class);
                            query.equalTo("uid", uid, Case.SENSITIVE);
                            query.lessThan("readState", 2);
                            query.in("type", callTypes);
                            RealmResults results = query.findAll();
                            // size is taken before any update, so the emitted count is the number
                            // of matched rows even if the transaction below fails and is
                            // cancelled.
                            size = results.size();
                            // When nothing matches, no write transaction is opened.
                            if (size > 0) {
                                // Realm allows fields of managed objects to be set only inside a
                                // write transaction, so the transaction is opened before the loop.
                                realm.beginTransaction();
                                try {
                                    Iterator iterator = results.iterator();
                                    while (iterator.hasNext()) {
                                        ((CallLog) iterator.next()).setReadState(2);
                                    }
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    // A failure during the update is logged and the transaction is
                                    // cancelled, which discards every change made so far. The
                                    // error is not rethrown, so the caller still receives size.
                                    Logger.e("RxCallLog", "mark call as read fail", e);
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // A failure outside the inner block, such as in the query, closes the
                            // Realm, attaches any error from closing it as suppressed, and
                            // rethrows the original error.
                            if (realm != null) {
                                try {
                                    realm.close();
                                } catch (Throwable suppressed) {
                                    e.addSuppressed(suppressed);
                                }
                            }
                            throw e;
                        }
                        // The Realm is closed only after size has been read, because RealmResults
                        // can no longer be read once their Realm is closed.
                        realm.close();
                        // The stream emits the matched count; for example, three unread call rows
                        // for the uid emit 3.
                        return Observable.just(size);
                    }
                case 22:
                    // Runs on the background scheduler. Case 24 builds one modify request per
                    // member and case 25 zips them, so the whole result fails if any single
                    // request fails.
                    return Observable.just((Pair3) o).subscribeOn(Schedulers.computation()).map(new RxResponseMapper(24)).flatMap(new RxResponseMapper(25)).toObservable().firstOrError();
                case 24:
                    {
                        // Kind 24 expects a Pair3 of a ServerGroup and a List of ServerMember. It
                        // builds one request per member, in list order, so an empty list gives an
                        // empty array.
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
                    /**
                     * Kind 25 hands the array of per-member requests built by kind 24 to
                     * Observable.zipArray.
                     */
                    return Observable.zipArray((Observable[]) o);
                case 26:
                    {
                        // Kind 26 expects a Pair3 of a ServerGroup and the ServerMember the
                        // request concerns.
                        Pair3 pair = (Pair3) o;
                        // groupId travels as its own argument below. Both it and groupName are
                        // removed from the extra JSON.
                        JSONObject object = new JSONObject(Gson2.toJson(new ServerGroupInviteInfo((ServerGroup) pair.first)));
                        object.remove("groupId");
                        object.remove("groupName");
                        String groupId = ((ServerGroup) pair.first).getId();
                        String uid = ((ServerMember) pair.second).getUid();
                        // The member's role is taken as an int and boxed below, so that it can
                        // travel in a TempFriendRequest together with the trimmed JSON.
                        int role = ((ServerMember) pair.second).getGroupRole();
                        String extra = object.toString();
                        LinkedList pending = GroupInviteQueue.pending;
                        // FriendSource kind 22 receives two TempFriendRequest values: the group id
                        // with the uid, and the role with the extra JSON.
                        FriendSource source = new FriendSource(22, new TempFriendRequest(groupId, uid), new TempFriendRequest(Integer.valueOf(role), extra));
                        // Zipping with Observable.just(pair) through RequestZipper kind 8 gives
                        // downstream both the source's item and the pair it came from. The zip
                        // emits only once the source has emitted.
                        return Observable.zip(Observable.create(source), Observable.just(pair), new RequestZipper(8));
                    }
                case 28:
                    {
                        // Kind 28 expects a Pair3 of a Context, a group id String and an optional
                        // List. A null third element also takes the plain path. On the fetch path,
                        // the result is zipped with the pair through ConfActionHandler kind 9, so
                        // the two branches can emit values of different types.
                        Pair3 pair = (Pair3) o;
                        Object third = pair.third;
                        // The fetch runs only when the third element is a non-empty list;
                        // otherwise the group id in pair.second is emitted as is.
                        return third != null && !((List) third).isEmpty()
                                ? Observable.zip(GroupRequests.fetch((Context) pair.first, (String) pair.second, (List) pair.third), Observable.just(pair), new ConfActionHandler(9))
                                : Observable.just((String) pair.second);
                    }
