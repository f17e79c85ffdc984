/*
 * Stores server-side groups and their members in Realm and keeps related records up to date. The
 * query helpers run on a Realm the caller passes in. The Observable-returning methods each open a
 * Realm through RealmHelper.getInstance() in a try-with-resources, find the group by id, and write
 * inside a begin/commit pair that is cancelled if any Throwable is thrown. Member ids come from
 * ServerMember.generateId(groupId, uid), and names get a pinyin sort key.
 * handleMemberListRefreshInfo is the sync path: it deletes removed members, builds member objects
 * from the refresh info, copies or updates them, prunes members that are absent on a full refresh,
 * and then stamps the group's update time. The InTransaction helpers and copyOrUpdateServerMembers
 * must be called while a transaction is already open on the given Realm.
 */
package com.zenrimex.cyvabex.db;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, and the class is abstract, so it is not instantiated directly and serves
 * only as a holder for these helpers.
 */
public abstract class ServerGroupHelpers {

    // Public
    public static ServerGroup getGroupById(Realm mRealm, String groupId) {
        // getGroupResultsById returns null for a null or closed Realm, hence the null check.
        // first(null) returns null on an empty result instead of throwing, so a missing group also
        // yields null.
        RealmResults<ServerGroup> results = getGroupResultsById(mRealm, groupId, false);
        return results !=null ? results.first(null) : null;
    }

    public static RealmResults<ServerGroup> getGroupResultsById(Realm mRealm, String groupId, boolean async) {
        // Guarding here turns a null or closed Realm into a null result, where where() would
        // otherwise fail. Callers of this method must therefore handle null.
        if (mRealm != null && !mRealm.isClosed()) {
            RealmQuery<ServerGroup> builder = mRealm.where(ServerGroup.class).equalTo("id", groupId);
            // With async set, the results fill in later on Realm's own schedule. They must be
            // loaded before they are read, or they appear empty.
            return async ? builder.findAllAsync() : builder.findAll();
        }
        return null;
    }

    public static RealmResults<ServerMember> getServerMemberList(Realm mRealm, String groupId, boolean async) {
        // Realm's like treats * as any run of characters, and the dot is literal. For groupId "g1"
        // this matches "g1.u5" but not "g10.u5". Results are ordered by relationType, smallest
        // first. Unlike getGroupResultsById, there is no null or closed check on the Realm.
        RealmQuery<ServerMember> builder = mRealm.where(ServerMember.class).like("id", groupId + ".*").sort("relationType", Sort.ASCENDING);
        return async ? builder.findAllAsync() : builder.findAll();
    }

    public static RealmResults<ServerGroup> getAllVisibleGroups(Realm mRealm, boolean async) {
        // No filter is applied, so every stored ServerGroup is returned, ordered by the pinyin
        // sortKey written from the group name.
        RealmQuery<ServerGroup> builder = mRealm.where(ServerGroup.class).sort("sortKey", Sort.ASCENDING);
        return async ? builder.findAllAsync() : builder.findAll();
    }

    public static RealmResults<ServerMember> getAllServerMembers(Realm mRealm) {
        return mRealm.where(ServerMember.class).sort("sortKey", Sort.ASCENDING).findAll();
    }

    public static RealmQuery<ServerGroup> getAllFamilyGroupQuery(Realm realm) {
        // The query is returned unexecuted, so callers can add conditions or choose a sync or
        // async find. The two wrappers below do exactly that.
        return realm.where(ServerGroup.class)
                .equalTo("category", "family")
                .sort("sortKey", Sort.ASCENDING);
    }

    public static RealmResults<ServerGroup> getAllFamilyGroup(Realm realm) {
        return getAllFamilyGroupQuery(realm).findAll();
    }

    public static RealmResults<ServerGroup> getAllFamilyGroupAsync(Realm realm) {
        return getAllFamilyGroupQuery(realm).findAllAsync();
    }

    public static ServerGroup getOwnFamilyGroup(Realm realm) {
        // Scans the family groups in sortKey order and returns the first one the user owns. If
        // none is owned, or no family group exists, it returns null.
        for (ServerGroup serverGroup : getAllFamilyGroup(realm)) {
            if (serverGroup.isSelfOwner()) {
                return serverGroup;
            }
        }
        return null;
    }

