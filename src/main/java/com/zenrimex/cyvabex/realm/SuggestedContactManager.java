/*
 * Turns each incoming instant-message info item into a CallLog row in the given Realm, picking a
 * handler by exact match on the info type string. Most handlers follow the same sequence: build an
 * incoming CallLog, pass it to ChatSupportFragment, store it through MessageStorage.addMessage,
 * and only when a row comes back update its conversation and notify if it is still unread. On the
 * kids channel, photo, video and chat-history logs are stamped with parental control 1 before
 * storage, and the saved row is then sent for a sensitivity check. Group events have their JSON
 * extra data rewritten with local friend names and group category before storage. Parental-control
 * events either become logs of their own or update an earlier log, or they post an answer on the
 * event bus.
 */
package com.zenrimex.cyvabex.realm;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.calllog.JTSensitiveConversationManager;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.events.SensitiveContentControlTrackerKt;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBeanKt;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.JTParentalControlManager;
import com.zenrimex.cyvabex.manager.JTParentalControlManagerKt;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import unnamed.EventBusProvider;
import unnamed.KidsParentControl;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.JTMtcIm;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.ui.MtcDelegate;

import io.reactivex.Observable;
import io.realm.Realm;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and made only of static methods, so callers use it without an instance and
 * pass the Realm in on every call.
 */
public abstract class SuggestedContactManager {

    /**
     * The branches are tested in order, so a literal type listed above the group check wins over
     * MessageManager.INFO_GROUP_MESSAGE_TYPES, and any type matched by nothing falls to
     * checkReceiveUnSupportInfo, which stores it under its own type (for example "File"). The
     * context is only used by the group branch. The group, Conf, ParentAccountAdded and
     * ParentalControlKids branches do not receive go2notification.
     */
    public static void onReceiveInfoExt(Context context,Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to,
            @NonNull String infoType, String content, long sendTime, int msgId, String imdnId, String extraData, boolean go2notification) {

                
        if ("Photo".equals(infoType)) {
            checkReceiveImPhoto(realm,myUid,fromUid, from,toUid, to,content,extraData,sendTime, msgId,imdnId,go2notification);
        } else if ("Movie".equals(infoType)) {
            checkReceiveImVideo(realm,myUid,fromUid, from,toUid, to,content,extraData,sendTime, msgId,imdnId,go2notification);
        } else if ("Voice".equals(infoType)) {
            checkReceiveImAudio(realm,myUid,fromUid, from,toUid, to,content,extraData, sendTime, msgId,imdnId,go2notification);
        } else if ("NameCard".equals(infoType)) {
            checkReceiveImNameCard(realm,myUid,fromUid, from,toUid, to,content,extraData,sendTime, msgId,imdnId,go2notification);
        } else if ("FriendRequest".equals(infoType)) {
            checkFriendRequest(realm,myUid,fromUid, from, toUid, to, sendTime, msgId,imdnId,go2notification);
        } else if ("Link".equals(infoType)) {
            // Links are not built here: MessageManager.handleSystemIm receives the same fields
            // with type "Link" and a false flag.
            MessageManager.handleSystemIm(realm,"Link",myUid, fromUid, from, toUid, to, msgId,imdnId, content, extraData, sendTime,false,go2notification);
        } else if ("Recall".equals(infoType)) {
            checkReceiveRecall(realm,myUid,from, toUid, to, content, sendTime, extraData,go2notification);
        } else if ("React".equals(infoType)) {
            checkReceiveReact(realm,myUid,fromUid, from,toUid, to,content,extraData,sendTime, msgId,imdnId,go2notification);
        } else if ("Location".equals(infoType)) {
            checkReceiveImLocation(realm,myUid,fromUid, from,toUid, to,content,extraData, sendTime, msgId,imdnId,go2notification);
        } else if (MessageManager.INFO_GROUP_MESSAGE_TYPES.contains(infoType)) {
            checkReceiveGroupInfo(context,realm,myUid, fromUid, from, toUid, to, sendTime, msgId,imdnId,infoType, extraData);
        } else if ("Conf".equals(infoType)) {
            // The invite is posted to MtcDelegate.sMainHandler, so ConfInviteReceivedRunnable runs
            // later on that handler's thread and nothing is stored in the Realm here.
            MtcDelegate.sMainHandler
                    .post(new ConfManager.ConfInviteReceivedRunnable(myUid, from, toUid, to, content, sendTime, msgId, imdnId));
        } else if ("ChatHistory".equals(infoType)) {
            checkReceiveChatHistory(realm,myUid,fromUid, from,toUid, to,content,sendTime, msgId,imdnId,go2notification,extraData);
        } else if ("ParentAccountAdded".equals(infoType)) {
            checkParentAccountAdded(realm,myUid,fromUid, from, toUid, to, sendTime, msgId,imdnId,extraData);
        } else if ("ParentalControl".equals(infoType)) {
            checkParentalControl(realm,myUid,fromUid, from, toUid, to,content, sendTime, msgId,imdnId,extraData,go2notification);
        } else if ("ParentalControlKids".equals(infoType)) {
            checkParentalControlKids(realm,extraData);
        } else {
            checkReceiveUnSupportInfo(realm,myUid,fromUid, from,toUid, to,content,sendTime, msgId,imdnId,go2notification, infoType, extraData);
        }
    }

