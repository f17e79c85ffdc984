/*
 * Runs group operations against the group server through RxMtcGroup and mirrors each result into
 * the local Realm database as RxJava pipelines. Values move between steps in RxSource and
 * RxParameter holders, read back with getParamX/Y/Z. Many steps attach data by zipping with a
 * one-shot Observable.just. A server change is sent first and the local database is updated after
 * it succeeds. Member-changing calls are wrapped by serverMemberTimeTransformer, which runs the
 * local follow-up and then raises a local group-changed event. Request bodies come from the shared
 * JSON helpers near the end, and most public calls turn any error into a false result.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.db.JTServerGroupUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.family.JTFamilyPremiumManager;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.GroupOperationExceptionUtils;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract and without fields, with every member static, so it serves only as a namespace for the
 * pipelines below.
 */
public abstract class MtcGroupManager {

    /**
     * Creates a group and emits the saved ServerGroup. Only the "family" category goes through a
     * refresh-and-reuse path, so a user ends up with at most the one own family group that the
     * refreshed data shows.
     */
    public static Observable<ServerGroup> createNewGroup(final Context context, String groupName, String category,
                                                         final List<Person> sourceMembers) {
        if ("family".equals(category)) {
            // Reuse the own family group if the refreshed server state already has one.
            return refreshGroupList(JTProfileManager.getInstance().getServerGroupUpdateTime())
                .doOnNext(success -> {
                    // refreshGroupList never errors and reports failure as false, so this turns
                    // that false into an error. createNewGroup has no error fallback, so the error
                    // reaches the caller and the later steps are skipped.
                    if (!success) {
                        throw Exceptions.propagate(new JTException("create family fail by refresh group list fail"));
                    }
                })
                .observeOn(RxSchedulers.Companion.realmThread())
                .map(aBoolean -> loadFamilyGroupCopies(aBoolean))
                .observeOn(RxSchedulers.Companion.mainThread())
                .flatMap(refreshedFamilies -> refreshFamilyGroupMembers(refreshedFamilies))
                .observeOn(RxSchedulers.Companion.realmThread())
                .map(result -> loadOwnFamilyGroupSource(result))
                .observeOn(RxSchedulers.Companion.mainThread())
                    .flatMap(source -> createFamilyOrReuse(context, groupName, category, sourceMembers, source));
        }
        // Every category other than "family" goes straight to the server create.
        return createNewGroupImpl(context, groupName, category, sourceMembers);
    }

    /**
     * The flag is ignored. Copies are taken with copyFromRealm because the Realm closes when the
     * try block ends, and the list must stay readable afterwards on the main-thread step.
     */
    private static List<ServerGroup> loadFamilyGroupCopies(Boolean found) {
        try (Realm realm = RealmHelper.getInstance()) {
            List<ServerGroup> groups = CollectionsKt.arrayListOf();
            RealmResults<ServerGroup> familyGroups = ServerGroupHelpers.getAllFamilyGroup(realm);
            for (ServerGroup familyGroup : familyGroups) {
                groups.add(realm.copyFromRealm(familyGroup));
            }
            return groups;
        }
    }

    private static ObservableSource<Boolean> refreshFamilyGroupMembers(List<ServerGroup> refreshedFamilies) {
        // When no family groups are stored locally, false is emitted at once, so the chain still
        // goes on to the own-family lookup.
        if (refreshedFamilies.isEmpty()) {
            return Observable.just(false);
        }
        // Refreshes every family group's members concurrently. takeLast(1) waits for all of them
        // and passes on only the last result. Each refresh already maps its own errors to false,
        // so one failing group does not stop the others.
        return Observable.fromIterable(refreshedFamilies)
            .flatMap(group -> refreshMemberList(group.getId(), -1))
            .takeLast(1);
    }

