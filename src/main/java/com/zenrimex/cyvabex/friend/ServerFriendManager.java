/*
 * Keeps locally stored ServerFriend relation rows in Realm in step with a server-side relation
 * list reached through RxMtcBuddy. refresh fetches changes since the last refresh time read from
 * JTProfileManager and parses them with jsonToServerFriend. It hands them to ServerFriendStorage
 * as a full or partial replacement, then getPendingObservable pushes locally changed rows back and
 * a sticky ServerFriendRefreshedEvent is posted. The per-person operations resolve a row with
 * getFriend, edit an unmanaged copy, send an add or update request (falling back to the other kind
 * on certain error reasons) and write the copy back; removeFriend only deletes locally. Block,
 * remove and some stranger changes also clear the person's friend request, conversations and call
 * logs through onRemoveContactInTransaction, and every Realm opened here is closed in the step
 * that opened it.
 */
package com.zenrimex.cyvabex.friend;

import android.text.TextUtils;
import android.util.Patterns;

import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.event.ServerFriendRefreshedEvent;
import com.zenrimex.cyvabex.events.AddNewFriendsTracker;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.JTRxBus;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxMtcBuddy;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the abstract modifier only prevents instances. Methods that touch
 * storage either take a Realm from the caller or open their own through RealmHelper.
 */
public abstract class ServerFriendManager {

    /**
     * Builds but does not run the query: rows with relationType 13, minus the row whose uid equals
     * the current profile's UE uid, ordered by sortKey. The profile uid is read when the query is
     * built, so a query kept across a profile change still excludes the old uid.
     */
    public static RealmQuery<ServerFriend> getFriendListQuery(Realm realm) {
        return realm.where(ServerFriend.class)
                .equalTo("relationType", 13)
                .notEqualTo("uid", JTProfileManager.getInstance().getUeUid())
                .sort("sortKey", Sort.ASCENDING);
    }

    /**
     * Runs the shared query synchronously on the calling thread; the results are live and bound to
     * realm, so they must not cross threads.
     */
    public static RealmResults<ServerFriend> getFriendList(Realm realm) {
        return getFriendListQuery(realm).findAll();
    }

    /**
     * Same query run with findAllAsync: the results start empty and fill in later, and Realm only
     * allows async queries on a thread with a Looper.
     */
    public static RealmResults<ServerFriend> getFriendListAsync(Realm realm) {
        return getFriendListQuery(realm).findAllAsync();
    }

    /**
     * Uses create = true, so a person with a non-empty uid and no matching row gets a row inserted
     * and a user property query started.
     */
    public static ServerFriend getFriend(Realm realm, Person person) {
        return getFriend(realm, person, true);
    }

    /**
     * Returns null for group ids and for uid "0_1". Lookup is first by uid. If that misses and the
     * uid is not a valid user uid, lookup falls back to phone, outPhone or cyvabexId. A missing
     * row is created only when create is set and the uid is non-empty. An existing row only gets
     * blank fields filled, plus a changed phone or cyvabexId. The result is a managed object bound
     * to realm. If the caller already holds a transaction, this method neither commits nor cancels
     * it.
     */
    public static ServerFriend getFriend(Realm realm, Person person, boolean create) {
        // The group check comes before any lookup, so a group id never reaches a query or creates
        // a row.
        boolean isGroup = MtcExtUtils.Mtc_GroupIsValidGroupId(person.getUid());
        if (isGroup) {
            return null;
        }

        if ("0_1".equals(person.getUid())) {
            return null;
        }

        // These locals feed only the fallback lookup; the update flags further down read
        // person.getPhone() and person.getCyvaBexId() directly. Example: a person with empty phone
        // and a uri of id type "phone" whose id is "555" is looked up by "555", but updatePhone
        // stays false.
        String uid = person.getUid();
        String phone = person.getPhone();
        String cyvabexId = person.getCyvaBexId();

        // A valid uri overrides the person's phone when its id type is "phone", or its cyvabexId
        // when the type is "username". Other types leave both unchanged.
        if (MtcExtUtils.Mtc_UserIsValidUri(person.getUri())) {
            String idType = MtcExtUtils.Mtc_UserGetIdTypeX(person.getUri());
            String value = MtcExtUtils.Mtc_UserGetId(person.getUri());
            if ("phone".equals(idType)) {
                phone = value;
            } else if ("username".equals(idType)) {
                cyvabexId = value;
            }
        }

        ServerFriend friend = null;
        // An empty uid skips the exact uid lookup, so such a person can only be found by phone,
        // outPhone or cyvabexId.
        if (!TextUtils.isEmpty(uid)) {
            friend = realm.where(ServerFriend.class).equalTo("uid", uid).findFirst();
        }

        // A valid uid that has no row skips this fallback and goes straight to creation. The
        // isNotNull/isNotEmpty guards mean an empty or null phone matches no row, leaving
        // cyvabexId as the only key.
        if (friend == null && !MtcExtUtils.Mtc_UserIsValidUid(uid) && (!TextUtils.isEmpty(cyvabexId) || !TextUtils.isEmpty(phone))) {
            // The phone argument is checked against both columns. Example: phone "555" matches a
            // row whose phone is empty but whose outPhone is "555".
            RealmQuery<ServerFriend> query = realm.where(ServerFriend.class)
                    .beginGroup().isNotNull("phone").isNotEmpty("phone").equalTo("phone", phone).endGroup()
                    .or().beginGroup().isNotNull("outPhone").isNotEmpty("outPhone").equalTo("outPhone", phone).endGroup();
            // Case-insensitive, matching the equalsIgnoreCase check used for updateCyvaBexId.
            if (!TextUtils.isEmpty(cyvabexId)) {
                query = query
                        .or().equalTo("cyvabexId", cyvabexId, Case.INSENSITIVE);
            }

            // findFirst with no sort: when several rows match phone, outPhone or cyvabexId, this
            // code does not fix which one is returned.
            friend = query.findFirst();
        }

        // A person known only by phone or cyvabexId and not found ends up returning null, because
        // creation needs a uid.
        if (friend == null && create && !TextUtils.isEmpty(uid)) {

            // Inside the caller's transaction a failed save is only logged, leaving the
            // transaction open for the caller to commit or cancel.
            if (realm.isInTransaction()) {
                try {
                    friend = ServerFriend.saveToRealm(realm, person.toServerFriend());
                } catch (Throwable e) {
                    LogUtils.e("ServerFriendManager", "ServerFriend create fail", e);
                }
            } else {
                // Without an outer transaction the write gets its own, and a failure cancels it so
                // the Realm is not left mid-write.
                try {
                    realm.beginTransaction();
                    friend = ServerFriend.saveToRealm(realm, person.toServerFriend());
                    realm.commitTransaction();
                } catch (Throwable e2) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    LogUtils.e("ServerFriendManager", "ServerFriend create fail", e2);
                }
            }

            // Fires a property query for the new uid and does not wait for it. Errors become an
            // empty stream, the Disposable is dropped, and the call is made even when the save
            // threw and friend is still null.
            MtcUserManager.queryMtcUserProp(uid).onErrorResumeNext(Observable.empty()).subscribe();

            // Returns right after creation, so a freshly created row never goes through the
            // fill-in checks below.
            return friend;
        }

