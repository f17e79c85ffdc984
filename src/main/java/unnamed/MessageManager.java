/*
 * Static helpers for chat message handling: lists that group message type names, patching stored
 * CallLog rows in Realm, normalizing a group invite JSON, turning a friend-add source into display
 * text, and reacting to group invite and group refresh notifications. handleGroupInviteCompleted
 * either passes an empty JSON object to handleGroupRefresh, when the invite concerns the current
 * user, or asks the group manager to apply a change. handleGroupRefresh may reset the family
 * member due and store a removal or dismissal log, then always schedules the server group refresh
 * on the io scheduler.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.ImGroupInviteCompletedInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;
import kotlin.collections.CollectionsKt;

public abstract class MessageManager {

    /**
     * Some type names sit in more than one list, e.g. "Text" is in both the basic and previewable
     * lists, and "ParentalControlKids" is in both the chat and parental kids lists.
     */
    public static final ArrayList BASIC_MESSAGE_TYPES = CollectionsKt.arrayListOf(new String[]{"Text", "Gif", "Sticker", "Doodle", "ConfSchedule", "GroupShare", "At"});
    public static final ArrayList CHAT_MESSAGE_TYPES = CollectionsKt.arrayListOf(new String[]{"FriendRequest", "NameCard", "Photo", "Movie", "File", "Voice", "Conf", "ConfInvite", "Link", "Link.Photo", "Location", "LiveLocation", "Recall", "React", "ChatHistory", "ParentAccountAdded", "ParentalControl", "ParentalControlKids", "FamilyApply", "ProfileUpdate"});
    public static final ArrayList POLL_MESSAGE_TYPES = CollectionsKt.arrayListOf(new String[]{"Poll", "PollVote", "PollEnd"});
    public static final ArrayList GROUP_EVENT_TYPES = CollectionsKt.arrayListOf(new String[]{"GroupNew", "GroupAdd", "GroupRemove", "GroupDismiss", "GroupNameChanged", "GroupAddRefusedStranger", "GroupAddRefusedBlock", "GroupInvitationApproval", "GroupTransferOwnership", "GroupApply", "GroupInvitationAccept", "GroupInvitationSent"});
    public static final ArrayList PARENTAL_KIDS_TYPES = CollectionsKt.arrayListOf(new String[]{"ParentalControlKids"});
    public static final ArrayList PARENTAL_CONTROL_TYPES = CollectionsKt.arrayListOf(new String[]{"ParentalControl", "FamilyApply"});
    public static final ArrayList PREVIEWABLE_TYPES = CollectionsKt.arrayListOf(new String[]{"Text", "Link", "Link.Photo", "Photo"});
    public static final ArrayList MOMENT_TYPES = CollectionsKt.arrayListOf(new String[]{"Moment", "Moment.Text", "Moment.Like"});

    /**
     * Returns false only when no row for peerUid matches. It returns true otherwise, even when
     * nothing needed patching or the patch transaction failed and was rolled back.
     */
    public static boolean patchCallLog(Realm callSession, String peerUid, int msgId, String imdnId, String type, String fileUrlKey, long time, int flag) {
        RealmQuery query = callSession.where(CallLog.class);
        query.equalTo("uid", peerUid, Case.SENSITIVE);
        query.beginGroup();
        query.beginGroup();
        // A stored msgId must be above -1 to match. So a -1 argument can never match by msgId, and
        // only the imdnId branch can find the row.
        query.greaterThan("msgId", -1);
        query.equalTo("msgId", msgId);
        query.endGroup();
        query.or();
        query.beginGroup();
        // These two checks stop an empty imdnId argument from matching rows whose stored imdnId is
        // also empty.
        query.isNotNull("imdnId");
        query.isNotEmpty("imdnId");
        query.equalTo("imdnId", imdnId, Case.SENSITIVE);
        query.endGroup();
        query.endGroup();
        CallLog callLog = (CallLog) query.findFirst();
        if (callLog != null) {
            // Each flag fills in only what is missing or changed: imdnId when the stored value is
            // empty, msgId when the stored value is the -1 placeholder, and the file URL key only
            // when flag is 0 and the key differs.
            boolean patchImdnId = TextUtils.isEmpty(callLog.getImdnId()) && !TextUtils.isEmpty(imdnId);
            boolean patchMsgId = callLog.getMsgId() == -1 && msgId > -1;
            boolean patchFileUrl = flag == 0 && !TextUtils.isEmpty(fileUrlKey) && !fileUrlKey.equals(callLog.getFileUrlKey());
            // Holds when the row was stored as a Recall with status 114 but the incoming type is
            // not Recall. The row then takes the incoming type, status 112 and the new time.
            boolean unsendRecall = callLog.getStatus() == 114 && "Recall".equals(callLog.realmGet$type()) && !"Recall".equals(type);
            if (patchImdnId || patchMsgId || patchFileUrl || unsendRecall) {
                // A transaction is opened only when some flag is set, and one transaction holds
                // all the changes.
                callSession.beginTransaction();
                try {
                    if (patchImdnId) callLog.setImdnId(imdnId);
                    if (patchMsgId) callLog.setMsgId(msgId);
                    if (patchFileUrl) {
                        callLog.setFileUrlKey(fileUrlKey);
                        if ("Photo".equals(type) || "Movie".equals(type)) {
                            ROFileUrl roFileUrl = callLog.realmGet$fileUrl();
                            if (roFileUrl != null && TextUtils.isEmpty(roFileUrl.getPreviewFilePath())) {
                                // The preview path is copied only when the stored one is empty and
                                // fileUrlKey parses into a file URL that has a non-empty path.
                                ROFileUrl parsedFileUrl = (ROFileUrl) JsonParser.parse(ROFileUrl.class, fileUrlKey);
                                if (parsedFileUrl != null && !TextUtils.isEmpty(parsedFileUrl.getPreviewFilePath())) {
                                    roFileUrl.setPreviewFilePath(parsedFileUrl.getPreviewFilePath());
                                }
                            }
                        }
                    }
                    if (unsendRecall) {
                        callLog.realmSet$type(type);
                        callLog.setStatus(112);
                        callLog.setTime(time);
                        if (!"React".equals(type)) {
                            Conversation c = JTConversationManager.INSTANCE.getOrCreateConversationInTransaction(callSession, callLog);
                            // The conversation's last log is replaced only if it has none or its
                            // time is not later, e.g. existing time 1000 and new time 1200 replace
                            // it, while existing time 1500 keeps it.
                            if (c.getCallLog() == null || c.getCallLog().getTime() <= time) {
                                JTConversationManager.INSTANCE.updateToConversationInTransaction(callSession, c, callLog);
                            }
                        }
                    }
                    callSession.commitTransaction();
                    return true;
                } catch(Throwable t) {
                    // Any failure cancels the open transaction, so no partial patch is kept.
                    if (callSession.isInTransaction()) {
                        callSession.cancelTransaction();
                    }
                    return true;
                }
            }
            return true;
        }
        return false;
    }

    public static String fixServerGroupInviteJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric expiredDate reads as NaN and is written back as 0. A
            // fractional value is cut to its whole part, e.g. 12.9 becomes 12.
            double expiredDate = jsonObject.optDouble("expiredDate");
            long validDate = (long) expiredDate;
            jsonObject.put("expiredDate", validDate);
            json = jsonObject.toString();
        } catch (JSONException e) {
            // If the JSON does not parse, the input string is returned unchanged.
            Logger.warn("MessageManager", "checkServerGroupInviteInfoJson fail: " + e);
        }
        return json;
    }

    public static String getAddFriendSourceText(Context context, String source, String remark) {
        // Sources are compared exactly and by case, e.g. lowercase "moments". Only "Group" uses
        // remark as a format argument, and a null or unknown source yields "".
        if ("CyvaBex ID".equals(source)) {
            return context.getString(R.string.Add_by_CyvaBex_ID);
        } else if ("Contacts".equals(source)) {
            return context.getString(R.string.Add_from_contacts);
        } else if ("Phone Number".equals(source)) {
            return context.getString(R.string.Add_by_phone_number);
        } else if ("QR Code".equals(source)) {
            return context.getString(R.string.Add_by_qr_code);
        } else if ("Name Card".equals(source)) {
            return context.getString(R.string.Add_by_name_card);
        } else if ("Mutual Friends".equals(source)) {
            return context.getString(R.string.Add_from_mutual_friends);
        } else if ("Group".equals(source)) {
            return context.getString(R.string.Add_from_group_format, remark);
        } else if ("Invite Link".equals(source)) {
            return context.getString(R.string.Add_by_invite_link);
        } else if ("Meeting".equals(source)) {
            return context.getString(R.string.Add_from_meeting);
        } else if ("moments".equals(source)) {
            return context.getString(R.string.Add_friend_from, context.getString(R.string.Moments));
        } else if ("Join Family".equals(source)) {
            return context.getString(R.string.Add_from_family_join_request);
        } else {
            return "";
        }
    }

    /**
     * Throws NullPointerException when the json does not parse. The message is marked received on
     * its box (as JTMessageManager acks an invite) before branching.
     */
    public static void handleGroupInviteCompleted(String json) {
        ImGroupInviteCompletedInfo info = (ImGroupInviteCompletedInfo) JsonParser.parse(ImGroupInviteCompletedInfo.class, json);
        Objects.requireNonNull(info);
        String serializedBox = com.zenrimex.cyvabex.rx.JTMtcIm.getPcTarget(info.getBox());
        com.cyvabex.cloud.lemon.MtcIm.Mtc_ImMarkRecv(0L, com.zenrimex.cyvabex.utils.MtcExtUtils.uidLocal2Server(serializedBox), info.getMsgId());
        JSONObject jsonObj = new JSONObject();
        // The current user's own invite triggers a local group refresh. Any other user's invite
        // sends the invite's Rid with RidType 0 to the group manager.
        if (TextUtils.equals(info.getUserUid(), JTProfileManager.getInstance().getUeUid())) {
            handleGroupRefresh(jsonObj.toString());
        } else {
            try {
                jsonObj.put("RidType", 0);
                jsonObj.put("Rid", info.getRid());
            } catch (JSONException e) {
                // If the JSON cannot be built, the error is logged and no group change is
                // requested.
                com.zenrimex.cyvabex.utils.LogUtils.post(e);
                return;
            }
            // Calling subscribe() is what starts the group change request.
            com.zenrimex.cyvabex.im.MessageManager.mtcGroupChanged(AppContext2.getApplication(), jsonObj.toString(), true).subscribe();
        }
    }

    public static void handleGroupRefresh(String json) {
        GroupRefreshInfo groupRefreshInfo = (GroupRefreshInfo) JsonParser.parse(GroupRefreshInfo.class, json);
        Objects.requireNonNull(groupRefreshInfo);
        // Only the first id in the removed relation list is handled; any further ids are ignored.
        if (groupRefreshInfo.getRemovedRelationList() != null && !groupRefreshInfo.getRemovedRelationList().isEmpty()) {
            Realm session = RealmHelper.getInstance();
            String groupId = (String) groupRefreshInfo.getRemovedRelationList().get(0);
            ServerGroup serverGroup = (ServerGroup) StringUtils2.findFirstByField(session.where(ServerGroup.class), "id", groupId, Case.SENSITIVE);
            // The category stays null when the group is no longer stored locally. In that case the
            // log below gets no jsonExtra.
            String category = null;
            if (serverGroup != null) {
                category = serverGroup.getCategory();
                if (groupRefreshInfo.getRemovedType() == 1 || groupRefreshInfo.getRemovedType() == 0) {
                    // For managed groups, the family member due is cleared and the family groups
                    // refreshed (as JTFamilyPremiumManager.removeFamilyMemberDue) unless the due is
                    // positive and is not the one this member holds. When vipDue differs from
                    // familyDue, each is checked separately, so the reset can run twice.
                    if (GroupCodes.isManagedGroup(serverGroup)) {
                        VipPromotionInfo.clear(serverGroup.getPlatinumFamilyDue());
                        if (serverGroup.getVipDue() == serverGroup.getFamilyDue()) {
                            if (serverGroup.getVipDue() > 0 && serverGroup.getVipDue() != JTProfileManager.getInstance().getFamilyMemberDue()) {
                            } else {
                                JTProfileManager.getInstance().setFamilyMemberDue(0);
                                com.zenrimex.cyvabex.manager.MtcGroupManager.refreshAllFamilyGroupProperties().subscribe();
                            }
                        } else {
                            if (serverGroup.getFamilyDue() > 0 && serverGroup.getFamilyDue() != JTProfileManager.getInstance().getFamilyMemberDue()) {
                            } else {
                                JTProfileManager.getInstance().setFamilyMemberDue(0);
                                com.zenrimex.cyvabex.manager.MtcGroupManager.refreshAllFamilyGroupProperties().subscribe();
                            }
                            if (serverGroup.getVipDue() > 0 && serverGroup.getVipDue() != JTProfileManager.getInstance().getFamilyMemberDue()) {
                            } else {
                                JTProfileManager.getInstance().setFamilyMemberDue(0);
                                com.zenrimex.cyvabex.manager.MtcGroupManager.refreshAllFamilyGroupProperties().subscribe();
                            }
                        }
                    }
                }
            }
            CallLog cl = null;
            // Removed type 1 builds a GroupRemove log and type 0 a GroupDismiss log. Any other
            // value writes no log, but the refresh below still runs.
            if (groupRefreshInfo.getRemovedType() == 1) {
                Application application = AppContext2.getApplication();
                String jsonExtra = null;
                if (!TextUtils.isEmpty(category)) {
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.setCategory(category);
                    jsonExtra = JsonParser.toJson(info);
                }
                // The removal text takes jsonExtra, while the dismissal text below does not. Both
                // logs store jsonExtra.
                String content = ChatMessageFormatter.buildRemovedSpan(application, groupRefreshInfo.getInvokerUid(), groupRefreshInfo.getInvokerName(), jsonExtra, null).toString();
                cl = CallLog.create(null, -1, (String) groupRefreshInfo.getRemovedRelationList().get(0), null, groupRefreshInfo.getGroupName(), "GroupRemove",
                        content, jsonExtra, groupRefreshInfo.getUpdateTime(), groupRefreshInfo.getInvokerUid(), groupRefreshInfo.getInvokerName(), UUID.randomUUID().toString(), false);
                cl.flag =  3;
                // Flag 3 with bit 1 cleared leaves 2 (3 & ~1 = 2).
                cl.flag &= ~1;
            } else if (groupRefreshInfo.getRemovedType() == 0) {
                Application application = AppContext2.getApplication();
                String jsonExtra = null;
                if (!TextUtils.isEmpty(category)) {
                    GroupMemberInfo info = new GroupMemberInfo();
                    info.setCategory(category);
                    jsonExtra = JsonParser.toJson(info);
                }
                String content = ChatMessageFormatter.buildDismissedSpan(application, groupRefreshInfo.getInvokerUid(), groupRefreshInfo.getInvokerName(), null).toString();
                cl = CallLog.create(null, -1, (String) groupRefreshInfo.getRemovedRelationList().get(0), null, groupRefreshInfo.getGroupName(), "GroupDismiss", content,
                        jsonExtra, groupRefreshInfo.getUpdateTime(), groupRefreshInfo.getInvokerUid(), groupRefreshInfo.getInvokerName(), UUID.randomUUID().toString(), false);
                cl.flag =  3;
                cl.flag &= ~1;
            }

            if (cl != null) {
                com.zenrimex.cyvabex.im.MessageStorage.addMessage(session, cl);
            }
        }
        // This runs whether or not a removal was handled. The info is stamped with RidType 1 and
        // the current uid, then written asynchronously (the group list's refresh applies it in
        // one transaction).
        groupRefreshInfo.setRidType(1);
        groupRefreshInfo.setRid(JTProfileManager.getInstance().getUeUid());
        io.reactivex.schedulers.Schedulers.io().scheduleDirect(
                () -> com.zenrimex.cyvabex.db.JTServerGroupUtils.INSTANCE.handleServerGroupRefreshInfo(groupRefreshInfo));
        long oldValue = JTProfileManager.getInstance().getServerGroupUpdateTime();
        Logger.print(Log.DEBUG, "MessageManager", "MtcGroupSyncOkNotification.BaseTime=" + groupRefreshInfo.getBaseTime()
                + ", JTProfileManager.getServerGroupUpdateTime=" + oldValue);
        // The list is refreshed from the stored time only when the server's base time is newer and
        // a stored time exists. E.g. stored 500 and base 800 refresh from 500, while stored 0
        // skips the refresh.
        if (groupRefreshInfo.getBaseTime() > oldValue && oldValue > 0) {
            com.zenrimex.cyvabex.manager.MtcGroupManager.refreshGroupList(oldValue).subscribe();
        }
    }

    /**
     * Stores a "Registered" log for the friend, with msgId Integer.MAX_VALUE, the phone as its URI
     * and the current time. A notification is shown only if addMessage returns a row and the log
     * is unread.
     */
    public static void saveRegisteredFriendLog(Realm callSession, ServerFriend serverFriend) {
        String peerUid = serverFriend.getUid();
        String phoneUri = AccountIds.buildUserUri("phone", serverFriend.getPhone());
        String displayName = DurationFormatter.getDisplayName(serverFriend, null);
        CallLog callLog = CallLog.create(callSession, Integer.MAX_VALUE, peerUid, phoneUri,
                displayName, "Registered", "", null, Clock.now(), serverFriend.getUid(), DurationFormatter.getDisplayName(serverFriend, null), UUID.randomUUID().toString(), false);
        CallLog savedCallLog = com.zenrimex.cyvabex.im.MessageStorage.addMessage(callSession, callLog);
        if (savedCallLog != null && !callLog.isRead()) {
            CallNotifications.notifyCallLog(callLog, false);
        }
    }
}
