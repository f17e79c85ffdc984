/*
 * Builds CallLog records for group events (creation, adding and removing members, dismissal,
 * refused or sent invitations, invitation-approval changes, ownership transfer, sharing and
 * invitation acceptance) and the JSON user-data strings attached to them. Outgoing events use
 * CallLog.newOutCallLog with a Person for the group, an event type string and message text from
 * CallLogUtils, then attach the same JSON as user data and set state 104. The self-removed and
 * dismissal events instead use CallLog.newInCallLog with the operator and event time, and set read
 * state 2. generateJoinGroupQrCodeBody reads the group from Realm to build a join-group QR request
 * body.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.http.model.GetQRCodeBody;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InfoGroupCallLogUtils {

    // 创建群聊
    public static CallLog generateGroupCreatedCallLog(
            Context ctx,
            ServerGroup group
    ) {
        // Members come from the group's unmanaged list, and the current user, matched by uid, is
        // left out so the log lists only the other members.
        List<ServerMember> members = group.getUnManagedServerMembers();
        List<ServerMember> memberList = new ArrayList<>();
        for (ServerMember member : members) {
            if (TextUtils.equals(
                    JTProfileManager.getInstance().getUeUid(),
                    member.getUid())
            ) {
                continue;
            }
            memberList.add(member);
        }
        // The same JSON feeds both the message builder and setUserData, so the text and the stored
        // data describe one member list.
        String userData = serverMemberList2Json(memberList, group.getCategory());
        return CallLog.newOutCallLog(
                Person.create(null, group.getId(), group.getName()),
                "GroupNew",
                CallLogUtils.getGroupCreatedMessage(
                        ctx,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getNickName(),
                        userData,
                        null
                ).toString()
        ).setUserData(userData).setState(104);
    }

    // 添加群成员
    public static CallLog generateGroupAddCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            List<ServerMember> members
    ) {
        // Members are serialized as given, without removing the current user, together with the
        // category.
        String userData = serverMemberList2Json(members, category);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupAdd",
                CallLogUtils.getGroupAddedMessage(
                        ctx,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getNickName(),
                        userData,
                        null
                ).toString()
        ).setUserData(userData).setState(104);
    }

    // 踢出群成员
    public static CallLog generateGroupRemoveCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            List<ServerMember> members
    ) {
        String userData = serverMemberList2Json(members, category);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupRemove",
                CallLogUtils.getGroupRemoveMessage(
                        ctx,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getNickName(),
                        userData,
                        null
                ).toString()
        ).setUserData(userData).setState(104);
    }

    // 自己退出群/被踢出群
    public static CallLog generateGroupSelfRemovedCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            String operatorId,
            String operatorName,
            long time
    ) {
        String userdata = null;
        // Without a category, userdata stays null, and null is passed to both the message builder
        // and the log.
        if (!TextUtils.isEmpty(category)) {
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setCategory(category);
            userdata = JSONHelper.toJson(groupMemberInfo);
        }
        // The operator is recorded as the source, and the caller-supplied event time is stored.
        CallLog log = CallLog.newInCallLog(
                null,
                -1,
                groupId,
                null,
                groupName,
                "GroupRemove",
                CallLogUtils.getGroupRemoveMessage(
                        ctx,
                        operatorId,
                        operatorName,
                        userdata,
                        null).toString(),
                userdata,
                time,
                operatorId,
                operatorName,
                null,
                false
        );
        log.setReadState(2);
        return log;
    }

    // 被群主解散群组
    public static CallLog generateGroupDismissCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            String operatorId,
            String operatorName,
            long time
    ) {
        String userData = null;
        if (!TextUtils.isEmpty(category)) {
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setCategory(category);
            userData = JSONHelper.toJson(groupMemberInfo);
        }
        // Unlike the self-removed log, the user data is not passed to the dismiss message builder;
        // it is only stored on the record.
        CallLog log = CallLog.newInCallLog(
                null,
                -1,
                groupId,
                null,
                groupName,
                "GroupDismiss",
                CallLogUtils.getGroupDismissMessage(
                        ctx,
                        operatorId,
                        operatorName,
                        null).toString(),
                userData,
                time,
                operatorId,
                operatorName,
                null,
                false
        );
        log.setReadState(2);
        return log;
    }

    // 创建群组成员验证
    public static CallLog generateGroupCreateRefusedCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            List<Person> members,
            String status
    ) {
        // Takes Person objects rather than ServerMember. The caller's status string becomes both
        // the log type and an input to the refusal message.
        String userData = personList2Json(members, category);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                status,
                CallLogUtils.getGroupAddRefusedMessage(
                        ctx,
                        userData,
                        status,
                        null).toString()
        ).setUserData(userData).setState(104);
    }

    // 添加群组成员验证
    public static CallLog generateGroupAddRefusedCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            List<ServerMember> members,
            String status
    ) {
        // Same as the create-refused log, but it serializes ServerMember entries.
        String userData = serverMemberList2Json(members, category);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                status,
                CallLogUtils.getGroupAddRefusedMessage(
                        ctx,
                        userData,
                        status,
                        null).toString()
        ).setUserData(userData).setState(104);
    }
    
    // 群邀请审核开关
    public static CallLog generateInvitationApprovalChangedCallLog(
            Context ctx,
            String groupId,
            String groupName,
            int invitationApprovalEnable
    ) {
        // The message is built from the user data alone, with no operator id or name.
        String userData = getInvitationApprovalUserData(invitationApprovalEnable);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupInvitationApproval",
                CallLogUtils.getInvitationApprovalMessage(
                        ctx,
                        userData)
        ).setUserData(userData).setState(104);
    }

    // 群转让
    public static CallLog generateTransferOwnershipCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String newOwnerId,
            String newOwnerName) {
        // Only the new owner's id and name are recorded, and the current user is not stored in the
        // user data.
        String userData = getTransferOwnershipUserData(newOwnerId, newOwnerName);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupTransferOwnership",
                CallLogUtils.getTransferOwnershipMessage(
                        ctx,
                        userData,
                        null).toString()
        ).setUserData(userData).setState(104);
    }

    // 群二维码邀请
    public static CallLog generateGroupApplyShareCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String sharerId,
            String sharerName) {
        // Category is passed as null, so the user data holds only the sharer's id and name,
        // because org.json drops a key put with a null value.
        String userData = getGroupShareApplyUserData(sharerId, sharerName, null);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupApply",
                CallLogUtils.getGroupApplyShareMessage(
                        ctx,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getNickName(),
                        userData,
                        null
                ).toString()
        ).setUserData(userData).setState(104);
    }

    public static String generateGroupShareUserData(ServerGroupInviteInfo groupInviteInfo) {
        // The invite info is serialized once, parsed back and extended. The original JSON text is
        // embedded as the string field infoGroupShareUserData next to infoType "GroupShare", so
        // the result holds the fields both directly and as a nested string.
        String userData = JSONHelper.toJson(groupInviteInfo);
        try {
            JSONObject jsonObject = new JSONObject(userData);
            jsonObject.put("infoGroupShareUserData", userData);
            jsonObject.put("infoType", "GroupShare");
            return jsonObject.toString();
        } catch (JSONException e) {
            // A parse failure is rethrown unchecked rather than ignored as in the other user-data
            // builders.
            throw sneakyThrow(e);
        }
    }

    public static CallLog generateGroupInvitationAcceptCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            String applicantId,
            String applicantName) {
        // The applicant goes into UserUri and DisplayName, and the category is kept here, unlike
        // in the share-apply log.
        String userData = getGroupShareApplyUserData(
                applicantId,
                applicantName,
                category
        );
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupInvitationAccept",
                CallLogUtils.getGroupInvitationAcceptMessage(
                        ctx,
                        JTProfileManager.getInstance().getUeUid(),
                        JTProfileManager.getInstance().getNickName(),
                        userData,
                        null).toString()
        ).setUserData(userData).setState(104);
    }

    public static CallLog generateGroupInvitationSentCallLog(
            Context ctx,
            String groupId,
            String groupName,
            String category,
            List<ServerMember> members) {
        // The message text is built from the member JSON only, and the current user's id is not
        // passed.
        String userdata = serverMemberList2Json(members, category);
        return CallLog.newOutCallLog(
                Person.create(null, groupId, groupName),
                "GroupInvitationSent",
                CallLogUtils.getGroupInvitationSentMessage(
                        ctx,
                        userdata,
                        null
                ).toString()
        ).setUserData(userdata).setState(104);
    }


    public static GetQRCodeBody generateJoinGroupQrCodeBody(String groupId) {
        String groupInfo;
        String senderName;
        // Realm is closed when this block ends, so every value needed afterwards is copied into
        // groupInfo and senderName inside it.
        try (Realm realm = RealmHelper.getInstance()) {
            ServerGroup group = ServerGroupHelpers.getGroupById(realm, groupId);
            // A group id not found in Realm throws NullPointerException here rather than producing
            // an empty invite.
            Objects.requireNonNull(group);
            // The sorted copy of the members is stored on the group before it is wrapped in
            // ServerGroupInviteInfo and serialized.
            group.setUnManagedServerMembers(group.copySortedServerMemberList());
            ServerGroupInviteInfo groupInviteInfo = new ServerGroupInviteInfo(group);
            groupInfo = JSONHelper.toJson(groupInviteInfo);
            senderName = group.getSelf().getDisplayName();
        }
        // The map holds the serialized group and the sender's display name. The body uses 1 as its
        // first argument unless ChannelHelper.isCnPro() is true, and a lifetime of 60*60*24*7 =
        // 604800 seconds.
        Map<String, String> data = new HashMap<>();
        data.put("groupInfo", groupInfo);
        data.put("senderName", senderName);
        // 有效期7天
        return new GetQRCodeBody(
                (!ChannelHelper.isCnPro()) ? 1 : 0,
                "joinGroup",
                data,
                60 * 60 * 24 * 7
        );
    }

    public static String serverMemberList2Json(List<ServerMember> serverMembers, String category) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is ignored, so the result may hold only the fields put before it,
            // down to "{}". A null category leaves that key out.
            jsonObject.put("RelationList", MtcGroupManager.serverMember2Json(serverMembers));
            jsonObject.put("category", category);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject.toString();
    }

    public static String personList2Json(List<Person> persons, String category) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same layout as serverMember2Json output, but the Person objects are converted
            // through MtcGroupManager.person2Json.
            jsonObject.put("RelationList", MtcGroupManager.person2Json(persons));
            jsonObject.put("category", category);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject.toString();
    }

    public static String getInvitationApprovalUserData(int invitationApprovalEnable) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored flag is true exactly when the input is 0: 0 gives
            // {"invitationApprovalEnable":true}, and 1 or any other value gives false.
            jsonObject.put("invitationApprovalEnable", invitationApprovalEnable == 0);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject.toString();
    }

    public static String getTransferOwnershipUserData(String newOwnerId, String newOwnerName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The new owner's name is stored twice, under newGroupOwnerName and DisplayName, with
            // the id under UserUri.
            jsonObject.put("newGroupOwnerName", newOwnerName);
            jsonObject.put("UserUri", newOwnerId);
            jsonObject.put("DisplayName", newOwnerName);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject.toString();
    }

    public static String getGroupShareApplyUserData(String userId, String userName, String category) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null userId, userName or category leaves that key out of the JSON.
            jsonObject.put("UserUri", userId);
            jsonObject.put("DisplayName", userName);
            jsonObject.put("category", category);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject.toString();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as unchecked at the call site, so the JSONException escapes
        // generateGroupShareUserData without a throws clause.
        throw (T) thrown;
    }
}