    public static Observable<Boolean> updateGroupName(String groupId, String groupName) {
        // The group id and the new name travel in RxSource as paramX and paramY. The lambda reads
        // them back with casts.
        return Observable.just(new RxSource(groupId, groupName))
                .map(rxSource -> {
                    // The Realm is closed when the lambda ends, so only a Boolean leaves this
                    // block and no managed object does.
                    try (Realm realm = RealmHelper.getInstance()) {
                        // The notEqualTo filter makes an unchanged name count as not found.
                        // Renaming group "g1" from "Home" to "Home" finds nothing, returns false,
                        // and writes nothing.
                        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", (String) rxSource.getParamX()).notEqualTo("name", (String) rxSource.getParamY()).findFirst();
                        if (serverGroup == null) {
                            return false;
                        } else {
                            realm.beginTransaction();
                            try {
                                serverGroup.setName((String) rxSource.getParamY());
                                // The sort key is rebuilt from the new name, so the sortKey
                                // ordering in getAllVisibleGroups follows the rename.
                                serverGroup.setSortKey(StringUtils.toPinyin((String) rxSource.getParamY()));
                                // The call log display name is updated in the same transaction, so
                                // it commits or cancels together with the rename.
                                CallLogManager.updateDisplayName(realm, serverGroup);
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                            return true;
                        }
                    }
                }).compose(RxUtilsKt.realmTransformer());
    }

    public static Observable<Boolean> updateGroupMemberAlias(String groupId, String uid, String alias) {
        // RxSource carries the group id, the member uid and the alias as paramX, paramY and
        // paramZ, in that order.
        return Observable.just(new RxSource(groupId, uid, alias))
                .map(rxSource -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", (String)rxSource.getParamX()).findFirst();
                        if (serverGroup == null) {
                            return false;
                        }
                        // The member is searched only within this group's member list. The same
                        // uid in another group is not touched.
                        ServerMember serverMember = serverGroup.getServerMembers().where()
                                .equalTo("uid", (String) rxSource.getParamY())
                                .findFirst();
                        if (serverMember == null) {
                            return false;
                        }
                        realm.beginTransaction();
                        try {
                            // The alias replaces the member's stored name, and its pinyin becomes
                            // the sort key. This affects ordering wherever members are sorted by
                            // sortKey.
                            serverMember.setName((String) rxSource.getParamZ());
                            serverMember.setSortKey(StringUtils.toPinyin((String) rxSource.getParamZ()));
                            CallLogManager.updateDisplayName(realm, serverMember);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                        return true;
                    }
                }).compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Must run inside an open transaction on mRealm, since it creates and edits managed objects. A
     * null list is treated as empty. Each incoming member is matched by id: a missing one is
     * created, and an existing one has its name, sortKey and relationType overwritten only where
     * they differ. Each member is then linked into the group and its call log name refreshed.
     */
    public static void copyOrUpdateServerMembers(Realm mRealm, ServerGroup serverGroup, List<ServerMember> serverMembers) {
        int realmIdSize = serverMembers == null ? 0 : serverMembers.size();
        for (int i = 0; i < realmIdSize; i++) {
            ServerMember newSM = serverMembers.get(i);
            ServerMember oldSM = mRealm.where(ServerMember.class).equalTo("id", newSM.getId()).findFirst();
            if (oldSM == null) {
                // Only id, uid, name, a pinyin sort key from the name, relationType and the friend
                // link are carried into the new record. Any other fields on newSM are not copied.
                ServerMember createdSM = new ServerMember();
                createdSM.setId(newSM.getId());
                createdSM.setUid(newSM.getUid());
                createdSM.setName(newSM.getName());
                createdSM.setSortKey(StringUtils.toPinyin(newSM.getName()));
                createdSM.setRelationType(newSM.getRelationType());
                createdSM.setServerFriend(ServerFriendManager.getFriend(mRealm, Person.create(newSM)));
                oldSM = mRealm.copyToRealm(createdSM);
            } else {
                if (!TextUtils.equals(oldSM.getName(), newSM.getName())) {
                    oldSM.setName(newSM.getName());
                }
                // For existing records the sortKey is copied from the incoming object rather than
                // recomputed. The refresh path builds that key with StringUtils.toPinyin, so it
                // stays consistent there.
                if (!TextUtils.equals(oldSM.getSortKey(), newSM.getSortKey())) {
                    oldSM.setSortKey(newSM.getSortKey());
                }
                if (oldSM.getRelationType() != newSM.getRelationType()) {
                    oldSM.setRelationType(newSM.getRelationType());
                }
            }
            // A RealmList accepts duplicates, so the contains check keeps one entry per member
            // even when the same id arrives twice.
            if (!serverGroup.getServerMembers().contains(oldSM)) {
                serverGroup.getServerMembers().add(oldSM);
            }
            CallLogManager.updateDisplayName(mRealm, oldSM);
        }
    }

    /**
     * Must run inside a transaction, and serverMembers must not be null. Every member of this
     * group whose id is not in the list is deleted from the Realm, not just unlinked. For kept ids
     * {"g1.a"} and group members "g1.a" and "g1.b", only "g1.b" is removed.
     */
    public static void removeNoneExistServerMembersInTransaction(ServerGroup serverGroup, List<ServerMember> serverMembers) {
        List<String> realmIds = new ArrayList<>();
        for (ServerMember serverMember : serverMembers) {
            realmIds.add(serverMember.getId());
        }
        RealmResults<ServerMember> delData = serverGroup.getServerMembers().where()
                .not()
                .in("id", realmIds.toArray(new String[0]))
                .findAll();
        // Logging happens before deleteAllFromRealm because deleted objects become invalid and
        // their uid can no longer be read.
        for (ServerMember serverMember : delData) {
            LogUtils.d("JTServerGroup", "ServerGroup(" + serverGroup.getId() + ") delete serverMember(" + serverMember.getUid() + ")");
        }
        delData.deleteAllFromRealm();
    }

    /**
     * Emits a detached copy of the group, or an error if it is missing. Reading uses
     * ioTransformer, while the writers use realmTransformer.
     */
    public static Observable<ServerGroup> findServerGroup(String groupId) {
        return Observable.just(groupId)
                .map(groupIdNew -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup serverGroup = getGroupById(realm, groupIdNew);
                        if (serverGroup == null) {
                            // Exceptions.propagate wraps the JTException so the map lambda can
                            // throw it. Subscribers then receive it through onError.
                            throw Exceptions.propagate(new JTException(-109));
                        }
                        // copyFromRealm gives an unmanaged copy that stays readable after the
                        // Realm closes at the end of the try. The member list is attached
                        // separately, and setUnManagedServerMembers returns the group that is
                        // emitted.
                        ServerGroup unmanagedServerGroup = realm.copyFromRealm(serverGroup);
                        return unmanagedServerGroup.setUnManagedServerMembers(serverGroup.copySortedServerMemberList());
                    }
                }).compose(RxUtilsKt.ioTransformer());
    }

    public static Observable<Boolean> updatePermission(String groupId, int permission) {
        // The int permission is boxed inside RxSource and cast back to Integer when it is set.
        return Observable.just(new RxSource(groupId, permission))
                .map(rxSource -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // Unlike updateGroupName, there is no equality filter, so the permission
                        // is written even when it is unchanged.
                        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", (String) rxSource.getParamX()).findFirst();
                        if (serverGroup == null) {
                            return false;
                        } else {
                            realm.beginTransaction();
                            try {
                                serverGroup.setPermission((Integer) rxSource.getParamY());
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                            return true;
                        }
                    }
                }).compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Upserts the given members into the group and emits the group id whether or not the group
     * exists. The passed member objects themselves are modified: sort key, uid and id are
     * overwritten.
     */
    public static Observable<String> fetchGroupMembersFromAdd(String groupId, List<ServerMember> serverMembers) {
        return Observable.just(new RxSource(groupId, serverMembers))
                .map(rxSource -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", (String)rxSource.getParamX()).findFirst();
                        if (serverGroup == null) {
                            return (String)rxSource.getParamX();
                        }
                        realm.beginTransaction();
                        try {
                            List<ServerMember> members = (List<ServerMember>) rxSource.getParamY();
                            for (ServerMember member : members) {
                                member.setSortKey(StringUtils.toPinyin(member.getName()));
                                // The server uid is converted to local form before generateId, so
                                // the id is built from the local uid. This matches how ids are
                                // formed in handleMemberListRefreshInfo.
                                member.setUid(MtcExtUtils.uidServer2Local(member.getUid()));
                                member.setId(ServerMember.generateId((String)rxSource.getParamX(), member.getUid()));
                                ServerFriend serverFriend = ServerFriendManager.getFriend(realm, Person.create(member));
                                // A friend link is set only when a friend is found. Otherwise
                                // whatever link the incoming object already held is kept.
                                if (serverFriend != null) {
                                    member.setServerFriend(serverFriend);
                                }
                                // copyToRealmOrUpdate inserts or overwrites by primary key, so
                                // re-adding a known member replaces its stored fields.
                                ServerMember serverMember = realm.copyToRealmOrUpdate(member);
                                if (!serverGroup.getServerMembers().contains(serverMember)) {
                                    serverGroup.getServerMembers().add(serverMember);
                                }
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                        return (String)rxSource.getParamX();
                    }
                }).compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Deletes the group's members whose uid is in the given list and always emits the group id.
     * Uids are matched exactly as given, without the server-to-local conversion used elsewhere.
     */
    public static Observable<String> fetchGroupMembersFromDelete(String groupId, List<String> serverMembers) {
        return Observable.just(new RxSource(groupId, serverMembers))
                .doOnNext(rxSource -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", (String)rxSource.getParamX()).findFirst();
                        if (serverGroup == null) {
                            return;
                        }
                        RealmResults<ServerMember> delData = serverGroup.getServerMembers().where()
                                .in("uid", ((List<String>)rxSource.getParamY()).toArray(new String[0]))
                                .findAll();
                        // Returning early on no matches avoids opening an empty transaction.
                        if (delData.isEmpty()) {
                            return;
                        }
                        for (ServerMember serverMember : delData) {
                            LogUtils.d("JTServerGroup", "ServerGroup(" + serverGroup.getId() + ") delete serverMember(" + serverMember.getUid() + ")");
                        }
                        realm.beginTransaction();
                        try {
                            delData.deleteAllFromRealm();
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                }).map(rxSource -> (String) rxSource.getParamX())
                .compose(RxUtilsKt.realmTransformer());
    }

    public static Observable<Boolean> handleMemberListRefreshInfo(GroupRefreshInfo refreshInfo) {
        return Observable.just(refreshInfo)
                .doOnNext(refreshInfo1 -> {
                    // Removal runs only for a partial update with a non-empty removed list. A full
                    // refresh handles removals later by pruning absent ids.
                    if (refreshInfo1.isIsPartialUpdate() && refreshInfo1.getRemovedRelationList() != null && refreshInfo1.getRemovedRelationList().size() > 0) {
                        try (Realm realm = RealmHelper.getInstance()) {
                            ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", refreshInfo1.getRid()).findFirst();
                            if (serverGroup == null) {
                                return;
                            }
                            List<String> delUids = new ArrayList<>();
                            for (String delId : refreshInfo1.getRemovedRelationList()) {
                                // Removed ids arrive in server form and are converted, so they
                                // match the local uids stored on members.
                                delUids.add(MtcExtUtils.uidServer2Local(delId));
                            }
                            RealmResults<ServerMember> delData = serverGroup.getServerMembers().where()
                                    .in("uid", delUids.toArray(new String[0]))
                                    .findAll();
                            if (delData.isEmpty()) {
                                return;
                            }
                            for (ServerMember serverMember : delData) {
                                LogUtils.d("JTServerGroup", "ServerGroup(" + serverGroup.getId() + ") delete serverMember(" + serverMember.getUid() + ")");
                            }
                            realm.beginTransaction();
                            try {
                                delData.deleteAllFromRealm();
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                    }
                })
                .map(refreshInfo1 -> {
                    // Builds unmanaged members. A partial update yields the added entries followed
                    // by the modified ones, and a full refresh yields every relation. Each member
                    // gets a local uid, an id from the group rid and that uid, the display name,
                    // its pinyin and the relation type.
                    List<ServerMember> serverMembers = new ArrayList<>();
                    if (refreshInfo1.isIsPartialUpdate()) {
                        List<GroupRefreshInfo.RelationListBean> addedList = refreshInfo1.getAddedRelationList();
                        List<GroupRefreshInfo.RelationListBean> modifiedList = refreshInfo1.getUpdatedRelationList();
                        int addListSize = addedList != null ? addedList.size() : 0;
                        int modifyListSize = modifiedList != null ? modifiedList.size() : 0;
                        for (int i = 0; i < addListSize; i++) {
                            ServerMember serverMember = new ServerMember();
                            serverMember.setUid(MtcExtUtils.uidServer2Local(addedList.get(i).getRid()));
                            serverMember.setId(ServerMember.generateId(refreshInfo1.getRid(), serverMember.getUid()));
                            serverMember.setName(addedList.get(i).getDisplayName());
                            serverMember.setSortKey(StringUtils.toPinyin(addedList.get(i).getDisplayName()));
                            serverMember.setRelationType(addedList.get(i).getRelationType());
                            serverMembers.add(serverMember);
                        }
                        for (int i = 0; i < modifyListSize; i++) {
                            ServerMember serverMember = new ServerMember();
                            serverMember.setUid(MtcExtUtils.uidServer2Local(modifiedList.get(i).getRid()));
                            serverMember.setId(ServerMember.generateId(refreshInfo1.getRid(), serverMember.getUid()));
                            serverMember.setName(modifiedList.get(i).getDisplayName());
                            serverMember.setSortKey(StringUtils.toPinyin(modifiedList.get(i).getDisplayName()));
                            serverMember.setRelationType(modifiedList.get(i).getRelationType());
                            serverMembers.add(serverMember);
                        }
                    } else {
                        List<GroupRefreshInfo.RelationListBean> relatonList = refreshInfo1.getRelationList();
                        int relatonListSize = relatonList != null ? relatonList.size() : 0;
                        for (int i = 0; i < relatonListSize; i++) {
                            ServerMember serverMember = new ServerMember();
                            serverMember.setUid(MtcExtUtils.uidServer2Local(relatonList.get(i).getRid()));
                            serverMember.setId(ServerMember.generateId(refreshInfo1.getRid(), serverMember.getUid()));
                            serverMember.setName(relatonList.get(i).getDisplayName());
                            serverMember.setSortKey(StringUtils.toPinyin(relatonList.get(i).getDisplayName()));
                            serverMember.setRelationType(relatonList.get(i).getRelationType());
                            serverMembers.add(serverMember);
                        }
                    }
                    return serverMembers;
                }).zipWith(Observable.just(refreshInfo), (serverMembers, refreshInfo1) -> new RxSource(serverMembers, refreshInfo1))
                .flatMap(rxSource -> {
                    // A partial update that adds or modifies nothing skips the write entirely. A
                    // full refresh still runs the write step even when its list is empty.
                    if (((GroupRefreshInfo)rxSource.getParamY()).isIsPartialUpdate() && ((List<ServerMember>)rxSource.getParamX()).size() == 0) {
                        return Observable.just(true);
                    } else {
                        return Observable.just(rxSource)
                                .doOnNext(rxSource1 -> {
                                    try (Realm realm = RealmHelper.getInstance()) {
                                        ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", ((GroupRefreshInfo)rxSource1.getParamY()).getRid()).findFirst();
                                        if (serverGroup == null) {
                                            return;
                                        }
                                        List<ServerMember> serverMembers2 = (List<ServerMember>)rxSource1.getParamX();
                                        realm.beginTransaction();
                                        try {
                                            copyOrUpdateServerMembers(realm, serverGroup, serverMembers2);
                                            // Pruning absent members applies only to a full
                                            // refresh, where the list is the complete membership.
                                            // A partial list carries only changes and would
                                            // otherwise delete everyone else.
                                            if (!((GroupRefreshInfo)rxSource1.getParamY()).isIsPartialUpdate()) {
                                                removeNoneExistServerMembersInTransaction(serverGroup, serverMembers2);
                                            }
                                            realm.commitTransaction();
                                        } catch (Throwable e) {
                                            if (realm.isInTransaction()) {
                                                realm.cancelTransaction();
                                            }
                                        }
                                    }
                                })
                                .map(rxSource1 -> {
                                    return true;
                                });
                    }
                })
                .zipWith(Observable.just(refreshInfo), (flag, refreshInfo1) -> refreshInfo1)
                .flatMap(refreshInfo1 -> Observable.just(refreshInfo1)
                        .doOnNext(refreshInfo2 -> {
                            try (Realm realm = RealmHelper.getInstance()) {
                                // The notEqualTo filter skips the write when the stored updateTime
                                // already equals the new one.
                                ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", refreshInfo2.getRid()).notEqualTo("updateTime", refreshInfo2.getUpdateTime()).findFirst();
                                if (serverGroup == null) {
                                    return;
                                }
                                realm.beginTransaction();
                                try {
                                    serverGroup.setUpdateTime(refreshInfo2.getUpdateTime());
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        })
                        .map(refreshInfo2 -> {
                            return true;
                        })
                ).compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Only inserts when no group with this id is stored. An existing group is left untouched, and
     * true is still emitted in that case too.
     */
    public static Observable<Boolean> saveNewGroup(ServerGroup serverGroup) {
        return Observable.just(serverGroup)
                .doOnNext(serverGroup1 -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup serverGroup2 = realm.where(ServerGroup.class).equalTo("id", serverGroup1.getId()).findFirst();
                        if (serverGroup2 != null) {
                            return;
                        }
                        realm.beginTransaction();
                        try {
                            ServerGroup managedServerGroup = add2RealmInTransaction(realm, serverGroup1);
                            // A conversation is created or updated up front only for sticky or
                            // family groups. updateConversationInTransaction then runs for every
                            // new group.
                            if (serverGroup1.isSticky() || serverGroup1.isFamily()) {
                                JTConversationManager.INSTANCE.createOrUpdateConversationInTransaction(realm,
                                        serverGroup1.getId(),
                                        serverGroup1.getName(),
                                        serverGroup1.getSticky());
                            }
                            JTConversationManager.INSTANCE.updateConversationInTransaction(realm, serverGroup1);
                            CallLogManager.updateDisplayName(realm, managedServerGroup);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .map(serverGroup1 -> true);
    }

    /**
     * Must run inside an open transaction. It upserts the group and each unmanaged member, links
     * friends and members to the group, makes sure the current user is a member, records the
     * family id for family groups, and attaches the managed group to an existing conversation.
     */
    public static ServerGroup add2RealmInTransaction(Realm mRealm, ServerGroup serverGroup) {
        ServerGroup managedServerGroup = mRealm.copyToRealmOrUpdate(serverGroup);
        LogUtils.d("JTServerGroup", "Add serverGroup:" + serverGroup.getId());

        boolean selfFlag = false;
        List<ServerMember> unManagedServerMembers = serverGroup.getUnManagedServerMembers();
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if (unManagedServerMembers != null) {
            for (ServerMember serverMember : unManagedServerMembers) {
                ServerMember managedServerMember = mRealm.copyToRealmOrUpdate(serverMember);
                managedServerMember.setServerFriend(ServerFriendManager.getFriend(mRealm, Person.create(serverMember)));
                managedServerGroup.getServerMembers().add(managedServerMember);
                // selfFlag records whether the current user's uid was among the supplied members.
                // Once true, the comparison is skipped for the remaining members.
                if (!selfFlag && TextUtils.equals(serverMember.getUid(), profileManager.getUeUid())) {
                    selfFlag = true;
                }
            }
        }
        // Make sure the current user is always a member of the group
        if (!selfFlag) {
            ServerMember serverMember = new ServerMember();
            // The id is built from the group id and the user's uid, so the upsert overwrites any
            // record that already has that id. The user's nickname and its pinyin fill the name
            // and sort key.
            serverMember.setId(ServerMember.generateId(serverGroup.getId(), profileManager.getUeUid()));
            serverMember.setUid(profileManager.getUeUid());
            serverMember.setName(profileManager.getNickName());
            serverMember.setSortKey(StringUtils.toPinyin(profileManager.getNickName()));
            serverMember.setRelationType(259);
            ServerMember managedServerMember = mRealm.copyToRealmOrUpdate(serverMember);
            managedServerGroup.getServerMembers().add(managedServerMember);
        }

        // A family group stored (created, joined, or synced from the group list) is the family the
        // user is in.
        if (serverGroup.isFamily()) {
            profileManager.setFamilyId(serverGroup.getId());
        }

        // Only an existing conversation is linked. If there is none, no conversation is created
        // here.
        Conversation conversation = JTConversationManager.INSTANCE.getConversationByUidOrUri(mRealm, serverGroup.getId());
        if (conversation != null) {
            conversation.setServerGroup(managedServerGroup);
        }

        return managedServerGroup;
    }


}