        if (friend != null) {

            // The nickname is set only when both nickName and name are blank. Phone and cyvabexId
            // overwrite the stored value whenever the person has a different non-empty one. If
            // either avatar size is missing, both sizes are copied from the person together. A
            // birthday of 0 on the row counts as unset.
            boolean updateNickName = TextUtils.isEmpty(friend.getNickName()) && !TextUtils.isEmpty(person.getDisplayName()) && TextUtils.isEmpty(friend.getName());
            // Example: person phone "555" and row phone "444" set the flag; a person phone of ""
            // never sets it, so an empty value cannot wipe a stored one.
            boolean updatePhone = !TextUtils.isEmpty(person.getPhone()) && !person.getPhone().equals(friend.getPhone());
            // Compared case-insensitively: person "Abc" against row "abc" leaves the row
            // untouched, while "Abd" replaces it.
            boolean updateCyvaBexId = !TextUtils.isEmpty(person.getCyvaBexId()) && !person.getCyvaBexId().equalsIgnoreCase(friend.getCyvabexId());
            boolean updateAvatar = (!TextUtils.isEmpty(person.getAvatarSmall()) && TextUtils.isEmpty(friend.getAvatarSmall())) ||
                    (!TextUtils.isEmpty(person.getAvatarLarge()) && TextUtils.isEmpty(friend.getAvatarLarge()));
            // Only a positive person birthday is copied, and only onto a row whose birthday is
            // still 0.
            boolean updateBirthday = person.getBirthday() > 0 && friend.getBirthday() == 0;
            boolean updateGender = !TextUtils.isEmpty(person.getGender()) && TextUtils.isEmpty(friend.getGender());

            // With every flag false no write transaction is opened, so repeated lookups of an
            // up-to-date row cost only reads.
            if (updateNickName || updatePhone || updateCyvaBexId || updateAvatar || updateBirthday || updateGender) {

                // The setters run in the caller's transaction. An exception is swallowed, setters
                // that ran before it stay applied within that transaction, and committing or
                // cancelling is left to the caller.
                if (realm.isInTransaction()) {
                    try {
                        if (updateNickName) {
                            friend.setNickName(person.getDisplayName());
                        }
                        if (updatePhone) {
                            friend.setPhone(person.getPhone());
                        }
                        if (updateCyvaBexId) {
                            friend.setCyvabexId(person.getCyvaBexId());
                        }
                        if (updateAvatar) {
                            friend.setAvatarSmall(person.getAvatarSmall());
                            friend.setAvatarLarge(person.getAvatarLarge());
                        }
                        if (updateBirthday) {
                            friend.setBirthday(person.getBirthday());
                        }
                        if (updateGender) {
                            friend.setGender(person.getGender());
                        }
                    } catch (Throwable e) {
                    }
                } else {
                    // Same setters in a transaction owned here; a failure cancels it, so either
                    // every flagged field is written or none is.
                    try {
                        realm.beginTransaction();
                        if (updateNickName) {
                            friend.setNickName(person.getDisplayName());
                        }
                        if (updatePhone) {
                            friend.setPhone(person.getPhone());
                        }
                        if (updateCyvaBexId) {
                            friend.setCyvabexId(person.getCyvaBexId());
                        }
                        if (updateAvatar) {
                            friend.setAvatarSmall(person.getAvatarSmall());
                            friend.setAvatarLarge(person.getAvatarLarge());
                        }
                        if (updateBirthday) {
                            friend.setBirthday(person.getBirthday());
                        }
                        if (updateGender) {
                            friend.setGender(person.getGender());
                        }
                        realm.commitTransaction();
                    } catch (Throwable e2) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                }
            }
        }
        return friend;
    }

    /**
     * Uses the stored refresh time as the starting point, so only changes after the last recorded
     * refresh are asked for.
     */
    public static Observable refresh() {
        long refreshTime = JTProfileManager.getInstance().getServerFriendRefreshTime();
        return refresh(refreshTime);
    }

    /**
     * Pipeline: fetch relations since refreshTime, store them, push pending local changes, post
     * the sticky event, then emit TRUE. Because the storing step swallows its errors and
     * getPendingObservable turns its errors into FALSE, the event is posted whenever the fetch
     * itself succeeds.
     */
    public static Observable refresh(long refreshTime) {
        return Observable.just(refreshTime)
                .flatMap(new Function<Long, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Long aLong) throws Exception {
                        return RxMtcBuddy.Mtc_BuddyRefresh(aLong);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        // Only reason 2003 triggers a second fetch, with refreshTime 0; any other
                        // reason passes the error on, and onErrorReturnItem turns it into FALSE.
                        if (((JTException) throwable).getReason() == 2003) {
                            return RxMtcBuddy.Mtc_BuddyRefresh(0L);
                        }
                        return Observable.error(throwable);
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public Observable<String> apply(final String s) {
                        return Observable.just(s)
                                .doOnNext(new Consumer<String>() {
                                    @Override
                                    public void accept(String param) {
                                        // Storage errors are swallowed here, so malformed info or
                                        // a failed write still lets the chain go on to the pending
                                        // push and the refreshed event.
                                        try (Realm realm = RealmHelper.getInstance()) {
                                            ServerFriendManager.refreshServerFriendFromInfo(realm, s);
                                        } catch (Throwable e) {
                                        }
                                    }
                                })
                                .compose(RxUtilsKt.<String>realmTransformer());
                    }
                })
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String value) {
                        // The fetched info is not used here; this step only sequences the push
                        // after the storage step.
                        return ServerFriendManager.getPendingObservable();
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // Posted sticky, so a subscriber that registers after the refresh still
                        // receives the latest event.
                        JTRxBus.INSTANCE.postSticky(new ServerFriendRefreshedEvent());
                    }
                })
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean result) throws Exception {
                        return Boolean.TRUE;
                    }
                })
                .onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * Parses a relation info JSON into ServerFriend objects and hands them to ServerFriendStorage.
     * The "RelationList" key selects a full replacement; without it, "AddedRelationList",
     * "UpdatedRelationList" and "RemovedRelationList" feed a partial update. Any failure is
     * rethrown unchanged through sneakyThrow.
     */
    public static void refreshServerFriendFromInfo(Realm realm, String info) {
        try {
            JSONObject infoJson = new JSONObject(info);
            // optLong yields 0 when "UpdateTime" is missing, and that 0 is still passed to storage
            // and compared below.
            long updateTime = infoJson.optLong("UpdateTime");
            // Read before storage runs, so the comparison in the finally block uses the value from
            // before this call.
            long serverFriendRefreshTime = JTProfileManager.getInstance().getServerFriendRefreshTime();
            try {
                List<ServerFriend> serverFriendList = new ArrayList<>();
                JSONArray serverFriendArray = infoJson.optJSONArray("RelationList");
                for (int i = 0; serverFriendArray != null && i < serverFriendArray.length(); i++) {
                    ServerFriend friend = jsonToServerFriend(serverFriendArray.getJSONObject(i));
                    // Relations whose converted uid is not a valid user uid are dropped and never
                    // reach storage.
                    if (MtcExtUtils.Mtc_UserIsValidUid(friend.getUid())) {
                        serverFriendList.add(friend);
                    }
                }
                // Presence alone picks the full path: an empty "RelationList" array still calls
                // refreshAll with an empty list, and the other three lists are then ignored.
                if (serverFriendArray != null) {
                    ServerFriendStorage.refreshAll(realm, updateTime, serverFriendList);
                    return;
                }

                // serverFriendList is still empty here because the full path returned, so it now
                // collects only added relations.
                JSONArray serverNewFriendArray = infoJson.optJSONArray("AddedRelationList");
                for (int i = 0; serverNewFriendArray != null && i < serverNewFriendArray.length(); i++) {
                    ServerFriend friend = jsonToServerFriend(serverNewFriendArray.getJSONObject(i));
                    if (MtcExtUtils.Mtc_UserIsValidUid(friend.getUid())) {
                        serverFriendList.add(friend);
                    }
                }

                JSONArray serverUpdatedFriendArray = infoJson.optJSONArray("UpdatedRelationList");
                List<ServerFriend> serverUpdatedFriendList = new ArrayList<>();
                for (int i = 0; serverUpdatedFriendArray != null && i < serverUpdatedFriendArray.length(); i++) {
                    ServerFriend friend = jsonToServerFriend(serverUpdatedFriendArray.getJSONObject(i));
                    if (MtcExtUtils.Mtc_UserIsValidUid(friend.getUid())) {
                        serverUpdatedFriendList.add(friend);
                    }
                }

                JSONArray serverRemovedFriendArray = infoJson.optJSONArray("RemovedRelationList");
                List<String> removedUidList = new ArrayList<>();
                for (int i = 0; serverRemovedFriendArray != null && i < serverRemovedFriendArray.length(); i++) {
                    // Removed uids are converted to local form but, unlike the added and updated
                    // entries, not checked with Mtc_UserIsValidUid.
                    removedUidList.add(MtcExtUtils.uidServer2Local(serverRemovedFriendArray.getString(i)));
                }
                ServerFriendStorage.refreshPartial(realm, updateTime, serverFriendList, serverUpdatedFriendList, removedUidList);

            } finally {
                // Runs even when storage throws. Example: stored refresh time 100 and "UpdateTime"
                // 120 create the default conversations; equal values skip it.
                if (updateTime != serverFriendRefreshTime) {
                    JTConversationManager.INSTANCE.createDefaultConversations(realm);
                }
            }
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only ends the method's control flow for
            // the compiler-visible path.
            throw sneakyThrow(e);
        }
    }

    /**
     * Collects locally changed rows and sends them to the server in one batch. Zero or one change
     * produces an empty payload that becomes FALSE; a single change is sent through MtcUserManager
     * on its own. A batch is sent with Mtc_BuddySetRelations, after which the copies are marked
     * complete, written back, and the server time is passed to refreshBaseTime.
     */
    public static Observable getPendingObservable() {
        return Observable.just(false)
                .map(new Function<Boolean, RxSource>() {
                    @Override
                    public RxSource apply(Boolean aBoolean) throws Exception {
                        try (Realm realm = RealmHelper.getInstance()) {
                            List<ServerFriend> listToAdd = new ArrayList<>();
                            List<ServerFriend> listToUpdate = new ArrayList<>();
                            List<ServerFriend> listToRemove = new ArrayList<>();
                            for (ServerFriend friend : (List<ServerFriend>) ServerFriendStorage.getPendingData(realm)) {
                                // Classification by the pair (recommendFlag, relationType).
                                // Example: (15, 13) is an add, relationType 15 with recommendFlag
                                // 16 is a removal, and (13, 13) with updateTime differing from
                                // syncTime is an update. Rows parsed by jsonToServerFriend have
                                // equal flags and equal times, so they match none of these
                                // branches.
                                if (friend.getRecommendFlag() == 15 && (friend.getRelationType() == 13 || friend.getRelationType() == 16)) {
                                    listToAdd.add(friend);
                                } else if (friend.getRelationType() == 15 && (friend.getRecommendFlag() == 13 || friend.getRecommendFlag() == 16)) {
                                    listToRemove.add(friend);
                                } else if ((friend.getRelationType() == 13 || friend.getRelationType() == 16) && (friend.getRelationType() != friend.getRecommendFlag() || friend.getUpdateTime() != friend.getSyncTime())) {
                                    listToUpdate.add(friend);
                                }
                            }

                            int size = listToAdd.size() + listToUpdate.size() + listToRemove.size();

                            // Nothing pending: the empty payload is turned into an error below, so
                            // the whole observable emits FALSE.
                            if (size == 0) {
                                return new RxSource("");
                            }

                            // One change is sent through MtcUserManager without waiting for its
                            // result, and the empty payload still leads to FALSE even though a
                            // request was started. A removal goes through updateServerFriendImpl
                            // like an update.
                            if (size == 1) {
                                if (listToAdd.size() == 1) {
                                    MtcUserManager.addServerFriendImpl(realm.copyFromRealm(listToAdd.get(0))).subscribe();
                                } else if (listToUpdate.size() == 1) {
                                    MtcUserManager.updateServerFriendImpl(realm.copyFromRealm(listToUpdate.get(0))).subscribe();
                                } else {
                                    MtcUserManager.updateServerFriendImpl(realm.copyFromRealm(listToRemove.get(0))).subscribe();
                                }
                                return new RxSource("");
                            }

                            // listToJson returns null for an empty list, so "ListToAdd" or
                            // "ListToUpdate" is omitted rather than sent empty. Removals are
                            // appended to the update array with their own relationType and no
                            // Cfgs.
                            JSONArray addArray = listToJson(listToAdd);
                            JSONArray updateArray = listToJson(listToUpdate);
                            updateArray = listToRemoveJson(updateArray, listToRemove);
                            JSONObject infoJson = new JSONObject();
                            if (addArray != null) {
                                infoJson.put("ListToAdd", addArray);
                            }
                            if (updateArray != null) {
                                infoJson.put("ListToUpdate", updateArray);
                            }

                            // Unmanaged copies are taken because this Realm closes when the try
                            // block ends, and the list is used after the server reply.
                            List<ServerFriend> pendingList = new ArrayList<>();
                            for (ServerFriend friend : listToAdd) {
                                pendingList.add(realm.copyFromRealm(friend));
                            }
                            for (ServerFriend friend : listToUpdate) {
                                pendingList.add(realm.copyFromRealm(friend));
                            }
                            for (ServerFriend friend : listToRemove) {
                                pendingList.add(realm.copyFromRealm(friend));
                            }
                            return new RxSource(infoJson.toString(), pendingList);
                        }
                    }
                })
                .compose(RxUtilsKt.<RxSource>realmTransformer())
                .map(new Function<RxSource, RxSource>() {
                    @Override
                    public RxSource apply(RxSource rxSource) throws Exception {
                        // An empty payload becomes a JTException error so the server call is
                        // skipped; onErrorReturnItem then yields FALSE.
                        if (TextUtils.isEmpty((String) rxSource.getParamX())) {
                            throw Exceptions.propagate(new JTException("No pending data"));
                        }
                        return rxSource;
                    }
                })
                .compose(RxUtilsKt.<RxSource>connectTransformer())
                .flatMap(new Function<RxSource, Observable<RxSource>>() {
                    @Override
                    public Observable<RxSource> apply(final RxSource rxSource) throws Exception {
                        // zipWith pairs the server's reply with the same RxSource and stores the
                        // reply in paramZ for refreshBaseTime further down.
                        return (Observable<RxSource>) RxMtcBuddy.Mtc_BuddySetRelations((String) rxSource.getParamX())
                                .zipWith(Observable.just(rxSource), new BiFunction<String, RxSource, RxSource>() {
                                    @Override
                                    public RxSource apply(String serverTime, RxSource rxSource) throws Exception {
                                        return rxSource.setParamZ(serverTime);
                                    }
                                });
                    }
                })
                .flatMap(new Function<RxSource, ObservableSource<RxSource>>() {
                    @Override
                    public ObservableSource<RxSource> apply(final RxSource rxSource) throws Exception {
                        return Observable.just(rxSource)
                                .doOnNext(new Consumer<RxSource>() {
                                    @Override
                                    public void accept(RxSource param) {
                                        // Writes each pending copy back after onServerComplete. A
                                        // failure cancels the transaction but is swallowed, so
                                        // refreshBaseTime still runs and TRUE is still emitted.
                                        Realm realm = RealmHelper.getInstance();
                                        try {
                                            realm.beginTransaction();
                                            try {
                                                for (ServerFriend friend : (List<ServerFriend>) rxSource.getParamY()) {
                                                    friend.onServerComplete();
                                                    realm.copyToRealmOrUpdate(friend);
                                                }
                                                realm.commitTransaction();
                                            } catch (Throwable e) {
                                                if (realm.isInTransaction()) {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                        } finally {
                                            realm.close();
                                        }
                                    }
                                })
                                .compose(RxUtilsKt.<RxSource>realmTransformer());
                    }
                })
                .doOnNext(new Consumer<RxSource>() {
                    @Override
                    public void accept(RxSource rxSource) throws Exception {
                        ServerFriend.refreshBaseTime((String) rxSource.getParamZ());
                    }
                })
                .map(new Function<RxSource, Boolean>() {
                    @Override
                    public Boolean apply(RxSource s) throws Exception {
                        return Boolean.TRUE;
                    }
                })
                .onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * Builds the tag string sent with each relation. It starts from the stored tag JSON, or an
     * empty object when that does not parse, drops "Accounts" and "mute", then sets Phone when
     * non-empty, SortKey, sticky, and timestamp when positive. A failing put is swallowed, so keys
     * set before it remain.
     */
    public static String createFriendTag(ServerFriend friend) {
        JSONObject tagJson;
        try {
            tagJson = new JSONObject(friend.realmGet$tag());
        } catch (Throwable e) {
            tagJson = new JSONObject();
        }
        tagJson.remove("Accounts");
        tagJson.remove("mute");
        try {
            if (!TextUtils.isEmpty(friend.getPhone())) {
                tagJson.put("Phone", friend.getPhone());
            }
            // Falls back to the pinyin of the name when no sort key is stored, so the server
            // always receives a SortKey.
            if (TextUtils.isEmpty(friend.getSortKey())) {
                tagJson.put("SortKey", StringUtils.toPinyin(friend.getName()));
            } else {
                tagJson.put("SortKey", friend.getSortKey());
            }
            tagJson.put("sticky", friend.getSticky());
            if (friend.getUpdateTime() > 0) {
                tagJson.put("timestamp", friend.getUpdateTime());
            }
        } catch (Throwable e) {
        }
        return tagJson.toString();
    }

    /**
     * Muted rows send ImPush "0" and others "1"; jsonToServerFriend reads "0" or "F" back as
     * muted. org.json drops a key put with a null value, so a null relationship is simply left
     * out.
     */
    public static String createFriendInfo(ServerFriend friend) {
        JSONObject infoJson = new JSONObject();
        try {
            infoJson.put("ImPush", friend.isMute() ? "0" : "1");
            infoJson.put("Relationship", friend.getRelationship());
        } catch (Throwable e) {
        }
        return infoJson.toString();
    }

    /**
     * Turns one server relation entry into an unmanaged ServerFriend. recommendFlag is set equal
     * to relationType, and updateTime equal to syncTime, so a freshly parsed row shows no pending
     * difference to getPendingObservable. Missing string keys become "" through optString, and a
     * missing "RelationType" becomes 0.
     */
    public static ServerFriend jsonToServerFriend(JSONObject jsonObject) {
        int relationType = jsonObject.optInt("RelationType");
        String imPush = null;
        String uid = null;
        String displayName = null;
        String tag = null;
        String relationship = null;
        uid = MtcExtUtils.uidServer2Local(jsonObject.optString("Rid"));
        displayName = jsonObject.optString("DisplayName");
        tag = jsonObject.optString("Tag");
        JSONObject cfgJson = jsonObject.optJSONObject("Cfgs");
        if (cfgJson != null) {
            imPush = cfgJson.optString("ImPush");
            relationship = cfgJson.optString("Relationship");
            // Accepts the lower-case "relationship" key in Cfgs when "Relationship" is empty or
            // absent.
            if (TextUtils.isEmpty(relationship)) {
                relationship = cfgJson.optString("relationship");
            }
        }
        ServerFriend friend = new ServerFriend();
        friend.setUid(uid);
        friend.setName(displayName);
        friend.setRelationType(relationType);
        friend.setRecommendFlag(relationType);
        friend.realmSet$tag(tag);
        friend.setMute("0".equals(imPush) || "F".equals(imPush));
        friend.setRelationship(relationship);
        if (!TextUtils.isEmpty(tag)) {
            try {
                JSONObject tagJson = new JSONObject(tag);
                String phone = tagJson.optString("Phone");
                // find() accepts a phone pattern anywhere in the string and then keeps the whole
                // value; a value with no match at all is stored as "".
                if (!TextUtils.isEmpty(phone) && !Patterns.PHONE.matcher(phone).find()) {
                    phone = "";
                }
                int sticky = tagJson.optInt("sticky");
                // A missing timestamp gives 0, which becomes both updateTime and syncTime.
                double timestamp = tagJson.optDouble("timestamp", 0);
                friend.setPhone(phone);
                friend.setSticky(sticky);
                friend.setUpdateTime(timestamp);
                friend.setSyncTime(timestamp);
                if (!TextUtils.isEmpty(friend.getName())) {
                    // SortKey is read from the relation entry itself, not from the tag, and only
                    // when the display name is non-empty.
                    String sortKey = jsonObject.optString("SortKey");
                    if (!TextUtils.isEmpty(sortKey)) {
                        friend.setSortKey(sortKey);
                    }
                }
            } catch (Throwable e2) {
            }
        }
        // Covers entries with no tag, a tag that failed to parse, and a tag path that found no
        // SortKey: a non-empty name then always gets a pinyin sort key.
        if (TextUtils.isEmpty(friend.getSortKey()) && !TextUtils.isEmpty(friend.getName())) {
            friend.setSortKey(StringUtils.toPinyin(friend.getName()));
        }
        return friend;
    }


    /**
     * Returns null for an empty list so the caller can omit the key. Tag and Cfgs are put as JSON
     * strings, not nested objects. An exception stops the loop and returns the entries built so
     * far.
     */
    public static JSONArray listToJson(List<ServerFriend> list) {
        if (list.isEmpty()) {
            return null;
        }
        JSONArray resultArray = new JSONArray();
        try {
            for (ServerFriend friend : list) {
                JSONObject friendJson = new JSONObject();
                friendJson.put("UserUri", MtcExtUtils.uidLocal2Server(friend.getUid()));
                friendJson.put("RelationType", friend.getRelationType());
                friendJson.put("DisplayName", friend.getDisplayName());
                friendJson.put("Tag", createFriendTag(friend));
                friendJson.put("Cfgs", createFriendInfo(friend));
                resultArray.put(friendJson);
            }
        } catch (Throwable e) {
        }
        return resultArray;
    }

    /**
     * Appends removal entries to the given array, creating one when it is null. Example: one
     * update and one removal give a two-entry array. An empty list returns the input unchanged,
     * null included, and entries carry no Cfgs.
     */
    public static JSONArray listToRemoveJson(JSONArray array, List<ServerFriend> list) {

        if (list.isEmpty()) {
            return array;
        }

        if (array == null) {
            array = new JSONArray();
        }

        try {
            for (ServerFriend friend : list) {
                JSONObject friendJson = new JSONObject();
                friendJson.put("UserUri", MtcExtUtils.uidLocal2Server(friend.getUid()));
                friendJson.put("RelationType", friend.getRelationType());
                friendJson.put("DisplayName", friend.getDisplayName());
                friendJson.put("Tag", createFriendTag(friend));
                array.put(friendJson);
            }
        } catch (Throwable e) {
        }
        return array;
    }

    public static Observable add2ServerList(ServerFriend serverFriend) {
        return Observable.just(serverFriend)
                .flatMap(new Function<ServerFriend, ObservableSource<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(ServerFriend serverFriend) {
                        // recommendFlag 0 chooses addServerFriendImpl; any other value, including
                        // 15 or 16, chooses updateServerFriendImpl.
                        if (serverFriend.getRecommendFlag() == 0) {
                            return MtcUserManager.addServerFriendImpl(serverFriend);
                        } else {
                            return MtcUserManager.updateServerFriendImpl(serverFriend);
                        }
                    }
                });
    }

    /**
     * Marks a person as relationType 13 on the server and, on success, accepts their pending
     * friend request and sends two local notices. Emits exactly one Boolean and completes, as long
     * as the emitter is still reachable through its weak reference.
     */
    public static Observable<Boolean> acceptAsContact(Person contact, String addFriendSource) {
        boolean ids = MtcExtUtils.Mtc_UserIsValidUid(contact.getUid());
        // The tracker is called when this method is called, not on subscription, so it counts even
        // an observable that is never subscribed.
        AddNewFriendsTracker.addFriend(addFriendSource, ids);
        return Observable.create(new RxObservableOnSubscribe(contact) {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ServerFriend f1;
                try (Realm realm = RealmHelper.getInstance()) {
                    // Uses the default create = true, so a missing person with a uid gets a local
                    // row inserted before the server is asked.
                    ServerFriend realmFriend = getFriend(realm, (Person) getParamX());
                    if (realmFriend != null) {
                        // Edits below go to this unmanaged copy, so they need no transaction and
                        // the stored row changes only through later writes.
                        realmFriend = realm.copyFromRealm(realmFriend);
                    }
                    f1 = realmFriend;
                }

                if (f1 == null) {
                    f1 = ((Person) getParamX()).toServerFriend();
                }
                final ServerFriend friend = f1;
                friend.setName(((Person) getParamX()).getDisplayName());
                friend.setSortKey(StringUtils.toPinyin(friend.getName()));
                friend.setRelationType(13);
                friend.setRelationship(((Person) getParamX()).getRelationship());
                Observable.just(friend)
                        .flatMap(new Function<ServerFriend, ObservableSource<Boolean>>() {
                            @Override
                            public Observable<Boolean> apply(ServerFriend serverFriend) {
                                return add2ServerList(serverFriend);
                            }
                        })
                        .map(new Function<Boolean, Boolean>() {
                            @Override
                            public Boolean apply(Boolean result) throws Exception {
                                // A FALSE from add2ServerList becomes an error so the success
                                // steps are skipped and the result becomes FALSE.
                                if (!result) {
                                    throw Exceptions.propagate(new JTException());
                                }
                                return Boolean.TRUE;
                            }
                        })
                        .zipWith(Observable.just(friend), new BiFunction<Boolean, ServerFriend, ServerFriend>() {
                            @Override
                            public ServerFriend apply(Boolean aBoolean, ServerFriend f) {
                                return f;
                            }
                        })
                        .doOnNext(new Consumer<ServerFriend>() {
                            @Override
                            public void accept(ServerFriend f) {
                                // Runs only after a successful server call; both notices use the
                                // original Person, not the edited copy.
                                FriendRequestHelpers.onFriendRequestAcceptedAsync(f.getUid());
                                MtcUserManager.sendLocalInfoAsync((Person) getParamX(), "FriendGreeting");
                                MtcUserManager.sendLocalInfoAsync((Person) getParamX(), "FriendStartChatting");
                            }
                        })
                        .map(new Function<ServerFriend, Boolean>() {
                            @Override
                            public Boolean apply(ServerFriend f) {
                                return Boolean.TRUE;
                            }
                        })
                        .onErrorReturnItem(Boolean.FALSE)
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                LogUtils.d("ServerFriendManager", "acceptAsContact result:" + ((Person) getParamX()).getUid() + ", " + aBoolean);
                            }
                        })
                        .zipWith(Observable.just(new WeakReference<>(e)), new BiFunction<Boolean, WeakReference, RxSource>() {
                            @Override
                            public RxSource apply(Boolean result, WeakReference ref) {
                                return new RxSource(ref, result);
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                if (((WeakReference) rxSource.getParamX()).get() != null) {
                                    ((ObservableEmitter) ((WeakReference) rxSource.getParamX()).get()).onNext((Boolean) rxSource.getParamY());
                                }
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                if (((WeakReference) rxSource.getParamX()).get() != null) {
                                    ((ObservableEmitter) ((WeakReference) rxSource.getParamX()).get()).onComplete();
                                }
                            }
                        })
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) {
                                LogUtils.d("ServerFriendManager", "acceptAsContact:" + ((Person) getParamX()).getUid());
                            }
                        })
                        .subscribe();
            }
        });
    }

    /**
     * Adds the person as relationType 13 on the server and stores the result locally. Afterwards
     * it sends a local notice, and a friend request when needInvitation is set and the
     * relationship is not "parent". Persons without a valid uid get an "InviteFriend" notice
     * instead.
     */
    public static Observable<Boolean> addAsContact(Person contact, boolean needInvitation, String addFriendSource) {
        // paramX is the Person and paramY an RxSource whose paramX is needInvitation and paramY
        // the add-friend source string.
        return Observable.create(new RxObservableOnSubscribe(contact, new RxSource(needInvitation, addFriendSource)) {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ServerFriend f1;
                try (Realm realm = RealmHelper.getInstance()) {
                    // create = false: the local row is written only after the server accepts the
                    // change.
                    ServerFriend realmFriend = getFriend(realm, (Person) getParamX(), false);
                    if (realmFriend != null) {
                        realmFriend = realm.copyFromRealm(realmFriend);
                    }
                    f1 = realmFriend;
                }
                if (f1 == null) {
                    f1 = ((Person) getParamX()).toServerFriend();
                }
                final ServerFriend friend = f1;
                friend.setName(((Person) getParamX()).getDisplayName());
                friend.setSortKey(StringUtils.toPinyin(friend.getName()));
                friend.setRelationType(13);
                friend.setRelationship(((Person) getParamX()).getRelationship());
                // onServerStart runs before the request and onServerComplete after a successful
                // reply, bracketing the server round trip on the same copy.
                friend.onServerStart();
                RxMtcBuddy.Mtc_BuddyAddRelation(friend)
                        .onErrorResumeNext(new RxFunction(friend) {
                            @Override
                            public Object apply(Object o) {
                                return apply((Throwable) o);
                            }

                            public ObservableSource apply(Throwable e) {
                                // Reason 2008 retries as an update of the same copy; any other
                                // error propagates and ends as FALSE.
                                if (((JTException) e).getReason() == 2008) {
                                    return RxMtcBuddy.Mtc_BuddyUpdateRelation((ServerFriend) getParamX());
                                }
                                return Observable.error(e);
                            }
                        })
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String serverTime) {
                                ServerFriend.refreshBaseTime(serverTime);
                            }
                        })
                        .zipWith(Observable.just(friend), new BiFunction<String, ServerFriend, ServerFriend>() {
                            @Override
                            public ServerFriend apply(String serverTime, ServerFriend f) {
                                return f;
                            }
                        })
                        .doOnNext(new Consumer<ServerFriend>() {
                            @Override
                            public void accept(ServerFriend f) {
                                f.onServerComplete();
                            }
                        })
                        .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                            @Override
                            public ObservableSource<ServerFriend> apply(final ServerFriend f) {
                                return Observable.just(f)
                                        .doOnNext(new Consumer<ServerFriend>() {
                                            @Override
                                            public void accept(final ServerFriend param) {
                                                Realm realm = RealmHelper.getInstance();
                                                try {
                                                    // Looked up before beginTransaction, so any fill-in
                                                    // write getFriend does commits in its own
                                                    // transaction first.
                                                    ServerFriend oldContact = getFriend(realm, (Person) getParamX(), false);
                                                    realm.beginTransaction();
                                                    if (oldContact != null) {
                                                        // Captured before copyToRealmOrUpdate overwrites the
                                                        // row, so the comparison sees the old display name.
                                                        String oldDisplayName = oldContact.getDisplayName();
                                                        ServerFriend friend = realm.copyToRealmOrUpdate(param);
                                                        if (!TextUtils.equals(oldDisplayName, param.getDisplayName())) {
                                                            // Call logs are renamed only when the display name
                                                            // actually changed.
                                                            CallLogManager.updateDisplayName(realm, friend);
                                                        }
                                                    } else {
                                                        ServerFriend.saveToRealm(realm, param);
                                                    }
                                                    realm.commitTransaction();
                                                } finally {
                                                    realm.close();
                                                }
                                            }
                                        })
                                        .compose(RxUtilsKt.<ServerFriend>realmTransformer());
                            }
                        })
                        .doOnNext(new Consumer<ServerFriend>() {
                            @Override
                            public void accept(ServerFriend f) {
                                if (MtcExtUtils.Mtc_UserIsValidUid(f.getUid())) {
                                    MtcUserManager.sendLocalInfoAsync((Person) getParamX(), (String) ((RxSource) getParamY()).getParamY());
                                    // paramX of the inner RxSource is needInvitation; a "parent"
                                    // relationship never triggers a friend request.
                                    if ((Boolean) ((RxSource) getParamY()).getParamX() && !TextUtils.equals(f.getRelationship(), "parent")) {
                                        MtcUserManager.sendFriendRequestAsync(f.getUid());
                                    }
                                } else {
                                    MtcUserManager.sendLocalInfoAsync((Person) getParamX(), "InviteFriend");
                                }
                            }
                        })
                        .map(new Function<ServerFriend, Boolean>() {
                            @Override
                            public Boolean apply(ServerFriend f) {
                                return Boolean.TRUE;
                            }
                        })
                        .onErrorReturnItem(Boolean.FALSE)
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                LogUtils.d("ServerFriendManager", "addAsContact result:" + ((Person) getParamX()).getUid() + ", " + aBoolean);
                            }
                        })
                        .zipWith(Observable.just(e), new BiFunction<Boolean, ObservableEmitter, RxSource>() {
                            @Override
                            public RxSource apply(Boolean result, ObservableEmitter emitter) {
                                return new RxSource(emitter, result);
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                ((ObservableEmitter) rxSource.getParamX()).onNext((Boolean) rxSource.getParamY());
                                ((ObservableEmitter) rxSource.getParamX()).onComplete();
                            }
                        })
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) {
                                LogUtils.d("ServerFriendManager", "addAsContact:" + ((Person) getParamX()).getUid());
                            }
                        })
                        .subscribe();
            }
        });
    }

    /**
     * Sets the person's relationType to 16 with sticky 0 on the server, then stores the copy and
     * clears the person's friend request, conversations and call logs in one transaction.
     */
    public static Observable<Boolean> addAsBlock(Person contact) {
        return Observable.create(new RxObservableOnSubscribe(contact) {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ServerFriend f1;
                try (Realm realm = RealmHelper.getInstance()) {
                    ServerFriend realmFriend = getFriend(realm, (Person) getParamX());
                    if (realmFriend != null) {
                        realmFriend = realm.copyFromRealm(realmFriend);
                    }
                    f1 = realmFriend;
                }

                if (f1 == null) {
                    f1 = ((Person) getParamX()).toServerFriend();
                }
                final ServerFriend friend = f1;
                friend.setRelationType(16);
                friend.setRelationship(((Person) getParamX()).getRelationship());
                friend.setSticky(0);
                friend.onServerStart();
                // An add is tried first; reason 2008 falls back to an update of the same copy, and
                // any other error ends as FALSE.
                RxMtcBuddy.Mtc_BuddyAddRelation(friend)
                        .onErrorResumeNext(new RxFunction(friend) {
                            @Override
                            public Object apply(Object o) {
                                return apply((Throwable) o);
                            }

                            public ObservableSource apply(Throwable throwable) {
                                if (((JTException) throwable).getReason() == 2008) {
                                    return RxMtcBuddy.Mtc_BuddyUpdateRelation((ServerFriend) getParamX());
                                }
                                return Observable.error(throwable);
                            }
                        })
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String serverTime) {
                                ServerFriend.refreshBaseTime(serverTime);
                            }
                        })
                        .zipWith(Observable.just(friend), new BiFunction<String, ServerFriend, ServerFriend>() {
                            @Override
                            public ServerFriend apply(String serverTime, ServerFriend f) {
                                return f;
                            }
                        })
                        .doOnNext(new Consumer<ServerFriend>() {
                            @Override
                            public void accept(ServerFriend f) {
                                f.onServerComplete();
                            }
                        })
                        .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                            @Override
                            public ObservableSource<ServerFriend> apply(final ServerFriend f) {
                                return Observable.just(f)
                                        .doOnNext(new Consumer<ServerFriend>() {
                                            @Override
                                            public void accept(ServerFriend param) {
                                                Realm realm = RealmHelper.getInstance();
                                                try {
                                                    // The row write and the cleanup share one
                                                    // transaction, so a failure cancels both. The
                                                    // failure is swallowed, though, so the observable
                                                    // still emits TRUE.
                                                    realm.beginTransaction();
                                                    try {
                                                        realm.copyToRealmOrUpdate(f);
                                                        onRemoveContactInTransaction(realm, (Person) getParamX());
                                                        realm.commitTransaction();
                                                    } catch (Throwable ee) {
                                                        if (realm.isInTransaction()) {
                                                            realm.cancelTransaction();
                                                        }
                                                    }
                                                } finally {
                                                    realm.close();
                                                }
                                            }
                                        })
                                        .compose(RxUtilsKt.<ServerFriend>realmTransformer());
                            }
                        })
                        .map(new Function<ServerFriend, Boolean>() {
                            @Override
                            public Boolean apply(ServerFriend f) {
                                return Boolean.TRUE;
                            }
                        })
                        .onErrorReturnItem(Boolean.FALSE)
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                LogUtils.d("ServerFriendManager", "addAsBlock result:" + ((Person) getParamX()).getUid() + ", " + aBoolean);
                            }
                        })
                        .zipWith(Observable.just(new WeakReference<>(e)), new BiFunction<Boolean, WeakReference, RxSource>() {
                            @Override
                            public RxSource apply(Boolean result, WeakReference ref) {
                                return new RxSource(ref, result);
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                if (((WeakReference) rxSource.getParamX()).get() != null) {
                                    ((ObservableEmitter) ((WeakReference) rxSource.getParamX()).get()).onNext((Boolean) rxSource.getParamY());
                                }
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                if (((WeakReference) rxSource.getParamX()).get() != null) {
                                    ((ObservableEmitter) ((WeakReference) rxSource.getParamX()).get()).onComplete();
                                }
                            }
                        })
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) {
                                LogUtils.d("ServerFriendManager", "addAsBlock:" + ((Person) getParamX()).getUid());
                            }
                        })
                        .subscribe();
            }
        });
    }

    /**
     * Sets the person's relationType to 15 with sticky 0. An update is tried first and reason 2007
     * falls back to an add. Local cleanup runs only when the copy's recommendFlag was 13 before
     * completion.
     */
    public static Observable<Boolean> addAsStranger(Person contact) {

        return Observable.create(new RxObservableOnSubscribe(contact) {
            @Override
            public void subscribe(final ObservableEmitter e) {
                ServerFriend f1;
                try (Realm realm = RealmHelper.getInstance()) {
                    ServerFriend realmFriend = getFriend(realm, (Person) getParamX());
                    if (realmFriend != null) {
                        realmFriend = realm.copyFromRealm(realmFriend);
                    }
                    f1 = realmFriend;
                }

                if (f1 == null) {
                    f1 = ((Person) getParamX()).toServerFriend();
                }
                final ServerFriend friend = f1;
                friend.setRelationType(15);
                friend.setRelationship(((Person) getParamX()).getRelationship());
                friend.setSticky(0);
                friend.onServerStart();
                RxMtcBuddy.Mtc_BuddyUpdateRelation(friend)
                        .onErrorResumeNext(new RxFunction(friend) {
                            @Override
                            public Object apply(Object o) {
                                return apply((Throwable) o);
                            }

                            public ObservableSource apply(Throwable throwable) {
                                if (((JTException) throwable).getReason() == 2007) {
                                    return RxMtcBuddy.Mtc_BuddyAddRelation((ServerFriend) getParamX());
                                }
                                return Observable.error(throwable);
                            }
                        })
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String serverTime) {
                                ServerFriend.refreshBaseTime(serverTime);
                            }
                        })
                        .zipWith(Observable.just(friend), new BiFunction<String, ServerFriend, ServerFriend>() {
                            @Override
                            public ServerFriend apply(String serverTime, ServerFriend f) {
                                return f;
                            }
                        })
                        .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                            @Override
                            public ObservableSource<ServerFriend> apply(final ServerFriend f) {
                                return Observable.just(f)
                                        .doOnNext(new Consumer<ServerFriend>() {
                                            @Override
                                            public void accept(ServerFriend param) {
                                                // Read before onServerComplete runs, so it reflects
                                                // the flag as it was when the request was built.
                                                boolean wasFriend = param.getRecommendFlag() == 13;
                                                f.onServerComplete();
                                                Realm realm = RealmHelper.getInstance();
                                                try {
                                                    realm.beginTransaction();
                                                    try {
                                                        // The row write and the optional cleanup share one
                                                        // transaction; a failure cancels both but is
                                                        // swallowed, so TRUE is still emitted.
                                                        realm.copyToRealmOrUpdate(f);
                                                        if (wasFriend) {
                                                            onRemoveContactInTransaction(realm, (Person) getParamX());
                                                        }
                                                        realm.commitTransaction();
                                                    } catch (Throwable ee) {
                                                        if (realm.isInTransaction()) {
                                                            realm.cancelTransaction();
                                                        }
                                                    }
                                                } finally {
                                                    realm.close();
                                                }
                                            }
                                        })
                                        .compose(RxUtilsKt.<ServerFriend>realmTransformer());
                            }
                        })
                        .map(new Function<ServerFriend, Boolean>() {
                            @Override
                            public Boolean apply(ServerFriend f) {
                                return Boolean.TRUE;
                            }
                        })
                        .onErrorReturnItem(Boolean.FALSE)
                        .doOnNext(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                LogUtils.d("ServerFriendManager", "addAsStranger result:" + ((Person) getParamX()).getUid() + ", " + aBoolean);
                            }
                        })
                        .zipWith(Observable.just(new WeakReference<>(e)), new BiFunction<Boolean, WeakReference, RxSource>() {
                            @Override
                            public RxSource apply(Boolean result, WeakReference ref) {
                                return new RxSource(ref, result);
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                if (((WeakReference) rxSource.getParamX()).get() != null) {
                                    ((ObservableEmitter) ((WeakReference) rxSource.getParamX()).get()).onNext((Boolean) rxSource.getParamY());
                                }
                            }
                        })
                        .doOnNext(new Consumer<RxSource>() {
                            @Override
                            public void accept(RxSource rxSource) {
                                if (((WeakReference) rxSource.getParamX()).get() != null) {
                                    ((ObservableEmitter) ((WeakReference) rxSource.getParamX()).get()).onComplete();
                                }
                            }
                        })
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable d) {
                                LogUtils.d("ServerFriendManager", "addAsStranger:" + ((Person) getParamX()).getUid());
                            }
                        })
                        .subscribe();
            }
        });
    }

    /**
     * Deletes the person's row and related local data in one transaction; no server request is
     * made here. TRUE is emitted whether or not a row was found or the delete succeeded, provided
     * the emitter is still reachable.
     */
    public static Observable<Boolean> removeFriend(Person contact) {
        return Observable.create(new RxObservableOnSubscribe(contact) {
            @Override
            public void subscribe(final ObservableEmitter e) {
                Observable.just((Person) getParamX())
                        .doOnNext(new Consumer<Person>() {
                            @Override
                            public void accept(Person friend) {
                                try (Realm realm = RealmHelper.getInstance()) {
                                    // getFriend runs with its default create flag and before any
                                    // transaction, so its own writes commit separately.
                                    ServerFriend realmFriend = getFriend(realm, friend);
                                    if (realmFriend != null) {
                                        realm.beginTransaction();
                                        try {
                                            realmFriend.deleteFromRealm();
                                            onRemoveContactInTransaction(realm, friend);
                                            realm.commitTransaction();
                                        } catch (Throwable ee) {
                                            if (realm.isInTransaction()) {
                                                realm.cancelTransaction();
                                            }
                                        }
                                    }
                                }
                            }
                        })
                        .compose(RxUtilsKt.<Person>realmTransformer())
                        .zipWith(Observable.just(new WeakReference<>(e)), new BiFunction<Person, WeakReference, WeakReference>() {
                            @Override
                            public WeakReference apply(Person person, WeakReference ref) {
                                return ref;
                            }
                        })
                        .doOnNext(new Consumer<WeakReference>() {
                            @Override
                            public void accept(WeakReference ref) {
                                if (ref.get() != null) {
                                    ((ObservableEmitter) ref.get()).onNext(Boolean.TRUE);
                                    ((ObservableEmitter) ref.get()).onComplete();
                                }
                            }
                        })
                        .subscribe();
            }
        });
    }

    /**
     * Precondition: realm is already in a write transaction, since deleteFromRealm needs one.
     * Every lookup uses the person's uid only, and the ServerFriend row itself is left to the
     * caller.
     */
    public static void onRemoveContactInTransaction(Realm realm, Person person) {
        RealmObject request = FriendRequestHelpers.getFriendRequest(realm, person.getUid());
        RealmObject callConversation = CallConversationManager.getConversationByUidOrUri(realm, person.getUid());
        RealmObject jtConversation = JTConversationManager.INSTANCE.getConversationByUidOrUri(realm, person.getUid());
        // Every call log with this uid is deleted, not just the newest one.
        RealmResults<CallLog> callLogs = realm.where(CallLog.class).equalTo("uid", person.getUid()).findAll();
        if (request != null || callConversation != null || jtConversation != null || !callLogs.isEmpty()) {
            if (request != null) {
                request.deleteFromRealm();
            }
            if (callConversation != null) {
                callConversation.deleteFromRealm();
            }
            if (jtConversation != null) {
                jtConversation.deleteFromRealm();
            }
            if (!callLogs.isEmpty()) {
                callLogs.deleteAllFromRealm();
            }
        }
    }

    /**
     * Unlike getFriendListQuery, rows are neither sorted nor filtered against the current user's
     * uid. async picks findAllAsync, whose results start empty.
     */
    public static RealmResults<ServerFriend> getParent(Realm realm, boolean async) {
        RealmQuery<ServerFriend> query = realm
                .where(ServerFriend.class)
                .equalTo("relationType", 13)
                .equalTo("relationship", "parent");
        if (async) {
            return query.findAllAsync();
        }
        return query.findAll();
    }

    // Rethrows the original throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no ClassCastException occurs and the throwable
        // leaves unwrapped. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