    /**
     * The incoming flag is not used. The RxSource pairs "found" with an unmanaged copy of the own
     * family group, or with null when there is none.
     */
    private static RxSource<Boolean, ServerGroup, ?> loadOwnFamilyGroupSource(Boolean result) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup selfFamilyGroup = ServerGroupHelpers.getOwnFamilyGroup(realm);
            if (selfFamilyGroup != null) {
                return new RxSource<>(true, realm.copyFromRealm(selfFamilyGroup));
            }
            return new RxSource<>(false, null);
        }
    }

    private static ObservableSource<ServerGroup> createFamilyOrReuse(Context context, String groupName, String category,
                                                                     List<Person> sourceMembers,
                                                                     RxSource<Boolean, ServerGroup, ?> source) {
        // When an own family group exists it is emitted as the result and no server create
        // happens.
        if (source.getParamX()) {
            return Observable.just(source.getParamY());
        }
        return createNewGroupImpl(context, groupName, category, sourceMembers);
    }

    public static Observable<ServerGroup> createNewGroupImpl(final Context context, String groupName, String category,
                                                             final List<Person> sourceMembers) {
        // Steps in order: build the request and call Mtc_GroupCreate, attach the Context, then
        // parse the response, save the group, send the created message and emit the group.
        return Observable.just(new RxSource<>(groupName, category, sourceMembers))
            .flatMap(source -> buildGroupCreateRequest(source))
            .zipWith(Observable.just(context), (s, c) -> new RxSource<RxSource<String, List<ServerMember>, ?>, Context, Object>(s, c))
            .flatMap(source -> saveAndNotifyNewGroup(source));
    }

    /**
     * Turns the (name, category, persons) triple into a server create call, then pairs the
     * server's response string with the ServerMember list that was sent.
     */
    private static ObservableSource<RxSource<String, List<ServerMember>, ?>> buildGroupCreateRequest(
        RxSource<String, String, List<Person>> category) {
        // Works on a copy, so the caller's list is never changed. A null list is treated as empty.
        List<Person> members = new ArrayList<>();
        if (category.getParamZ() != null) {
            members.addAll(category.getParamZ());
        }
        Person profile = Person.create(JTProfileManager.getInstance().toServerFriend());
        // Relies on Person equality to avoid adding the current user twice; when missing, the user
        // is inserted first. For example, [Ann, Bob] becomes [Me, Ann, Bob].
        if (!members.contains(profile)) {
            members.add(0, profile);
        }
        List<ServerMember> serverMembers = new ArrayList<>();
        for (Person member : members) {
            ServerMember serverMember = new ServerMember();
            serverMember.setUid(member.getUid());
            serverMember.setName(member.getDisplayName());
            serverMember.setSortKey(StringUtils.toPinyin(member.getDisplayName()));
            // The current user's own entry gets relation type 257 and every other member gets 259.
            // The same 257 value is given to the new owner when an owner leaves.
            serverMember.setRelationType(TextUtils.equals(member.getUid(), JTProfileManager.getInstance().getUeUid())
                    ? 257 : 259);
            serverMembers.add(serverMember);
        }
        String properties = MtcGroupManager.serverMember2Json(serverMembers).toString();
        String name = category.getParamX();
        if (TextUtils.isEmpty(name)) {
            // Without a given name the group is named after its members.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < serverMembers.size(); i++) {
                ServerMember member = serverMembers.get(i);
                sb.append(member.getDisplayName());
                if (i < serverMembers.size() - 1) {
                    sb.append(",");
                }
            }
            name = sb.toString();
            // Caps the generated name at 32 characters. For example, "Me,Ann,Bob" (10 chars) is
            // kept whole, while a 40-character join keeps only its first 32.
            if (name.length() > 32) {
                name = name.substring(0, 32);
            }
        }
        return Observable.just(new RxSource<>(name, category.getParamY(), properties))
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(p -> callGroupCreate(p))
            .zipWith(Observable.just(serverMembers), (s, m) -> new RxSource<>(s, m));
    }

    private static ObservableSource<String> callGroupCreate(RxSource<String, String, String> params) {
        // The three arguments are the final name, the category and the JSON array of members built
        // above.
        return RxMtcGroup.Mtc_GroupCreate(params.getParamX(), params.getParamY(), params.getParamZ());
    }

    private static ObservableSource<ServerGroup> saveAndNotifyNewGroup(
        RxSource<RxSource<String, List<ServerMember>, ?>, Context, ?> source) {
        // The group is saved before the created message is sent, because doOnNext runs after
        // saveNewGroupAndReturn emits. The Context zipped in is the one captured by
        // createNewGroupImpl.
        return Observable.just(source)
            .map(s -> parseGroupFromResponse(s))
            .flatMap(serverGroup -> saveNewGroupAndReturn(serverGroup))
            .zipWith(Observable.just(source.getParamY()), (output, c) -> new RxSource<>(output, c))
            .doOnNext(s -> sendGroupCreatedMessage(s))
            .map(output -> output.getParamX());
    }

    private static ServerGroup parseGroupFromResponse(
        RxSource<RxSource<String, List<ServerMember>, ?>, Context, ?> source) throws JSONException {
        // The response is parsed into JTServerGroupProperties. A null parse result fails
        // requireNonNull, and the resulting exception errors the create stream.
        JTServerGroupProperties mtcGroup = JSONHelper.fromJson(source.getParamX().getParamX(),
            JTServerGroupProperties.class);
        Objects.requireNonNull(mtcGroup);
        ServerGroup serverGroup = new ServerGroup();
        serverGroup.setId(mtcGroup.getRid());
        serverGroup.setName(mtcGroup.getProperties().getName());
        serverGroup.setSortKey(StringUtils.toPinyin(mtcGroup.getProperties().getName()));
        serverGroup.setUpdateTime(mtcGroup.getUpdateTime());
        serverGroup.setPermission(mtcGroup.getProperties().getPermission());
        // The tag is a JSON string. A missing "category" becomes "" and a missing "vipDue" becomes
        // 0 through optString/optLong. A non-JSON tag throws JSONException, which errors the
        // stream.
        if (!TextUtils.isEmpty(mtcGroup.getProperties().getTag())) {
            JSONObject tag = new JSONObject(mtcGroup.getProperties().getTag());
            serverGroup.setCategory(tag.optString("category"));
            serverGroup.setVipDue(tag.optLong("vipDue"));
        }
        List<ServerMember> serverMembers = source.getParamX().getParamY();
        for (ServerMember serverMember : serverMembers) {
            // Member ids are derived from the new group id and the member uid, so they can only be
            // set after the server has returned the id.
            serverMember.setId(ServerMember.generateId(serverGroup.getId(), serverMember.getUid()));
        }
        // The members attached here are the ones sent in the request, not a list read back from
        // the server.
        serverGroup.setUnManagedServerMembers(serverMembers);
        return serverGroup;
    }

    private static ObservableSource<ServerGroup> saveNewGroupAndReturn(ServerGroup serverGroup) {
        // Waits for the first emission of saveNewGroup and then emits the group object itself. If
        // the save emits nothing, no group is emitted.
        return ServerGroupHelpers.saveNewGroup(serverGroup)
            .zipWith(Observable.just(serverGroup), (s, g) -> g);
    }

    private static void sendGroupCreatedMessage(RxSource<ServerGroup, Context, ?> output) {
        ServerGroup serverGroup = output.getParamX();
        CallLog groupCreatedCallLog = InfoGroupCallLogUtils.generateGroupCreatedCallLog(output.getParamY(), serverGroup);
        MtcUserManager.sendGroupInfoMessage(groupCreatedCallLog);
    }

    /**
     * Leaves the group on the server, deletes it locally, then handles family membership, and
     * finally emits the group id.
     */
    public static Observable<String> leaveGroup(final ServerGroup group) {
        return Observable.just(group)
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(g -> buildLeaveRequest(g))
            .zipWith(Observable.just(group.getId()), (s, id) -> id)
            .doOnNext(groupId -> removeLocalGroup(groupId))
            .zipWith(Observable.just(new RxSource<>(group.getId(), group.isFamily(), group.getVipDue())),
                (id, source) -> source)
            .map(source -> handleFamilyLeave(source));
    }

    private static ObservableSource<?> buildLeaveRequest(ServerGroup group) throws JSONException {
        // With one member or fewer (only the current user), the group is removed outright instead
        // of the user leaving it.
        if (group.getServerMembers().size() <= 1) {
            return RxMtcGroup.Mtc_GroupRemove(group.getId());
        }
        ServerMember owner = group.getOwner();
        // The current user is always listed for removal. ListToUpdate is added only for the owner
        // handover below.
        JSONArray remove = MtcGroupManager.removeMembersJson(JTProfileManager.getInstance().getUeUid());
        JSONArray add = null;
        // An owner who leaves hands the group over to the next owner.
        if (owner != null && TextUtils.equals(owner.getUid(), JTProfileManager.getInstance().getUeUid())) {
            ServerMember member = group.getNextOwner();
            ServerMember addMember = new ServerMember();
            addMember.setUid(member.getUid());
            addMember.setName(member.getName());
            addMember.setRelationType(257);
            add = MtcGroupManager.serverMember2Json(CollectionsKt.arrayListOf(addMember));
        }
        JSONObject update = new JSONObject();
        if (add != null) {
            update.put("ListToUpdate", add);
        }
        // Example body when the owner leaves:
        // {"ListToUpdate":[{"UserUri":…,"RelationType":257,…}],"ListToRemove":[…]}. A non-owner
        // sends only ListToRemove.
        update.put("ListToRemove", remove);
        return RxMtcGroup.Mtc_GroupSetRelations(group.getId(), update.toString());
    }

    private static void removeLocalGroup(String groupId) {
        try (Realm instance = RealmHelper.getInstance()) {
            // The delete runs in an asynchronous transaction, so the pipeline goes on without
            // waiting for it to finish.
            instance.executeTransactionAsync(realm -> {
                JTServerGroupUtils.INSTANCE.removeServerGroupInTransaction(realm, true, groupId);
            });
        }
    }

    private static String handleFamilyLeave(RxSource<String, Boolean, Long> source) {
        // For a family group, the stored vipDue is passed to the premium manager's member-due
        // removal. Either way the group id is emitted.
        if (source.getParamY()) {
            JTFamilyPremiumManager.removeFamilyMemberDue(source.getParamZ());
        }
        return source.getParamX();
    }

    /**
     * Removes the whole group on the server and emits its id once the server accepts. The local
     * delete is then started without waiting for it to finish.
     */
    public static Observable<String> dismissGroup(final ServerGroup group) {
        return Observable.just(group.getId())
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(id -> RxMtcGroup.Mtc_GroupRemove(id))
            .zipWith(Observable.just(group.getId()), (s, id) -> id)
            .doOnNext(groupId -> removeDismissedGroup(groupId));
    }

    private static void removeDismissedGroup(final String groupId) {
        try (Realm instance = RealmHelper.getInstance()) {
            instance.executeTransactionAsync(realm -> {
                JTServerGroupUtils.INSTANCE.removeServerGroupInTransaction(realm, true, groupId);
            });
        }
    }

    /**
     * Fetches group-list changes since updateTime and applies them locally. Any failure becomes a
     * single false, so callers see a Boolean result and never an error.
     */
    public static Observable<Boolean> refreshGroupList(long updateTime) {
        return Observable.just(updateTime)
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(t -> refreshGroupRemote(t))
            .flatMap(info -> applyRefreshInfo(info))
            .onErrorReturnItem(false);
    }

    private static ObservableSource<String> refreshGroupRemote(Long time) {
        // A null group id asks for the group list, while refreshMembersRemote passes a group id to
        // fetch that group's members.
        return RxMtcGroup.Mtc_GroupRefresh(null, time);
    }

    private static ObservableSource<Boolean> applyRefreshInfo(String info) {
        // A response that parses to null fails requireNonNull inside flatMap, and refreshGroupList
        // then reports it as false.
        GroupRefreshInfo refreshInfo = JSONHelper.fromJson(info, GroupRefreshInfo.class);
        Objects.requireNonNull(refreshInfo);
        return Observable.just(refreshInfo)
                .doOnNext(r -> JTServerGroupUtils.INSTANCE.handleServerGroupRefreshInfo(r))
                .map(r -> true)
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Refreshes one group's members since updateTime; the family path passes -1. On any error it
     * emits false, and an error meaning the group is gone on the server also deletes the group
     * locally.
     */
    public static Observable<Boolean> refreshMemberList(final String id, long updateTime) {
        return Observable.just(new RxSource<>(id, updateTime))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(source -> refreshMembersRemote(source))
                .flatMap(info -> applyMemberRefreshInfo(info))
                .zipWith(Observable.just(id), (s, g) -> g)
                .map(s -> true)
                .doOnError(new RxConsumer<Throwable>(id) {
                    // RxConsumer carries the group id given at construction, and getParamX()
                    // returns it inside the transaction lambda. doOnError runs before
                    // onErrorReturnItem, so the delete starts before the caller sees false.
                    @Override
                    public void accept(Throwable throwable) {
                        // A group that is gone on the server is dropped locally.
                        if (throwable instanceof JTException) {
                            JTException jtException = (JTException) throwable;
                            // Counts as "group gone" when the JTException reason is 2004, or when
                            // its message detail matches group_id_deleted or org_id_invalid. Other
                            // errors leave the local group in place.
                            if (jtException.getReason() == 2004 || GroupOperationExceptionUtils.checkErrorDetail(
                                    jtException.getMessage(), "group_id_deleted", "org_id_invalid")) {
                                try (Realm instance = RealmHelper.getInstance()) {
                                    instance.executeTransactionAsync(realm -> {
                                        // Passes false as the flag, whereas the leave and dismiss
                                        // paths pass true.
                                        JTServerGroupUtils.INSTANCE.removeServerGroupInTransaction(realm, false, (String) getParamX());
                                    });
                                }
                            }
                        }
                    }
                })
                .onErrorReturnItem(false);
    }

    private static ObservableSource<String> refreshMembersRemote(RxSource<String, Long, ?> source) {
        return RxMtcGroup.Mtc_GroupRefresh(source.getParamX(), source.getParamY());
    }

    private static ObservableSource<?> applyMemberRefreshInfo(String info) {
        GroupRefreshInfo refreshInfo = JSONHelper.fromJson(info, GroupRefreshInfo.class);
        Objects.requireNonNull(refreshInfo);
        // Member changes are applied through ServerGroupHelpers. What that emits decides whether
        // refreshMemberList goes on to emit true.
        return ServerGroupHelpers.handleMemberListRefreshInfo(refreshInfo);
    }

    public static Observable<String> addGroupMembers(final Context context, final String id,
                                                     final List<ServerMember> addMembers) {
        // Sends {"ListToAdd":[…]} for the given members. The transformer then fetches the members
        // and sends the add call log before the group-changed event is raised. Emits the group id.
        return Observable.just(addMembers)
            .map(members -> buildAddMembersJson(members))
            .zipWith(Observable.just(id), (relations, gid) -> new RxSource<>(gid, relations))
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(source -> setRelationsForAdd(source))
            .compose(serverMemberTimeTransformer(id, info -> handleAddedMembers(context, id, addMembers, info)))
            .zipWith(Observable.just(id), (s, g) -> g);
    }

    private static String buildAddMembersJson(List<ServerMember> addMembers) throws JSONException {
        JSONObject update = new JSONObject();
        update.put("ListToAdd", MtcGroupManager.serverMember2Json(addMembers));
        return update.toString();
    }

    private static ObservableSource<String> setRelationsForAdd(RxSource<String, String, ?> data) {
        return RxMtcGroup.Mtc_GroupSetRelations(data.getParamX(), data.getParamY());
    }

    /**
     * The server's response text is not used here. The local work depends only on the group id and
     * on the members that were added.
     */
    private static ObservableSource<Boolean> handleAddedMembers(Context context, String id, List<ServerMember> addMembers,
                                                                String info) {
        return Observable.just(new RxSource<>(context, id, addMembers))
            .flatMap(source -> fetchMembersFromAdd(source))
            .doOnNext(source -> sendAddCallLog(source))
            .map(s -> true);
    }

    private static ObservableSource<RxSource<Context, String, List<ServerMember>>> fetchMembersFromAdd(
        RxSource<Context, String, List<ServerMember>> source) {
        // Waits for the first emission of the member fetch and then passes on the original triple,
        // so the call log uses the caller's member list.
        return ServerGroupHelpers.fetchGroupMembersFromAdd(source.getParamY(), source.getParamZ())
            .zipWith(Observable.just(source), (s, ser) -> ser);
    }

    private static void sendAddCallLog(RxSource<Context, String, List<ServerMember>> source) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup serverGroup = ServerGroupHelpers.getGroupById(realm, source.getParamY());
            // When the group is not stored locally, no add message is sent, and the pipeline still
            // emits true.
            if (serverGroup != null) {
                CallLog groupAddCallLog = InfoGroupCallLogUtils.generateGroupAddCallLog(source.getParamX(), serverGroup.getId(),
                        serverGroup.getName(), serverGroup.getCategory(), source.getParamZ());
                MtcUserManager.sendGroupInfoMessage(groupAddCallLog);
            }
        }
    }

    /**
     * Accepts an invitation found in a call log's content and stores the group locally. Parsing
     * happens before the Observable is built, so content that parses to null throws from this call
     * itself and never becomes a stream error.
     */
    public static Observable<ServerGroupInviteInfo> acceptGroupInvitation(final Context context, CallLog callLog) {
        ServerGroupInviteInfo inviteInfo = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
        Objects.requireNonNull(inviteInfo);
        return Observable.just(inviteInfo)
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(s -> acceptRelation(s))
            .zipWith(Observable.just(inviteInfo), (s, ii) -> buildGroupFromInvite(s, ii))
            .flatMap(sg -> ServerGroupHelpers.saveNewGroup(sg))
            .zipWith(Observable.just(new RxSource<>(context, callLog, inviteInfo)),
                (v, s) -> s)
            .doOnNext(s -> sendInvitationAcceptedMessage(s))
            .map(s -> s.getParamZ());
    }


    /**
     * The server accept call carries the invitation's apply id. When the invitation names a
     * category it is sent as {"category":…}, and otherwise an empty string is sent.
     */
    public static ObservableSource<Boolean> acceptRelation(ServerGroupInviteInfo inviteInfo) throws JSONException {
        String groupCall = "";
        if (!TextUtils.isEmpty(inviteInfo.getCategory())) {
            JSONObject group = new JSONObject();
            group.put("category", inviteInfo.getCategory());
            groupCall = group.toString();
        }
        return RxMtcGroup.Mtc_GroupAcceptRelation(inviteInfo.getApplyId(), "", groupCall, "").map(s -> true);
    }

    private static ServerGroup buildGroupFromInvite(Boolean success, ServerGroupInviteInfo inviteInfo) {
        ServerGroup group = new ServerGroup();
        group.setId(inviteInfo.getGroupId());
        group.setName(inviteInfo.getGroupName());
        group.setSortKey(StringUtils.toPinyin(inviteInfo.getGroupName()));
        group.setCategory(inviteInfo.getCategory());
        return group;
    }

    private static void sendInvitationAcceptedMessage(RxSource<Context, CallLog, ServerGroupInviteInfo> source) {
        // The invitation's own call log is marked accepted before the accept message is built and
        // sent.
        CallLogManager.markInvitationAsAccepted(source.getParamY().getLogId());
        CallLog sendCallLog = InfoGroupCallLogUtils.generateGroupInvitationAcceptCallLog(source.getParamX(),
                source.getParamZ().getGroupId(), source.getParamZ().getGroupName(), source.getParamZ().getCategory(),
                source.getParamY().getSenderUid(), source.getParamY().getSenderName());
        MtcUserManager.sendGroupInfoMessage(sendCallLog);
    }

    /**
     * Joins a shared group by adding the current user with relation type 259 under their nickname.
     * The invite is read from the call log's user data, and a null parse throws from this call
     * itself. Emits the invite info after the apply-share message is sent.
     */
    public static Observable<ServerGroupInviteInfo> acceptGroupShare(final Context context, CallLog callLog) {
        ServerMember serverMember = new ServerMember();
        serverMember.setUid(JTProfileManager.getInstance().getUeUid());
        serverMember.setName(JTProfileManager.getInstance().getNickName());
        serverMember.setRelationType(259);
        List<ServerMember> addList = new ArrayList<>();
        addList.add(serverMember);
        ServerGroupInviteInfo inviteInfo = JSONHelper.fromJson(callLog.getUserData(), ServerGroupInviteInfo.class);
        Objects.requireNonNull(inviteInfo);
        return Observable.just(addList)
            .map(members -> buildAddMemberJson(members))
            .zipWith(Observable.just(inviteInfo.getGroupId()), (relations, id) -> new RxSource<>(id, relations))
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(source -> setRelationsForShare(source))
            .zipWith(Observable.just(new RxSource<>(context, inviteInfo)), (s, ss) -> ss)
            .doOnNext(source -> sendApplyShareMessage(source))
            .zipWith(Observable.just(inviteInfo), (ss, ii) -> ii);
    }

    private static String buildAddMemberJson(List<ServerMember> members) throws JSONException {
        JSONObject update = new JSONObject();
        update.put("ListToAdd", MtcGroupManager.serverMember2Json(members));
        return update.toString();
    }

    private static ObservableSource<String> setRelationsForShare(RxSource<String, String, ?> source) {
        return RxMtcGroup.Mtc_GroupSetRelations(source.getParamX(), source.getParamY());
    }

    private static void sendApplyShareMessage(RxSource<Context, ServerGroupInviteInfo, ?> source) {
        CallLog callLog = InfoGroupCallLogUtils.generateGroupApplyShareCallLog(source.getParamX(), source.getParamY().getGroupId(),
            source.getParamY().getGroupName(), source.getParamY().getSenderUid(), source.getParamY().getSenderDisplayName());
        MtcUserManager.sendGroupInfoMessage(callLog);
    }

    public static Observable<String> delGroupMembers(final Context context, final ServerGroup serverGroup,
                                                     final List<String> relationUids) {
        // Sends a removal for the given uids and waits for the transformer to fetch the remaining
        // members and send a local remove message. Emits the group id.
        return Observable.just(new RxSource<>(serverGroup, relationUids))
            .map(source -> buildRemoveRequest(source))
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(source -> setRelationsForRemove(serverGroup, relationUids, context, source))
            .zipWith(Observable.just(serverGroup.getId()), (s, id) -> id);
    }

    private static RxSource<String, ServerGroup, List<ServerMember>> buildRemoveRequest(
        RxSource<ServerGroup, List<String>, ?> params) throws JSONException {
        // Example: uids ["a","b"] give {"ListToRemove":[server(a),server(b)]}, with each uid
        // converted by uidLocal2Server.
        JSONArray removeArray = MtcGroupManager.removeMembersJson(params.getParamY().toArray(new String[0]));
        JSONObject update = new JSONObject();
        update.put("ListToRemove", removeArray);
        // Unmanaged copies of the removed members outlive their deletion from the database.
        List<ServerMember> removeList = new ArrayList<>();
        // Copies are made through the group's own Realm, so this step must run on a thread where
        // that managed group can be read.
        Realm realm = params.getParamX().getRealm();
        for (String uid : params.getParamY()) {
            ServerMember member = params.getParamX().getMember(uid);
            removeList.add(realm.copyFromRealm(member));
        }
        return new RxSource<>(update.toString(), params.getParamX(), removeList);
    }

    private static ObservableSource<?> setRelationsForRemove(ServerGroup serverGroup, List<String> list, Context context,
            RxSource<String, ServerGroup, List<ServerMember>> source) {
        // The group id is taken from the holder's group, which is the same serverGroup passed to
        // delGroupMembers.
        return RxMtcGroup.Mtc_GroupSetRelations(source.getParamY().getId(), source.getParamX())
            .compose(serverMemberTimeTransformer(source.getParamY().getId(), info -> handleRemovedMembers(source, serverGroup,
                list, context, info)));
    }

    private static ObservableSource<Boolean> handleRemovedMembers(RxSource<String, ServerGroup, List<ServerMember>> source,
                                                                  ServerGroup serverGroup,
                                                                  List<String> list, Context context, String info) {
        return Observable.just(source.getParamZ())
            .flatMap(members -> fetchMembersFromDelete(serverGroup, list, context, members));
    }

    private static ObservableSource<Boolean> fetchMembersFromDelete(ServerGroup serverGroup, List<String> list, Context context,
                                                                    List<ServerMember> members) {
        // After the member fetch emits, the copied members replace its value, so the call log
        // names members whose database rows may already be gone.
        return ServerGroupHelpers.fetchGroupMembersFromDelete(serverGroup.getId(), list)
            .zipWith(Observable.just(members), (va, ms) -> ms)
            .map(members1 -> buildRemoveCallLog(context, serverGroup, members1))
            .doOnNext(c -> sendLocalRemoveMessage(context, c))
            .map(callLog -> true);
    }

    private static CallLog buildRemoveCallLog(Context context, ServerGroup serverGroup, List<ServerMember> members1) {
        return InfoGroupCallLogUtils.generateGroupRemoveCallLog(context, serverGroup.getId(),
            serverGroup.getName(), serverGroup.getCategory(), members1);
    }

    private static void sendLocalRemoveMessage(Context context, CallLog c) {
        // Uses the local-only send, unlike the add, create and accept paths, which use
        // sendGroupInfoMessage.
        MtcUserManager.sendLocalGroupInfoMessage(c);
    }

    /**
     * Renames on the server, updates the local record and emits what the local update emits. Any
     * error becomes false.
     */
    public static Observable<Boolean> renameGroup(ServerGroup group, final String name) {
        return Observable.just(new RxParameter<>(group, name))
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(p -> renameRemote(p))
            .takeLast(1)
            .zipWith(Observable.just(new RxSource<>(group, name)), (v, p) -> p)
            .flatMap(p -> updateLocalName(p))
            .onErrorReturnItem(false);
    }

    private static ObservableSource<String> renameRemote(RxParameter<ServerGroup, String> source) throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("Name", source.getParamY());
        // The passed group object is changed before the server call. updateGroupProps then sends
        // the new name and sort key, and they stay changed even if the call fails.
        source.getParamX().setName(source.getParamY());
        source.getParamX().setSortKey(StringUtils.toPinyin(source.getParamY()));
        return RxMtcGroup.Mtc_GroupSetProperties(source.getParamX().getId(), properties.toString())
            .zipWith(Observable.just(source.getParamX()), (r, g) -> new RxSource<>(r, g))
            .flatMap(before -> updateGroupPropsFromRename(before))
            .map(before -> before.getParamX());
    }

    private static ObservableSource<RxSource<String, ServerGroup, ?>> updateGroupPropsFromRename(
        RxSource<String, ServerGroup, ?> before) {
        // The result of the property push is discarded and the original (response, group) pair is
        // passed on, so renameRemote still emits the rename response.
        return updateGroupProps(before.getParamY())
            .zipWith(Observable.just(before), (r, b) -> b);
    }

    private static ObservableSource<Boolean> updateLocalName(RxSource<ServerGroup, String, ?> source) {
        return ServerGroupHelpers.updateGroupName(source.getParamX().getId(), source.getParamY());
    }

    /**
     * Sets a member's display name in one group on the server and then locally. Any error,
     * including a null member, gives false.
     */
    public static Observable<Boolean> renameGroupMember(String groupId, final ServerMember member, final String displayName) {
        return Observable.just(new RxSource<>(groupId, member, displayName))
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(p -> updateMemberRelation(p))
            .onErrorReturnItem(false);
    }

    private static ObservableSource<Boolean> updateMemberRelation(
        final RxSource<String, ServerMember, String> source) {
        if (source.getParamY() == null) {
            // Throwing inside flatMap errors the stream, and renameGroupMember maps that error to
            // false.
            throw Exceptions.propagate(new JTException(-113));
        }
        return RxMtcGroup.Mtc_GroupUpdateRelation(source.getParamX(), source.getParamY().getRelationType(),
            source.getParamY().getUid(), source.getParamZ())
            .compose(serverMemberTimeTransformer(source.getParamX(), r -> Observable.just(source)
                .flatMap(info -> updateGroupMemberAliasRequest(info))))
            .map(r -> true);
    }

    private static ObservableSource<?> updateGroupMemberAliasRequest(RxSource<String, ServerMember, String> source) {
        return ServerGroupHelpers.updateGroupMemberAlias(source.getParamX(), source.getParamY().getUid(), source.getParamZ());
    }

    /**
     * Reads the group's properties from the server and copies any difference into the local
     * record. When something changed, the group's individual relation is pushed back. Emits false
     * when nothing changed or on any error.
     */
    public static Observable<Boolean> refreshGroupProperties(String id) {
        return Observable.just(id)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(gid -> RxMtcGroup.Mtc_GroupGetProperties(gid))
                .zipWith(Observable.just(id), (p, gid) -> new RxSource<>(gid, p))
                .flatMap(p -> applyProperties(p))
                .onErrorReturnItem(false);
    }

    private static ObservableSource<Boolean> applyProperties(RxSource<String, String, ?> p) {
        return Observable.just(p)
                .map(params -> parseProperties(params))
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(input -> updateIfChanged(input));
    }

    /**
     * Returns (changed, unmanaged copy). The copy is present only when the database was written,
     * so the push step has a group detached from this closing Realm.
     */
    private static RxSource<Boolean, ServerGroup, ?> parseProperties(RxSource<String, String, ?> params) {
        JTServerGroupProperties properties = JSONHelper.fromJson(params.getParamY(), JTServerGroupProperties.class);
        Objects.requireNonNull(properties);
        String name = properties.getProperties().getName();
        int permission = properties.getProperties().getPermission();
        String groupCall = null;
        long vipDue = 0;
        // Bad tag JSON is swallowed, leaving category null and vipDue 0, which the comparison
        // below then treats as server values.
        try {
            if (!TextUtils.isEmpty(properties.getProperties().getTag())) {
                JSONObject group = new JSONObject(properties.getProperties().getTag());
                groupCall = group.optString("category");
                vipDue = group.optLong("vipDue");
            }
        } catch (Throwable ignore) {
        }
        try (Realm realm = RealmHelper.getInstance()) {
            String category = groupCall;
            // For a family group the local record must exist, or the refresh ends as no change. A
            // member who does not own the family also has the server's vipDue saved as their own
            // member due.
            if ("family".equals(category)) {
                ServerGroup group = ServerGroupHelpers.getGroupById(realm, params.getParamX());
                if (group == null) {
                    return new RxSource<>(false);
                }
                if (!group.isSelfOwner()) {
                    JTFamilyPremiumManager.saveFamilyMemberDue(vipDue);
                }
            }

            // Only a local group whose properties differ from the server's needs an update.
            ServerGroup localGroup = realm.where(ServerGroup.class).equalTo("id", params.getParamX()).beginGroup()
                    .notEqualTo("name", name).or()
                    .notEqualTo("category", category).or()
                    .notEqualTo("permission", permission).or()
                    .notEqualTo("vipDue", vipDue)
                    .endGroup()
                    .findFirst();
            if (localGroup == null) {
                return new RxSource<>(false);
            }

            boolean dbChanged = false;
            realm.beginTransaction();
            try {
                // A name change also refreshes the sort key and the call-log display name inside
                // the same transaction.
                if (!TextUtils.equals(localGroup.getName(), name)) {
                    dbChanged = true;
                    localGroup.setName(name);
                    localGroup.setSortKey(StringUtils.toPinyin(name));
                    CallLogManager.updateDisplayName(realm, localGroup);
                }
                if (!TextUtils.equals(localGroup.getCategory(), category)) {
                    dbChanged = true;
                    localGroup.setCategory(category);
                }
                // The conversation is updated only for name or category changes, so a vipDue-only
                // change does not touch it.
                if (dbChanged) {
                    JTConversationManager.INSTANCE.updateConversationInTransaction(realm, localGroup);
                }
                // vipDue is copied only for groups the user does not own. For an owned group, a
                // local value that differs from the server is left as it is.
                if (localGroup.getVipDue() != vipDue && !localGroup.isSelfOwner()) {
                    dbChanged = true;
                    localGroup.setVipDue(vipDue);
                }
                // Permission is saved without setting dbChanged, so a change to permission alone
                // is stored locally but not pushed back.
                if (localGroup.getPermission() != permission) {
                    localGroup.setPermission(permission);
                }
                realm.commitTransaction();
            } catch (Throwable ignore) {
                // Any failure inside the transaction cancels it, so none of the field changes are
                // kept.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
            return new RxSource<>(dbChanged, dbChanged ? realm.copyFromRealm(localGroup) : null);
        }
    }

    private static ObservableSource<Boolean> updateIfChanged(RxSource<Boolean, ServerGroup, ?> input) {
        if (input.getParamX()) {
            return updateGroupProps(input.getParamY());
        }
        return Observable.just(false);
    }

    /**
     * Pushes the group's name, merged tag and push-info JSON as its individual relation. Emits
     * true on success and false on any error.
     */
    public static Observable<Boolean> updateGroupProps(ServerGroup group) {
        return Observable.just(group)
            .compose(RxUtilsKt.connectTransformer())
            .flatMap(g -> updateIndividualRelation(g))
            .map(r -> true)
            .onErrorReturnItem(false);
    }

    private static ObservableSource<?> updateIndividualRelation(ServerGroup g) {
        return RxMtcGroup.Mtc_GroupUpdateIndividualRelation(g.getId(), g.getName(), createGroupTag(g), createGroupInfo(g));
    }

    /**
     * Writes a new vipDue into the own family group's server tag and then into the local record.
     * Emits false when there is no own family group, when the value is unchanged, or on any
     * failure.
     */
    public static Observable<Boolean> updateOwnFamilyVipDue(long vipDue) {
        return Observable.just(vipDue)
            .map(due -> findOwnFamilyForVip(due))
            .map(source -> buildVipTagRequest(source))
            .flatMap(source -> setPropertiesForVip(source))
            .zipWith(Observable.just(vipDue), (r, due) -> new RxSource<>(r, due))
            .doOnNext(source -> saveVipDueLocal(source))
            .map(source -> true)
            .onErrorReturnItem(false);
    }

    private static RxSource<String, Long, ?> findOwnFamilyForVip(Long due) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup ownFamilyGroup = ServerGroupHelpers.getOwnFamilyGroup(realm);
            // Both "no own family group" and "vipDue already equal" throw, and
            // updateOwnFamilyVipDue turns that into false without calling the server.
            if (ownFamilyGroup != null && ownFamilyGroup.getVipDue() != due) {
                return new RxSource<>(ownFamilyGroup.getId(), due);
            }
            throw Exceptions.propagate(new JTException());
        }
    }

    private static RxSource<String, String, ?> buildVipTagRequest(RxSource<String, Long, ?> source) throws JSONException {
        JSONObject tagObject = new JSONObject();
        tagObject.put("category", "family");
        // Example: due 12345 gives
        // {"Group.Sync.Tag":"{\"category\":\"family\",\"vipDue\":\"12345\"}"}. The tag is nested
        // as a string and vipDue is sent as text.
        tagObject.put("vipDue", String.valueOf(source.getParamY()));
        JSONObject tagObject2 = new JSONObject();
        tagObject2.put("Group.Sync.Tag", tagObject.toString());
        return new RxSource<>(source.getParamX(), tagObject2.toString());
    }

    private static ObservableSource<String> setPropertiesForVip(RxSource<String, String, ?> source) {
        return RxMtcGroup.Mtc_GroupSetProperties(source.getParamX(), source.getParamY());
    }

    private static void saveVipDueLocal(RxSource<String, Long, ?> source) {
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup group = ServerGroupHelpers.getGroupById(realm, source.getParamX());
            // The server has already been updated by this point. When the group is gone locally,
            // nothing is stored and the pipeline still emits true.
            if (group == null) {
                return;
            }
            realm.beginTransaction();
            try {
                group.setVipDue(source.getParamY());
                realm.commitTransaction();
            } catch (Throwable ignore) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    public static Observable<Boolean> refreshAllFamilyGroupProperties() {
        // Emits every stored family group id and then completes. The ids are read while the Realm
        // is open. With no family groups it signals an error, which ends the pipeline as false.
        return Observable.create((ObservableOnSubscribe<String>) e -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmResults<ServerGroup> groups = ServerGroupHelpers.getAllFamilyGroup(realm);
                        if (!groups.isEmpty()) {
                            for (ServerGroup group : groups) {
                                e.onNext(group.getId());
                            }
                            e.onComplete();
                        } else {
                            if (!e.isDisposed()) {
                                e.onError(new JTException("no family group need refresh properties"));
                            }
                        }
                    }
                })
                .flatMap(id -> refreshGroupProperties(id))
                .toList()
                .toObservable()
                .map(s -> true)
                .onErrorReturnItem(false);
    }

    // Runs the follow-up for a relation change, then reports the change as a local group event
    // while passing the original response downstream.
    public static ObservableTransformer<String, String> serverMemberTimeTransformer(
        final String groupId, final Function<String, ObservableSource<?>> transformer) {
        // The follow-up runs first, and only its first emission is zipped. If it completes without
        // emitting, zip emits nothing and the response is dropped. An error in the follow-up skips
        // the event.
        return upstream -> upstream.flatMap(response -> Observable.just(response)
            .flatMap(transformer)
            .zipWith(Observable.just(new RxSource<>(response, groupId)), (r, p) -> p)
            .flatMap(p -> applyRidType(p)));
    }

    /**
     * Builds the group-changed event from the server response, then emits the untouched original
     * response string.
     */
    private static ObservableSource<String> applyRidType(RxSource<String, String, ?> p) throws JSONException {
        final String response = p.getParamX();
        final String groupId = p.getParamY();
        JSONObject object;
        try {
            // A response that is not a JSON object is passed on as it is, and no group-changed
            // event is raised.
            object = new JSONObject(response);
        } catch (Throwable ignore) {
            return Observable.just(response);
        }
        // put returns the same JSONObject, so response2 is the parsed response with "RidType" set
        // to 0.
        final JSONObject response2 = object.put("RidType", 0);
        return Observable.just(response2)
            .zipWith(Observable.just(groupId), (j, id) -> putRid(j, id))
            .doOnNext(r -> notifyGroupChanged(r))
            .zipWith(Observable.just(response), (r, info) -> info);
    }

    private static JSONObject putRid(JSONObject jObject, String id) throws JSONException {
        // An "Rid" already in the response is kept, and only a missing one is filled with the
        // group id.
        if (!jObject.has("Rid")) {
            jObject.put("Rid", id);
        }
        return jObject;
    }

    private static void notifyGroupChanged(JSONObject jsonObject) {
        // Subscribes with no handlers and does not wait, so the result of the event does not
        // affect the pipeline.
        MessageManager.mtcGroupChanged(JTApp.sContext, jsonObject.toString(), true).subscribe();
    }

    /**
     * Example: a member with uid u, type 259 and name Ann becomes
     * [{"UserUri":uidLocal2Server(u),"RelationType":259,"DisplayName":"Ann"}]. Any exception stops
     * the loop, and the entries built so far are returned.
     */
    public static JSONArray serverMember2Json(List<ServerMember> members) {
        JSONArray array = new JSONArray();
        try {
            for (ServerMember member : members) {
                JSONObject item = new JSONObject();
                item.put("UserUri", MtcExtUtils.uidLocal2Server(member.getUid()));
                item.put("RelationType", member.getRelationType());
                item.put("DisplayName", member.getName());
                array.put(item);
            }
        } catch (Exception ignore) {
        }
        return array;
    }

    /**
     * Same shape as serverMember2Json but without RelationType, and the display name comes from
     * the Person.
     */
    public static JSONArray person2Json(List<Person> persons) {
        JSONArray array = new JSONArray();
        try {
            for (Person person : persons) {
                JSONObject item = new JSONObject();
                item.put("UserUri", MtcExtUtils.uidLocal2Server(person.getUid()));
                item.put("DisplayName", person.getDisplayName());
                array.put(item);
            }
        } catch (Exception ignore) {
        }
        return array;
    }

    /**
     * Produces a flat array of server user URIs. No uids give an empty array.
     */
    public static JSONArray removeMembersJson(String... uids) {
        JSONArray array = new JSONArray();
        for (String uid : uids) {
            array.put(MtcExtUtils.uidLocal2Server(uid));
        }
        return array;
    }


    /**
     * Starts from the group's existing tag when it parses as JSON, and from an empty object
     * otherwise, so unknown keys in the tag are kept. mute, sticky, category and vipDue are always
     * overwritten.
     */
    public static String createGroupTag(ServerGroup group) {
        JSONObject tag;
        try {
            tag = new JSONObject(group.getTag());
        } catch (Exception ignore) {
            tag = new JSONObject();
        }
        try {
            tag.put("mute", group.getMute());
            tag.put("sticky", group.getSticky());
            tag.put("category", group.getCategory());
            // vipDue is written as a string, in the same form buildVipTagRequest sends.
            tag.put("vipDue", String.valueOf(group.getVipDue()));
        } catch (JSONException ignore) {
        }
        return tag.toString();
    }

    public static String createGroupInfo(ServerGroup group) {
        JSONObject info = new JSONObject();
        try {
            // Muted groups send ImPush "0" and all others "1".
            info.put("ImPush", group.isMute() ? "0" : "1");
        } catch (JSONException ignore) {
        }
        return info.toString();
    }

}