    /**
     * Stores a friend request as a "FriendRequest" log with empty content and null extra data. The
     * parameter named displayFrom fills the position where other handlers pass toUid.
     */
    public static void checkFriendRequest(Realm realm,@NonNull String myUid, String fromUid, String from, @Nullable String displayFrom,
            @Nullable String to, long sendTime, int msgId, String imdnId, boolean go2notification) {
        // The newInCallLog argument order is realm, msgId, myUid, fromUid, from, type, content,
        // extraData, sendTime, toUid, to, imdnId, go2notification, and every handler below follows
        // it.
        CallLog callLog = CallLog.newInCallLog(realm, msgId, myUid, fromUid, from, "FriendRequest", "",
                null, sendTime, displayFrom, to, imdnId,go2notification);
        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        // When addMessage returns null, the method returns without touching the conversation or
        // notifying.
        if (savedCallLog == null) {
            return;
        }
        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        // The read state is read from the built log, not from the saved row returned by
        // addMessage.
        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }

    /**
     * Handles "Photo" items. On the kids channel it also runs a sensitivity check after the row is
     * saved.
     */
    public static void checkReceiveImPhoto(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to, String content,
            String extraData, long sendTime, int msgId, String imdnId,boolean go2notification) {
        
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid, from, "Photo", content, extraData, sendTime, toUid, to, imdnId,go2notification);

        // The mark is set before onCallLogReceived and before storage, so both the chat screen and
        // the stored row see parental control 1.
        if (ChannelHelper.isKids()) {
            callLog.setParentalControl(1);
        }

