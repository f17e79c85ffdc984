package unnamed;



import io.realm.RealmResults;
import io.reactivex.Observable;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.kids.android.R;

import io.realm.Case;
import io.realm.RealmQuery;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;
import io.realm.Realm;
import java.util.Iterator;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import kotlin.collections.CollectionsKt;

/**
 * Maps one value to another by a fixed conversion picked at construction through caseId; any id
 * without its own branch fetches the group whose id is the input string.
 */
public final class ServerSyncMapper implements io.reactivex.functions.Function {
    public final int caseId;

    public ServerSyncMapper(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object apply(Object configObject) {
        // Every throwable, checked ones such as JSON parse errors included, is rethrown unchanged
        // through sneakyThrow so the mapping signature needs no throws clause.
        try {
            switch (this.caseId) {
                case 0: {
                    return new TaskObservable(new RequestTask((String) configObject, 28), 5);
                }
                case 1: {
                    final Pair3 pair = (Pair3) configObject;
                    // When the third element is false, the flow goes on only while the user is in
                    // a call on this same conference number; otherwise it aborts.
                    if ((Boolean) pair.third) {
                        final TaskObservable request = new TaskObservable(new RequestTask(((ConfScheduledLog) pair.second).getConfNumber(), 29), 5);
                        return Observable.zip(new ObservableDoOnEach(request, new ResponseConsumer(4), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Observable.just(pair), new ResultCombiner(6)).map(new ServerSyncMapper(3));
                    }
                    final CallSessionManager sessions = CallSessions.current;
                    if (!sessions.isInCall(null, false) || !TextUtils.equals(sessions.getCurrentCall().confNumber, ((ConfScheduledLog) pair.second).getConfNumber())) {
                        throw ExceptionUtils.propagate(new AbortedException());
                    }
                    final Context context = (Context) pair.first;
                    return Observable.just(new Pair3(context, context.getString(R.string.conf_schedule_delete_participant), null));
                }
                case 2: {
                    final Pair3 pair = (Pair3) configObject;
                    final Object host = pair.third;
                    final ConfirmDialogBuilder builder;
                    // The dialog host may be either fragment type; each needs its own builder
                    // constructor.
                    if (host instanceof androidx.fragment.app.FragmentActivity) {
                        builder = new ConfirmDialogBuilder((androidx.fragment.app.FragmentActivity) host);
                    } else {
                        builder = new ConfirmDialogBuilder((androidx.fragment.app.Fragment) host);
                    }
                    builder.message = (CharSequence) pair.second;
                    builder.positiveText = ((Context) pair.first).getString(R.string.Confirm);
                    // Any dialog emission maps to FALSE through case 4.
                    final MapObservable confirmed = RxHelpers.showDialog(builder).map(new ServerSyncMapper(4));
                    return new DefaultItemObservable(confirmed, Boolean.FALSE, 2).asSingle();
                }
                case 3: {
                    final Pair3 pair = (Pair3) configObject;
                    final ConfQuery query = (ConfQuery) pair.second;
                    // A query with no participants aborts the flow instead of producing a message.
                    if (query.participants.isEmpty()) {
                        throw ExceptionUtils.propagate(new AbortedException());
                    }
                    final Context context = (Context) pair.first;
                    final String message;
                    // For an instant conference the message depends on whether the current uid is
                    // already a participant; any other type always gets the delete-participant
                    // text.
                    if (((ConfScheduledLog) pair.third).isInstant()) {
                        // the current user is already among the participants
                        boolean joined = false;
                        final ArrayList participants = query.participants;
                        for (int i = 0; i < participants.size(); i++) {
                            if (TextUtils.equals(((ConfParticipant) participants.get(i)).account.uid, JTProfileManager.getInstance().getUeUid())) {
                                joined = true;
                                break;
                            }
                        }
                        message = joined ? context.getString(R.string.conf_schedule_going) : context.getString(R.string.conf_schedule_already_participants);
                    } else {
                        message = context.getString(R.string.conf_schedule_delete_participant);
                    }
                    return new Pair3(context, message, null);
                }
                case 4: {
                    return Boolean.FALSE;
                }
                case 5: {
                    final Pair3 pair = (Pair3) configObject;
                    // Steps run in order: attendee check, then leave or cancel, then local update.
                    // Each stage is zipped with the original pair so later stages still see the
                    // context and log.
                    final Observable attendeeCheck = Observable.just(pair).subscribeOn(RxSchedulers.io()).flatMap(new ServerSyncMapper(6));
                    final Observable leaveResult = Observable.zip(new TransformObservable(attendeeCheck, new ResultCombiner(9), 3), Observable.just(pair), new ResultCombiner(8)).flatMap(new ServerSyncMapper(7));
                    final Observable updateResult = Observable.zip(new MapObservable(leaveResult, new ResultMapper(27), 2), Observable.just(pair), new ResultCombiner(8)).flatMap(new ResultMapper(28));
                    final ObservableDoOnLifecycle withState = new ObservableDoOnLifecycle(updateResult, new ConfStateConsumer(pair, 4), Functions.EMPTY_ACTION);
                    return new TransformObservable(withState, new ConfResultFunction(pair, 1), 2);
                }
                case 6: {
                    final Pair3 pair = (Pair3) configObject;
                    final ConfScheduledLog log = (ConfScheduledLog) pair.second;
                    // A canceled log skips the dialog chain and goes straight on with TRUE.
                    if (log.isCanceled()) {
                        return Observable.just(Boolean.TRUE);
                    }
                    // Errors anywhere in the check-and-confirm chain become TRUE, so the flow
                    // continues as if confirmed.
                    return Observable.zip(Observable.zip(Observable.just(Boolean.valueOf(TextUtils.equals(log.getChairmanUid(), JTProfileManager.getInstance().getUeUid()))), Observable.just(pair), new ResultCombiner(4)).flatMap(new ServerSyncMapper(1)), Observable.just(pair.third), new ResultCombiner(5)).flatMap(new ServerSyncMapper(2)).onErrorReturnItem(Boolean.TRUE);
                }
                case 7: {
                    final Pair3 pair = (Pair3) configObject;
                    final ConfScheduledLog log = (ConfScheduledLog) pair.second;
                    // Type 1 logs abort before any server request.
                    if (log.getType() == 1) {
                        throw ExceptionUtils.propagate(new AbortedException());
                    }
                    // The chairman sends a request for the list holding only this conference
                    // number; anyone else sends a single request for the number alone.
                    if (TextUtils.equals(log.getChairmanUid(), JTProfileManager.getInstance().getUeUid())) {
                        final ArrayList confNumbers = CollectionsKt.arrayListOf(new String[]{log.getConfNumber()});
                        return Observable.zip(Observable.zip(new TaskObservable(new RequestTask(confNumbers, 25), 5), Observable.just(log.getConfNumber()), new ZipCombiner(20)).flatMap(new ResultMapper(29)), Observable.just(log.getConfNumber()), new ZipCombiner(20)).flatMap(new ServerSyncMapper(0));
                    }
                    return new TaskObservable(new RequestTask(log.getConfNumber(), 27), 5);
                }
                case 8: {
                    // True only for a strictly positive count; zero or negative gives false.
                    return ((Integer) configObject).intValue() > 0;
                }
                case 9: {
                    final FriendResult result = (FriendResult) configObject;
                    final CallLog log = CallLog.create(Person.fromServerMember((ServerMember) result.second), "OrgInvite", JsonParser.toJson(new ServerGroupInviteInfo((ServerGroup) result.first)));
                    log.type = 104;
                    return log;
                }
                case 10: {
                    return CallLogUtils.save((CallLog) configObject);
                }
                case 11: {
                    // A malformed string throws a JSON exception, and an empty array is turned
                    // into a "notify error" failure, so downstream always gets at least one entry.
                    final JSONArray jsonArray = new JSONArray(((String) configObject));
                    if (jsonArray.length() > 0) {
                        return jsonArray;
                    }
                    throw RxHelpers.newError("notify error");
                }
                case 12: {
                    String username = "";
                    String familyId = "";
                    String phone = "";
                    String parentPhone = "";
                    String email = "";
                    String countryCode = "";
                    String huawei = "";
                    String uuid = "";
                    String facebook = "";
                    String google = "";
                    final ArrayList amazonUserIds = new ArrayList<>();
                    // A later entry of the same id type overwrites an earlier one, except
                    // amazonUserId, which collects every value. Types not listed stay empty and
                    // are saved as empty below, clearing the old value.
                    for (int i = 0; i < ((JSONArray) configObject).length(); i++) {
                        final JSONObject jsonObject = ((JSONArray) configObject).getJSONObject(i);
                        // optString gives an empty string for a missing key, so the switch never
                        // sees null and unknown or missing types are ignored.
                        final String idType = jsonObject.optString("MtcUeIdTypeKey");
                        final String id = jsonObject.optString("MtcUeIdKey");
                        switch (idType) {
                            case "username": {
                                username = id;
                                break;
                            }
                            case "phone": {
                                countryCode = PhoneNumbers.getCountryCode(id);
                                phone = id;
                                break;
                            }
                            case "familyId": {
                                familyId = id;
                                break;
                            }
                            case "parentPhone": {
                                // keep only the part before '#'
                                parentPhone = "";
                                if (!TextUtils.isEmpty(id)) {
                                    final int index = id.indexOf("#");
                                    // With no '#' the result is empty, not the whole id; for
                                    // example "123#x" gives "123" and "123" gives "".
                                    if (index != -1) {
                                        parentPhone = id.substring(0, index);
                                    }
                                }
                                break;
                            }
                            case "email": {
                                email = id;
                                break;
                            }
                            case "huawei": {
                                huawei = id;
                                break;
                            }
                            case "uuid": {
                                uuid = id;
                                break;
                            }
                            case "facebook": {
                                facebook = id;
                                break;
                            }
                            case "google": {
                                google = id;
                                break;
                            }
                            case "amazonUserId": {
                                amazonUserIds.add(id);
                            }
                        }
                    }
                    boolean needSaveProvision = false;
                    // The id type the account signs in with is never overwritten in the UE store.
                    // The profile copies below are still written for every type.
                    final String origIdType = MtcUeDb.Mtc_UeDbGetIdTypeX();
                    if (!"username".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetUserName(), username)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetUserName(username);
                    }
                    JTProfileManager.getInstance().save(username, "cyvabexId");
                    // When the account signs in by phone, both the phone and the country code are
                    // left untouched in the UE store.
                    if (!"phone".equals(origIdType)) {
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetPhone(), phone)) {
                            needSaveProvision = true;
                            MtcUeDb.Mtc_UeDbSetPhone(phone);
                        }
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetAuthCountryCode(), countryCode)) {
                            needSaveProvision = true;
                            MtcUeDb.Mtc_UeDbSetAuthCountryCode(countryCode);
                            // The country code is kept in step in both the UE store and the
                            // profile store.
                            MtcProfDb.Mtc_ProfDbSetCountryCode(countryCode);
                        }
                    }
                    JTProfileManager.getInstance().save(phone, "phone");
                    JTProfileManager.getInstance().save(countryCode, "Ue.CountryCode");
                    JTProfileManager.getInstance().save(parentPhone, "parentPhone");
                    if (!"facebook".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetFacebook(), facebook)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetFacebook(facebook);
                    }
                    JTProfileManager.getInstance().save(facebook, "Ue.Facebook");
                    if (!"google".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetGoogle(), google)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetGoogle(google);
                    }
                    JTProfileManager.getInstance().save(google, "Ue.Google");
                    if (!"email".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetEmail(), email)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetEmail(email);
                    }
                    JTProfileManager.getInstance().save(email, "Ue.Email");
                    if (!"huawei".equals(origIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetHuawei(), huawei)) {
                        needSaveProvision = true;
                        MtcUeDb.Mtc_UeDbSetHuawei(huawei);
                    }
                    JTProfileManager.getInstance().save(huawei, "Ue.Huawei");
                    // uuid and familyId have no UE store field and are saved only to the profile.
                    JTProfileManager.getInstance().save(uuid, "uuid");
                    JTProfileManager.getInstance().save(familyId, "familyId");
                    // Provisioning is saved once, and only when at least one UE store field
                    // changed.
                    if (needSaveProvision) {
                        MtcProf.Mtc_ProfSaveProvision();
                    }
                    return amazonUserIds;
                }
                case 13: {
                    if (!FeatureFlags2.isIapEnabled()) {
                        return Observable.just(Boolean.TRUE);
                    } else {
                        final IAPManager manager = IapServices.getIapManager();
                        // IAP disabled or no manager counts as success. Request errors become
                        // FALSE, and each resulting id is written through case 15.
                        if (!FeatureFlags2.isIapEnabled() || manager == null) {
                            return Observable.just(Boolean.TRUE);
                        } else {
                            return new TaskObservable(new PurchaseRequestTask(25, manager, (List) configObject), 5).flatMap(new ServerSyncMapper(15)).onErrorReturnItem(Boolean.FALSE);
                        }
                    }
                }
                case 14: {
                    // A new random uuid is created only when none is stored; a failure to store it
                    // gives FALSE.
                    if (TextUtils.isEmpty(JTProfileManager.getInstance().getUuid())) {
                        final String uuid = UUID.randomUUID().toString();
                        final ZipObservable saved = Observable.zip(ProfileServer.setProperty("uuid", uuid), Observable.just(uuid), new ZipCombiner(20));
                        return new ObservableDoOnEach(saved, new ResponseConsumer(20), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).map(new SyncFunction(21)).onErrorReturnItem(Boolean.FALSE);
                    }
                    return Observable.just(Boolean.TRUE);
                }
                case 15: {
                    final String amazonUserId = (String) configObject;
                    return Observable.zip(ProfileServer.setProperty("amazonUserId", amazonUserId), Observable.just(amazonUserId), new ZipCombiner(20)).map(new SyncFunction(21));
                }
                case 16: {
                    return "encrypted://".concat(((OssResponse) configObject).uri);
                }
                case 17: {
                    final ServerFriend friendModel = new ServerFriend();
                    friendModel.setAvatarUrl((String) configObject);
                    return friendModel;
                }
                case 18: {
                    return new TaskObservable(new GroupRequestTask((String) configObject, 17), 5);
                }
                case 19: {
                    return (ServerGroupInviteInfo) ((Pair3) configObject).third;
                }
                case 20: {
                    final Pair3 pair = (Pair3) configObject;
                    final JTServerGroupProperties property = (JTServerGroupProperties) JsonParser.fromJson(JTServerGroupProperties.class, (String) pair.second);
                    Objects.requireNonNull(property);
                    final String groupName = property.getProperties().getName();
                    final int groupPermission = property.getProperties().getPermission();
                    // category stays null only when there is no tag. A tag without "category"
                    // gives "", which does not equal a stored null and so counts as a change.
                    String category = null;
                    long vipDue = 0;
                    long familyDue = 0;
                    long platinumDue = 0;
                    if (!TextUtils.isEmpty(property.getProperties().getTag())) {
                        try {
                            final JSONObject tag = new JSONObject(property.getProperties().getTag());
                            category = tag.optString("category");
                            // optLong gives 0 for a missing key, so absent dues read as 0.
                            vipDue = tag.optLong("vipDue");
                            familyDue = tag.optLong("familyDue");
                            platinumDue = tag.optLong("platinumFamilyDue");
                        } catch (Throwable t) {
                            // a malformed tag leaves the remaining values at their defaults
                        }
                    }
                    final Realm dataStore = RealmHelper.getRealm();
                    Throwable throwable = null;
                    try {
                        // The family branch uses the dues only when the group's owner is someone
                        // other than the current user. It returns early if the group is not stored
                        // locally.
                        if ("family".equals(category)) {
                            final RealmQuery familyQuery = dataStore.where(ServerGroup.class);
                            familyQuery.equalTo("id", (String) pair.first, Case.SENSITIVE);
                            final ServerGroup group = (ServerGroup) CollectionsKt.firstOrNull(familyQuery.findAll());
                            if (group == null) {
                                return new Pair3(Boolean.FALSE, null, null);
                            }
                            final ServerMember groupOwner = GroupCodes.getOwner(group);
                            if (groupOwner != null && !groupOwner.getUid().equals(JTProfileManager.getInstance().getUeUid())) {
                                final long currentVipDue = JTProfileManager.getInstance().getVipDue();
                                DeviceControlSupport.checkDue(platinumDue);
                                // A platinum due ignores the plain VIP due. For example, with
                                // platinum 0, family 100 and vip 200 this gives 200; with platinum
                                // 5 it gives 100.
                                final long familyVipDue = platinumDue > 0 ? familyDue : Math.max(familyDue, vipDue);
                                // The family VIP due is only ever raised, never lowered.
                                if (familyVipDue > JTProfileManager.getInstance().getFamilyVipDue()) {
                                    JTProfileManager.getInstance().setFamilyVipDue(familyVipDue);
                                }
                                final long newVipDue = JTProfileManager.getInstance().getVipDue();
                                // State is refreshed only when the user's VIP due actually grew
                                // and still lies in the future.
                                if (newVipDue > currentVipDue && newVipDue > Clock.now()) {
                                    OfflineException.refreshState();
                                    OfflineException.notifyStateChanged();
                                }
                            }
                        }
                        // the group with this id, only if any stored value differs
                        final RealmQuery query = dataStore.where(ServerGroup.class);
                        query.equalTo("id", (String) pair.first, Case.SENSITIVE);
                        query.beginGroup();
                        query.notEqualTo("name", groupName, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("category", category, Case.SENSITIVE);
                        query.or();
                        query.notEqualTo("permission", groupPermission);
                        query.or();
                        query.notEqualTo("vipDue", vipDue);
                        query.or();
                        query.notEqualTo("familyDue", familyDue);
                        query.or();
                        query.notEqualTo("platinumFamilyDue", platinumDue);
                        query.endGroup();
                        final ServerGroup group = (ServerGroup) query.findFirst();
                        // No match means every stored field already equals the new values, so
                        // there is nothing to write.
                        if (group == null) {
                            return new Pair3(Boolean.FALSE, null, null);
                        }
                        boolean updated = false;
                        dataStore.beginTransaction();
                        try {
                            if (!TextUtils.equals(group.getName(), groupName)) {
                                updated = true;
                                group.setName(groupName);
                                // A renamed group also gets a new sort key and a rewritten name
                                // entry, so lookups by name stay consistent.
                                group.setSortKey(NameFormatter.toSortKey(groupName));
                                FriendWriter.saveName(dataStore, group);
                            }
                            if (!TextUtils.equals(group.getCategory(), category)) {
                                updated = true;
                                group.setCategory(category);
                            }
                            // Members are updated only for a name or category change; the checks
                            // below come after this point.
                            if (updated) {
                                MemberQuery.update(dataStore, group);
                            }
                            final ServerMember groupOwner = GroupCodes.getOwner(group);
                            // Due fields are copied only when another user owns the group,
                            // matching the family branch above.
                            if (groupOwner != null && !groupOwner.getUid().equals(JTProfileManager.getInstance().getUeUid())) {
                                if (group.getVipDue() != vipDue) {
                                    updated = true;
                                    group.setVipDue(vipDue);
                                }
                                if (group.getFamilyDue() != familyDue) {
                                    updated = true;
                                    group.setFamilyDue(familyDue);
                                }
                                if (group.getPlatinumFamilyDue() != platinumDue) {
                                    updated = true;
                                    group.setPlatinumFamilyDue(platinumDue);
                                }
                            }
                            // A permission-only change is written but leaves updated false, so no
                            // copy is returned and case 21 does not sync.
                            if (group.getPermission() != groupPermission) {
                                group.setPermission(groupPermission);
                            }
                            dataStore.commitTransaction();
                            Person.notifyGroupChanged(group);
                        } catch (Throwable t) {
                            // roll back and report what was changed so far
                            if (dataStore.isInTransaction()) {
                                dataStore.cancelTransaction();
                            }
                        }
                        // The group is copied out before the store is closed in finally, so the
                        // caller gets a usable object or null.
                        return new Pair3(updated, updated ? ((ServerGroup) dataStore.copyFromRealm(group)) : null, null);
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        // If closing fails after an earlier error, the close failure is attached
                        // as suppressed and the first error is the one thrown.
                        if (dataStore != null) {
                            if (throwable != null) {
                                try {
                                    dataStore.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            } else {
                                dataStore.close();
                            }
                        }
                    }
                }
                case 21: {
                    final Pair3 pair = (Pair3) configObject;
                    // The first element is the updated flag from cases 20 and 28; only TRUE leads
                    // to a group sync.
                    if (((Boolean) pair.first).booleanValue()) {
                        return GroupCreator.syncGroup((ServerGroup) pair.second);
                    } else {
                        return Observable.just(Boolean.FALSE);
                    }
                }
                case 22: {
                    return new TaskObservable(new GroupRequestTask(21, null, (Long) configObject), 5).doOnNext(new MultiTaskHandler(8));
                }
                case 23: {
                    return new TaskObservable(new RequestTask((String) configObject, 22), 5);
                }
                case 24: {
                    // Success is reported without syncing when the store account is not required
                    // or a store user id already exists.
                    if (!FeatureFlags2.storeAccountRequired) {
                        return Observable.just(Boolean.TRUE);
                    }
                    return !TextUtils.isEmpty(JTProfileManager.getInstance().getStoreUserId()) ? Observable.just(Boolean.TRUE) : StoreAccountSync.sync();
                }
                case 25: {
                    // -1 is used when no update time has been stored yet.
                    return GroupCreator.fetchGroupsSince(JTProfileManager.getInstance().data.optLong("serverGroupUpdateTime", -1L));
                }
                case 26: {
                    final Realm dataStore = RealmHelper.getRealm();
                    Throwable throwable = null;
                    try {
                        // Each group is copied out of the store so the list is still usable after
                        // the store closes in finally.
                        final ArrayList hasDetailGroups = CollectionsKt.arrayListOf(new ServerGroup[0]);
                        final RealmResults groups = ServerGroupQuery.groupsQuery(dataStore).findAll();
                        Iterator iterator = groups.iterator();
                        while (iterator.hasNext()) {
                            hasDetailGroups.add((ServerGroup) dataStore.copyFromRealm((ServerGroup) iterator.next()));
                        }
                        return hasDetailGroups;
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        if (dataStore != null) {
                            if (throwable != null) {
                                try {
                                    dataStore.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            } else {
                                dataStore.close();
                            }
                        }
                    }
                }
                case 27: {
                    final List serverGroups = (List) configObject;
                    // An empty list gives FALSE at once without starting the per-group sync.
                    return serverGroups.isEmpty() ? Observable.just(Boolean.FALSE) : new CollectObservable(Observable.fromIterable(serverGroups).flatMap(new SyncFunction(4)), 4);
                }
                case 28: {
                    final Realm dataStore = RealmHelper.getRealm();
                    Throwable throwable = null;
                    try {
                        // FALSE with no group when there is no own group; otherwise TRUE with a
                        // copy made before the store closes.
                        final ServerGroup ownGroup = ServerGroupQuery.findOwnGroup(dataStore);
                        if (ownGroup == null) {
                            return new Pair3(Boolean.FALSE, null, null);
                        }
                        return new Pair3(Boolean.TRUE, (ServerGroup) dataStore.copyFromRealm(ownGroup), null);
                    } catch (Throwable throwable1) {
                        throwable = throwable1;
                        throw throwable1;
                    } finally {
                        if (dataStore != null) {
                            if (throwable != null) {
                                try {
                                    dataStore.close();
                                } catch (Throwable throwable2) {
                                    throwable.addSuppressed(throwable2);
                                }
                            } else {
                                dataStore.close();
                            }
                        }
                    }
                }
                default: {
                    return GroupCreator.fetchGroup((String) configObject);
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable propagates as is; the return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