        ChatSupportFragment.Companion.onCallLogReceived(callLog);

        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        if (savedCallLog == null) {

            return;
        }

        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }

        // The check needs the saved row, so it runs last. onErrorReturnItem(false) turns a failure
        // into a plain false value, so the bare subscribe() never gets an error it has no handler
        // for.
        if (ChannelHelper.isKids()) {
            JTParentalControlManager.INSTANCE.checkSensitivity(savedCallLog)
                    .onErrorReturnItem(false)
                    .subscribe();
        }
    }

    /**
     * Same sequence as checkReceiveImPhoto, with type "Movie", including the kids-channel mark and
     * the sensitivity check.
     */
    public static void checkReceiveImVideo(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to, String content,
            String extraData, long sendTime, int msgId, String imdnId,boolean go2notification) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid , from, "Movie", content, extraData, sendTime, toUid, to, imdnId,go2notification);

        if (ChannelHelper.isKids()) {
            callLog.setParentalControl(1);
        }

        ChatSupportFragment.Companion.onCallLogReceived(callLog);

        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        if (savedCallLog == null) {
            return;
        }

        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }

        if (ChannelHelper.isKids()) {
            JTParentalControlManager.INSTANCE.checkSensitivity(savedCallLog)
                    .onErrorReturnItem(false)
                    .subscribe();
        }
    }

    /**
     * Voice items are not marked for parental control and get no sensitivity check.
     */
    public static void checkReceiveImAudio(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to, String content,
            String extraData, long sendTime, int msgId, String imdnId,boolean go2notification) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid , from, "Voice", content, extraData, sendTime, toUid, to, imdnId,go2notification);
        // The file url is derived from the voice JSON in content before the log is shown or
        // stored, so the audio is reachable from the first stored copy.
        callLog.setFileUrl(MtcUserManager.outVoiceJson2FileUrl(content));
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        if (savedCallLog == null) {
            return;
        }

        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }


    /**
     * Name cards are stored with their content and extra data unchanged, then go through the usual
     * conversation update and unread notification.
     */
    public static void checkReceiveImNameCard(Realm realm,@NonNull String myUid,String fromUid, String from,String toUid, @Nullable String to,
            String content, String extraData,long sendTime,int msgId,String imdnId, boolean go2notification) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid, from, "NameCard", content, extraData, sendTime, toUid, to, imdnId, go2notification);
        ChatSupportFragment.Companion.onCallLogReceived(callLog);
        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);
        if (savedCallLog == null) {
            return;
        }

        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }


    /**
     * Marks an earlier message as recalled. The message is found from the ids carried in content,
     * not from the recall's own ids.
     */
    public static void checkReceiveRecall(Realm realm, @NonNull String myUid, @Nullable String from, String toUid, @Nullable String to, String content,
            long sendTime, String extraData,boolean go2notification) {
        // These defaults stay in place when content is not valid JSON. For example, content "{}"
        // leaves msgId -1 and imdn id "".
        int msgId = -1;
        String recallImdnId = "";
        try {
            JSONObject object = new JSONObject(content);
            msgId = object.optInt("MtcImMsgIdKey",-1);
            recallImdnId = object.optString("MtcImImdnIdKey");
        } catch (Exception ignore) {
        }
        // fromUid is null for a recall. The built log carries the target's msgId and imdnId, so
        // the query below can match on them.
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, null, from, "Recall", "", extraData,
                sendTime, toUid, to, recallImdnId,go2notification);
        // A row matches when it has the same uid and either the same msgId with msgId >= 0, or the
        // same non-empty imdnId. The >= 0 guard keeps a default of -1 from matching, and the
        // non-empty guard keeps a default of "" from matching rows with an empty imdnId.
        CallLog recalledMessage = realm.where(CallLog.class).equalTo("uid",callLog.getUid()).beginGroup().beginGroup().equalTo("msgId",
                callLog.getMsgId()).greaterThanOrEqualTo("msgId",0).endGroup().or().beginGroup().isNotNull("imdnId").isNotEmpty("imdnId").equalTo("imdnId",
                callLog.getImdnId()).endGroup().endGroup().findFirst();

        if (recalledMessage != null && (recalledMessage.getState() == 112
                || recalledMessage.getState() == 113)) {
            // 已经撤回了，就不需要再插入一个撤回了。
            return;
        }

        if (recalledMessage != null) {
            // 修改撤回的消息内容，通知会话更新
            realm.beginTransaction();
            try {
                recalledMessage.setState(112);

                // Recalled reactions also get read state 2 in the same transaction.
                if ("React".equals(recalledMessage.getType())) {
                    recalledMessage.setReadState(2);
                }

                realm.commitTransaction();
            } catch (Throwable e) {
                // On failure the transaction is cancelled and the error is swallowed, so the steps
                // below still run against the row as it was.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }

            // Recalled reactions leave the conversation and notifications alone. For other types
            // the notification is built from the Recall log, not from the target row.
            if (!"React".equals(recalledMessage.getType())) {
                JTConversationManager.INSTANCE.updateToConversation(realm,recalledMessage);
                JTNotificationManager.INSTANCE.notify(callLog);
            }

        } else {
            // With no local target, the Recall log itself is stored, and there is no conversation
            // update or notification.
            MessageStorage.addMessage(realm,callLog);
        }
    }

    /**
     * Stores a reaction only when extraData names the reacted message through a non-empty
     * "imdnId". Missing, empty or unparsable data stores nothing.
     */
    public static void checkReceiveReact(Realm realm, @NonNull String myUid, String fromUid, String from, String toUid, @Nullable String to, String content,
            String extraData, long sendTime, int msgId, String imdnId,boolean go2notification) {
        CallLog callLog = CallLog.newInCallLog(realm, msgId, myUid, fromUid , from, "React", content, extraData, sendTime, toUid, to, imdnId,go2notification);
        String reactImdnId;
        try {
            JSONObject jsonObject = new JSONObject(extraData);
            reactImdnId = jsonObject.getString("imdnId");
            if (TextUtils.isEmpty(reactImdnId)) {
                return;
            }
        } catch (Throwable e) {
            return;
        }
        // Only a reaction to a stored message sent by the current profile user (getUeUid) keeps
        // its initial read state. Reactions to anything else get read state 2 before they are
        // stored.
        CallLog msg = realm.where(CallLog.class).equalTo("imdnId", reactImdnId).findFirst();
        if (msg == null || !msg.getSenderUid().equals(JTProfileManager.getInstance().getUeUid())) {
            callLog.setReadState(2);
        }
        // The result of addMessage is not checked and no conversation is updated, so the notify
        // step runs whether or not a row was saved.
        MessageStorage.addMessage(realm, callLog);
        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }

    /**
     * Location items follow the plain sequence, with no parental-control marking.
     */
    public static void checkReceiveImLocation(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to, String content,
            String extraData, long sendTime, int msgId, String imdnId,boolean go2notification) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid,fromUid, from, "Location", content, extraData, sendTime, toUid, to, imdnId, go2notification);

        ChatSupportFragment.Companion.onCallLogReceived(callLog);

        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        if (savedCallLog == null) {
            return;
        }
        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }

    /**
     * Group events are stored with read state 2 and go2notification false, and no notification is
     * raised for them.
     */
    public static void checkReceiveGroupInfo(Context context,Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to,
            long sendTime, int msgId, String imdnId, String infoType, String extraData) {
        // The rewrite comes first, so the content text and the stored extra data both show local
        // display names and the filled category.
        extraData = updateUserData(realm,infoType,myUid,extraData);
        CallLog callLog = CallLog.newInCallLog(realm, msgId, myUid,fromUid, from, infoType, getGroupInfoContent(context, infoType, toUid, to, extraData),
                extraData, sendTime, toUid, to, imdnId, false);
        callLog.setReadState(2);
        if ("GroupInvitationApproval".equals(infoType)) {
            // Permission 0 is set when invitation approval is enabled and 2 when it is not.
            // zipWith passes myUid on as the id for refreshGroupProperties. Both results and
            // errors are discarded.
            final boolean invitationApprovalEnable = CallLogUtils.isInvitationApprovalEnable(extraData);
            ServerGroupHelpers.updatePermission(myUid, invitationApprovalEnable ? 0 : 2).zipWith(
                    Observable.just(myUid), (result, id) -> id).flatMap(MtcGroupManager::refreshGroupProperties).subscribe(ignored -> { }, throwable -> { });
        }
        callLog = MessageStorage.addMessage(realm,callLog);
        if (callLog == null) {
            return;
        }
        JTConversationManager.INSTANCE.updateToConversation(realm,callLog);
    }

    /**
     * Builds the display text for a group event from its type. A type with no case, such as
     * "GroupShare", gives "".
     */
    public static String getGroupInfoContent(Context context, String infoType, String groupId, String groupName, String info) {
        String infoContent = "";
        switch (infoType) {
            case "GroupNew": {
                infoContent = CallLogUtils.getGroupCreatedMessage(context, groupId, groupName, info, null).toString();
                break;
            }
            case "GroupDismiss": {
                infoContent = CallLogUtils.getGroupDismissMessage(context, groupId, groupName, null).toString();
                break;
            }
            case "GroupApply": {
                infoContent = CallLogUtils.getGroupApplyShareMessage(context, groupId, groupName, info, null).toString();
                break;
            }
            case "GroupInvitationSent": {
                infoContent = CallLogUtils.getGroupInvitationSentMessage(context, info, null).toString();
                break;
            }
            case "GroupInvitationAccept": {
                infoContent = CallLogUtils.getGroupInvitationAcceptMessage(context, groupId, groupName, info, null).toString();
                break;
            }
            case "GroupRemove": {
                infoContent = CallLogUtils.getGroupRemoveMessage(context, groupId, groupName, info, null).toString();
                break;
            }
            case "GroupTransferOwnership": {
                infoContent = CallLogUtils.getTransferOwnershipMessage(context, info, null).toString();
                break;
            }
            case "GroupAdd": {
                infoContent = CallLogUtils.getGroupAddedMessage(context, groupId, groupName, info, null).toString();
                break;
            }
            // Both refusal types share one builder, which receives infoType to tell them apart.
            case "GroupAddRefusedBlock":
            case "GroupAddRefusedStranger": {
                infoContent = CallLogUtils.getGroupAddRefusedMessage(context, info, infoType, null).toString();
                break;
            }
            case "GroupInvitationApproval": {
                // This builder returns a String directly, so it needs no toString call.
                infoContent = CallLogUtils.getInvitationApprovalMessage(context, info);
                break;
            }
            default:
        }
        return infoContent;
    }

    /**
     * Returns extraData unchanged unless a rewrite set newExt. A JSONException in the first group
     * also leaves the input as it was.
     */
    public static String updateUserData(Realm realm,String infoType,String myUid,String extraData) {
        // 是否修改了
        boolean changed = false;
        String newExt = null;
        switch (infoType) {
            // The empty case blocks fall through, so GroupTransferOwnership, GroupApply and
            // GroupInvitationAccept share one JSON path.
            case "GroupTransferOwnership": {
                // fall through
            }
            case "GroupApply": {
                // fall through
            }
            case "GroupInvitationAccept": {
                try {
                    JSONObject object = new JSONObject(extraData);
                    ServerGroup group;
                    // Only GroupInvitationAccept fills a missing "category", taken from the local
                    // group found by myUid, and only when that group has a non-empty category.
                    if ("GroupInvitationAccept".equals(infoType) && TextUtils.isEmpty(object.optString("category")) && (group = ServerGroupHelpers.getGroupById(realm,myUid)) != null && !TextUtils.isEmpty(group.getCategory())) {
                        object.put("category", group.getCategory());
                        newExt = object.toString();
                    }
                    // Both rewrites edit the same object, so a later toString carries the category
                    // filled above as well.
                    if (object.has("UserUri")) {
                        String userUri = object.optString("UserUri");
                        // The current user's own entry keeps the sent name. Another user's
                        // "DisplayName" is replaced by the local friend's name when they differ.
                        // For example, "Bob" becomes "Bobby" if friend.getDisplayName("Bob")
                        // returns "Bobby".
                        if (!TextUtils.equals(JTProfileManager.getInstance().getUeUid(), userUri)) {
                            String displayName = object.optString("DisplayName");
                            ServerFriend friend = ServerFriendManager.getFriend(realm,Person.create(null, userUri, displayName));
                            if (friend != null) {
                                String newDisplayName = friend.getDisplayName(displayName);
                                if (!TextUtils.equals(displayName, newDisplayName)) {
                                    object.put("DisplayName", newDisplayName);
                                    newExt = object.toString();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                break;
            }
            case "GroupShare": {
                // If JSONHelper.fromJson yields null, requireNonNull throws a NullPointerException
                // that nothing in this method catches.
                ServerGroupInviteInfo groupInviteInfo = JSONHelper.fromJson(extraData, ServerGroupInviteInfo.class);
                Objects.requireNonNull(groupInviteInfo);
                // The sender's name is replaced only when the sender is not the current user and
                // the local friend's name differs. Only then is the info serialized again.
                if (!TextUtils.equals(JTProfileManager.getInstance().getUeUid(), groupInviteInfo.getSenderUid())) {
                    ServerFriend friend = ServerFriendManager.getFriend(realm,Person.create(null, groupInviteInfo.getSenderUid(), groupInviteInfo.getSenderDisplayName()));
                    if (friend != null) {
                        String newDisplayName = friend.getDisplayName(groupInviteInfo.getSenderDisplayName());
                        if (!TextUtils.equals(groupInviteInfo.getSenderDisplayName(), newDisplayName)) {
                            groupInviteInfo.setSenderDisplayName(newDisplayName);
                            newExt = JSONHelper.toJson(groupInviteInfo);
                        }
                    }
                }
                break;
            }
            case "GroupNew": {
                // fall through
            }
            case "GroupAdd": {
                // fall through
            }
            case "GroupRemove": {
                // fall through
            }
            case "GroupAddRefusedStranger": {
                // fall through
            }
            // GroupNew, GroupAdd, GroupRemove and both refusal types reach this block by
            // fall-through. A null parse or a null relation list leaves extraData unchanged.
            case "GroupAddRefusedBlock": {
                GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(extraData, GroupMemberInfo.class);
                if (groupMemberInfo != null && groupMemberInfo.getRelationList() != null) {
                    // The category is filled only for GroupNew and GroupAdd, and only when it is
                    // empty and the local group has one.
                    if (TextUtils.isEmpty(groupMemberInfo.getCategory()) &&
                            ("GroupNew".equals(infoType) || "GroupAdd".equals(infoType))) {
                        ServerGroup group = ServerGroupHelpers.getGroupById(realm,myUid);
                        if (group != null && !TextUtils.isEmpty(group.getCategory())) {
                            changed = true;
                            groupMemberInfo.setCategory(group.getCategory());
                        }
                    }
                    // The current user's relation is skipped. Any renamed relation sets changed,
                    // so one rename out of several still causes the whole info to be serialized
                    // again.
                    for (GroupMemberInfo.RelationListBean relation : groupMemberInfo.getRelationList()) {
                        if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), relation.getUserUri())) {
                            continue;
                        }
                        ServerFriend friend = ServerFriendManager.getFriend(realm,Person.create(null, relation.getUserUri(), relation.getDisplayName()));
                        if (friend != null) {
                            String newDisplayName = friend.getDisplayName(relation.getDisplayName());
                            if (!TextUtils.equals(relation.getDisplayName(), newDisplayName)) {
                                changed = true;
                                relation.setDisplayName(newDisplayName);
                            }
                        }
                    }
                    if (changed) {
                        newExt = JSONHelper.toJson(groupMemberInfo);
                    }
                }
                break;
            }
            default:
                break;
        }
        if (newExt != null) {
            extraData = newExt;
        }
        return extraData;
    }

    /**
     * The content is rebuilt from the log by JTMtcIm.getCallLogContent. On a JSONException the
     * received content is kept.
     */
    public static void checkReceiveChatHistory(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to, String content,
            long sendTime, int msgId,String imdnId,boolean go2notification,String extraData) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid , from, "ChatHistory", content, extraData, sendTime, toUid, to, imdnId,go2notification);
        try {
            callLog.setContent(JTMtcIm.getCallLogContent(callLog));
        } catch (JSONException ignore) {
        }

        // Kids-channel handling matches the photo path: the mark is set before storage and the
        // sensitivity check runs after the row is saved.
        if (ChannelHelper.isKids()) {
            callLog.setParentalControl(1);
        }

        ChatSupportFragment.Companion.onCallLogReceived(callLog);

        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        if (savedCallLog == null) {
            return;
        }
        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }

        if (ChannelHelper.isKids()) {
            JTParentalControlManager.INSTANCE.checkSensitivity(savedCallLog)
                    .onErrorReturnItem(false)
                    .subscribe();
        }
    }

    /**
     * Stored with empty content, read state 2 and go2notification false. It updates the
     * conversation but never notifies.
     */
    public static void checkParentAccountAdded(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to,
            long sendTime, int msgId,String imdnId, String extraData) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid , from, "ParentAccountAdded", "", extraData, sendTime, toUid, to, imdnId,false);
        callLog.setReadState(2);

        callLog = MessageStorage.addMessage(realm,callLog);

        if (callLog == null) {
            return;
        }
        JTConversationManager.INSTANCE.updateToConversation(realm,callLog);
    }

    /**
     * Decides the stored type from the infoType inside extraData. A null parse result throws a
     * NullPointerException from requireNonNull.
     */
    public static void checkParentalControl(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to,
            String content, long sendTime, int msgId,String imdnId,String extraData,boolean go2notification) {
        JTIMParentalControlUserDataBean dataBean = JSONHelper.fromJson(extraData, JTIMParentalControlUserDataBean.class);
        Objects.requireNonNull(dataBean);

        String infoType = dataBean.getInfoType();
        KidsParentControl parentControl = null;
        if ("ParentalControl".equals(infoType)) {
            // A kid's request (ParentalRequestFragment) is kept as a "kidsParentControl" log with its
            // request linked, as RealmMigrationStep2 converts older ones: the chat's row and
            // JTKidsParentControlManager.approveCall read it under that name.
            infoType = "kidsParentControl";
            parentControl = new KidsParentControl();
            parentControl.setImdnId(imdnId);
            parentControl.setFrom(dataBean.getType());
        } else if (!JTIMParentalControlUserDataBeanKt.isSupport(dataBean)) {
            infoType = "ParentalControl";
        } else if (JTIMParentalControlUserDataBeanKt.isSensitiveControlType(dataBean)) {
            // For a sensitive-control message, a kids build stores nothing and only applies an
            // answer when allowed is non-empty. Other builds drop answers and store requests as
            // "SensitivityControl", recording a tracker event first.
            if (ChannelHelper.isKids()) {
                if (!TextUtils.isEmpty(dataBean.getAllowed())) {
                    checkParentalControlKids(realm,extraData);
                }
                return;
            } else {
                if (!TextUtils.isEmpty(dataBean.getAllowed())) {
                    return;
                }
                infoType = "SensitivityControl";

                SensitiveContentControlTrackerKt.newSensitiveContentControl(JTIMParentalControlUserDataBeanKt.trackType(dataBean), JTIMParentalControlUserDataBeanKt.trackFrom(dataBean));
            }
        }

        // Supported messages that match none of the branches above keep the infoType from the data
        // bean.
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid, from, infoType, content, extraData, sendTime, toUid, to, imdnId,go2notification);
        // parentControl is null unless the bean's type was "ParentalControl", so only that case
        // links a request.
        callLog.kidsParentControl = parentControl;

        try {
            callLog.setContent(JTMtcIm.getCallLogContent(callLog));
        } catch (JSONException ignore) {
        }

        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);

        if (savedCallLog == null) {
            return;
        }
        // On the family channel, SensitivityControl rows raise the unread count of the sensitive
        // conversation and leave the regular conversation alone. The unread test here uses the
        // saved row.
        if (ChannelHelper.isFamily() && "SensitivityControl".equals(infoType)) {
            if (!savedCallLog.isRead()) {
                JTSensitiveConversationManager.INSTANCE.increaseUnreadCount(realm,savedCallLog);
            }
        } else {
            JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);
        }

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }

    /**
     * Applies a parent's answer on the kid's side. A null parse result throws a
     * NullPointerException from requireNonNull.
     */
    public static void checkParentalControlKids(Realm realm,String extraData) {
        JTIMParentalControlUserDataBean dataBean = JSONHelper.fromJson(extraData, JTIMParentalControlUserDataBean.class);
        Objects.requireNonNull(dataBean);

        // A parent's answer to the kid's parental request (ParentalRequestFragment, which waits
        // for it on the bus by the request's id).
        if ("ParentalControl".equals(dataBean.getInfoType()) && dataBean.getImdnId() != null) {
            EventBusProvider.INSTANCE.post(new JTKidsParentControlManager.JTKidsParentControlResponse(dataBean.getImdnId(),
                    Boolean.parseBoolean(dataBean.getAllowed())));
            return;
        }

        if (!JTIMParentalControlUserDataBeanKt.isSupport(dataBean)) {
            return;
        }

        if (JTIMParentalControlUserDataBeanKt.isSensitiveControlType(dataBean)) {
            // Boolean.parseBoolean is true only for "true", ignoring case, so a missing or other
            // answer counts as denied.
            boolean allowed = Boolean.parseBoolean(dataBean.getAllowed());
            boolean resend = JTIMParentalControlUserDataBeanKt.isSendMessage(dataBean);

            // The earlier log found by logId or imdnId gets parental control 5 when allowed and 6
            // when denied. A null result skips the resend step.
            CallLog callLog = JTParentalControlManagerKt.updateCallLogParentalControl(dataBean.getLogId(), dataBean.getImdnId(),
                    allowed ? 5 : 6,
                    JTParentalControlManagerKt.getSensitiveUrlKey(dataBean));
            // Only messages that isSendMessage flags are acted on: an allowed one is sent again,
            // and a denied one is marked as failed to send.
            if (callLog != null && resend) {
                if (allowed) {
                    JTParentalControlManagerKt.resendSensitiveCallLog(callLog);
                } else {
                    MessageStorage.setMessageSendFailed(realm,callLog);
                }
            }
        }
    }

    /**
     * Any type with no handler of its own is stored under that type with its content as received.
     */
    public static void checkReceiveUnSupportInfo(Realm realm,@NonNull String myUid,String fromUid, String from, String toUid, @Nullable String to,
            String content, long sendTime, int msgId,String imdnId,boolean go2notification,String infoType, String extraData) {
        CallLog callLog = CallLog.newInCallLog(realm,msgId, myUid, fromUid , from, infoType,
                content, extraData, sendTime, toUid, to, imdnId,go2notification);
        // A file's record travels in its user data (FileInfoBuilder.createInfo): kept as this phone's own record (a
        // random fileKey, as a voice's; the sender's local copy is on his phone), which its download completes.
        if ("File".equals(infoType)) {
            ROFileUrl fileUrl = JSONHelper.fromJson(extraData, ROFileUrl.class);
            if (fileUrl != null) {
                fileUrl.setFileKey(UUID.randomUUID().toString());
                fileUrl.setLocalUriString(null);
            }
            // If the user data does not parse, the log is given a null file url.
            callLog.setFileUrl(fileUrl);
        }

        // The log is shown to ChatSupportFragment before storage, the same order the other
        // handlers use.
        ChatSupportFragment.Companion.onCallLogReceived(callLog);

        CallLog savedCallLog = MessageStorage.addMessage(realm,callLog);
        if (savedCallLog == null) {
            return;
        }

        // Runs only when addMessage returned a row, as in the other handlers. The unread check
        // afterwards uses the built log.
        JTConversationManager.INSTANCE.updateToConversation(realm,savedCallLog);

        if (!callLog.isRead()) {
            JTNotificationManager.INSTANCE.notify(callLog);
        }
    }
}
