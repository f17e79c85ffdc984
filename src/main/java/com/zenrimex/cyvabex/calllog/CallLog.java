package com.zenrimex.cyvabex.calllog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.sticker.ROImSticker;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePodsControl;
import unnamed.KidsParentControl;
import unnamed.SensitivityConfig;
import unnamed.UserRealmEntry;

/**
 * One entry of a chat or of the call log: a message (type "Text", "Photo", "Voice", ...), an info
 * row ("GroupAdd", "FriendRequest", ...) or a call ("AudioCall", "VideoCall", "MinCall").
 * <p>
 * uid is the conversation the entry belongs to (the friend, group or "0_1" for system notices);
 * senderUid and senderName name who wrote it. Messages use the states 100 (sending) to 114 (see
 * JTCallLogs.kt: 109 failed, 110 to 112 recalled, 113 deleted, 114 waiting for its target); calls
 * use 1 (done), 2 (canceled), 3 (missed) and 4 (talking). readState 2 means read.
 */
public class CallLog extends RealmObject implements Parcelable, com.chad.library.adapter.base.entity.MultiItemEntity {

    /** Call entry states. */
    public static final int STATE_DONE = 1;
    public static final int STATE_CANCELED = 2;
    public static final int STATE_MISSED = 3;
    public static final int STATE_TALKING = 4;
    /** Message states. */
    public static final int STATE_SENDING = 100;
    /** A message received (the state the message notifications and the migrations give it). */
    public static final int STATE_RECEIVED = 101;
    public static final int STATE_RECEIVING = 102;
    public static final int STATE_SENT = 104;
    public static final int STATE_FAILED = 109;
    public static final int READ_STATE_READ = 2;
    public static final String SYSTEM_UID = "0_1";

    private static final Set<String> CALL_TYPES = new HashSet<>(Arrays.asList("AudioCall", "VideoCall", "MinCall"));
    private static final Set<String> MESSAGE_TYPES = new HashSet<>(Arrays.asList("Text", "At", "AtSelf", "AtAll",
            "Photo", "Movie", "Voice", "Sticker", "Gif", "File", "Doodle", "NameCard", "Location", "LiveLocation",
            "Link", "ChatHistory", "GroupShare", "ConfInvite", "ConfSchedule", "React"));

    public static final Creator<CallLog> CREATOR = new Creator<CallLog>() {
        @Override
        public CallLog createFromParcel(Parcel in) {
            return new CallLog(in);
        }

        @Override
        public CallLog[] newArray(int size) {
            return new CallLog[size];
        }
    };

    @PrimaryKey
    public int logId;
    public int msgId;
    public String uid;
    public String uri;
    public String name;
    public String type;
    public String content;
    public String userData;
    public String imdnId;
    public String serverCallId;
    public String senderUid;
    public String senderName;
    /** A kid's friend request waiting for the parent (the schema's kidsFriendControl link). */
    public UserRealmEntry kidsFriendControl;
    /** A kid's parental-control request (the schema's kidsParentControl link). */
    public KidsParentControl kidsParentControl;
    public int state;
    public int reason;
    public int readState;
    public boolean incoming;
    public long timestamp;
    public long duration;
    public int parentalControl;
    public ROLink link;
    public ROFileUrl fileUrl;
    /** A received store-less sticker (the schema's embedded CallLog.sticker); its file, if any, is fileUrl. */
    public ROImSticker sticker;
    public String replyImdnId;
    public String replyOriginalImdnId;
    public long replyCount;
    public CallLogWrapper replyCallLog;
    public RealmList<CallLog> reactCallLogList;
    /** Key of the stored file's url, to tell a changed file from a resent one. */
    public String fileUrlKey;
    /** Bit flags of the entry (bit 0: unsynced). */
    public int flag;
    /** A voice message's transcript error code (noSpeech, missingLanguage, ...; null: none): the newer voice row's transcribeError. */
    public String transcriptStatus;
    /** Whether the voice message is being transcribed (1) or not (0). */
    public int transcribeStatus;
    /** The language its transcription used, or needs (missingLanguage). */
    public String transcribeLanguage;
    /** How the message was recalled (0: not recalled). */
    public int recallType;
    /** The server's order of the message in its conversation. */
    public long sequence;
    public int syncStatus;
    public boolean hidden;
    public int resultCode;
    public String inviteTag;
    public String uploadDetail;
    public String labelUid;
    public int mtcType;
    public ROPoll poll;
    public SensitivityConfig kidsSensitiveControl;
    public ROTalkiePodsControl talkiePodsControl;

    /** Upload or download progress in percent while a file is transferred; not stored. */
    @Ignore
    public int progress;

    public CallLog() {
        name = "";
        type = "";
        content = "";
        msgId = -1;
        reactCallLogList = new RealmList<>();
    }

    private CallLog(CallLog log) {
        logId = log.logId;
        msgId = log.msgId;
        uid = log.uid;
        uri = log.uri;
        name = log.name;
        type = log.type;
        content = log.content;
        userData = log.userData;
        imdnId = log.imdnId;
        serverCallId = log.serverCallId;
        senderUid = log.senderUid;
        senderName = log.senderName;
        state = log.state;
        reason = log.reason;
        readState = log.readState;
        incoming = log.incoming;
        timestamp = log.timestamp;
        duration = log.duration;
        parentalControl = log.parentalControl;
        link = log.link;
        fileUrl = log.fileUrl;
        replyImdnId = log.replyImdnId;
        replyOriginalImdnId = log.replyOriginalImdnId;
        replyCount = log.replyCount;
        replyCallLog = log.replyCallLog;
        reactCallLogList = new RealmList<>();
        reactCallLogList.addAll(log.reactCallLogList);
        kidsFriendControl = log.kidsFriendControl;
        kidsParentControl = log.kidsParentControl;
        sticker = log.sticker;
        fileUrlKey = log.fileUrlKey;
        flag = log.flag;
        transcriptStatus = log.transcriptStatus;
        transcribeStatus = log.transcribeStatus;
        transcribeLanguage = log.transcribeLanguage;
        recallType = log.recallType;
        sequence = log.sequence;
        syncStatus = log.syncStatus;
        hidden = log.hidden;
        resultCode = log.resultCode;
        inviteTag = log.inviteTag;
        uploadDetail = log.uploadDetail;
        labelUid = log.labelUid;
        mtcType = log.mtcType;
        poll = log.poll;
        kidsSensitiveControl = log.kidsSensitiveControl;
        talkiePodsControl = log.talkiePodsControl;
        progress = log.progress;
    }

    protected CallLog(Parcel in) {
        this();
        logId = in.readInt();
        msgId = in.readInt();
        uid = in.readString();
        uri = in.readString();
        name = in.readString();
        type = in.readString();
        content = in.readString();
        userData = in.readString();
        imdnId = in.readString();
        serverCallId = in.readString();
        senderUid = in.readString();
        senderName = in.readString();
        state = in.readInt();
        reason = in.readInt();
        readState = in.readInt();
        incoming = in.readInt() != 0;
        timestamp = in.readLong();
        duration = in.readLong();
        parentalControl = in.readInt();
        replyImdnId = in.readString();
        replyOriginalImdnId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(logId);
        dest.writeInt(msgId);
        dest.writeString(uid);
        dest.writeString(uri);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(userData);
        dest.writeString(imdnId);
        dest.writeString(serverCallId);
        dest.writeString(senderUid);
        dest.writeString(senderName);
        dest.writeInt(state);
        dest.writeInt(reason);
        dest.writeInt(readState);
        dest.writeInt(incoming ? 1 : 0);
        dest.writeLong(timestamp);
        dest.writeLong(duration);
        dest.writeInt(parentalControl);
        dest.writeString(replyImdnId);
        dest.writeString(replyOriginalImdnId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An incoming entry: a received message, info row or call in the conversation uid. The realm
     * is the one the caller stores into; the log itself stays unmanaged until stored.
     * go2notification false stores it as read, so it raises no notification.
     */
    public static CallLog newInCallLog(Realm realm, int msgId, String uid, String uri, String name, String type,
                                       String content, String userData, long timestamp, String senderUid,
                                       String senderName, String imdnId, boolean go2notification) {
        CallLog log = new CallLog();
        log.msgId = msgId;
        log.uid = uid;
        log.uri = uri;
        log.name = name == null ? "" : name;
        log.type = type;
        log.content = content == null ? "" : content;
        log.userData = userData;
        log.timestamp = timestamp;
        log.senderUid = senderUid;
        log.senderName = senderName;
        log.imdnId = imdnId;
        log.incoming = true;
        log.state = STATE_RECEIVED;
        log.readState = go2notification ? 0 : READ_STATE_READ;
        return log;
    }

    /** A received message: createImMessage under the name its other callers give. */
    public static CallLog create(Realm realm, int msgId, String uid, String uri, String name, String type,
                                 String content, String userData, long timestamp, String senderUid,
                                 String senderName, String imdnId, boolean silent) {
        return createImMessage(realm, msgId, uid, uri, name, type, content, userData, timestamp, senderUid,
                senderName, imdnId, silent);
    }

    /** The same, in the argument order some callers give (message id and time first). */
    public static CallLog create(int msgId, long timestamp, Realm realm, String uid, String uri, String name,
                                 String type, String content, String userData, String senderUid,
                                 String senderName, String imdnId, boolean silent) {
        return createImMessage(realm, msgId, uid, uri, name, type, content, userData, timestamp, senderUid,
                senderName, imdnId, silent);
    }

    /** A received IM message; a silent one is kept out of the notifications. */
    public static CallLog createImMessage(Realm realm, int msgId, String uid, String uri, String name, String type,
                                          String content, String userData, long timestamp, String senderUid,
                                          String senderName, String imdnId, boolean silent) {
        return newInCallLog(realm, msgId, uid, uri, name, type, content, userData, timestamp, senderUid,
                senderName, imdnId, !silent);
    }

    /**
     * An outgoing message to person, written by this account, in state 100 until it is sent.
     */
    public static CallLog newOutCallLog(Person person, String type, String content) {
        CallLog log = new CallLog();
        log.uid = person.uid;
        log.uri = person.serverId;
        log.name = person.displayName == null ? "" : person.displayName;
        log.type = type;
        log.content = content == null ? "" : content;
        log.timestamp = System.currentTimeMillis();
        log.senderUid = JTProfileManager.getInstance().getAccountKey();
        log.senderName = JTProfileManager.getInstance().getNickName();
        log.imdnId = UUID.randomUUID().toString();
        log.incoming = false;
        log.state = STATE_SENDING;
        log.readState = READ_STATE_READ;
        return log;
    }

    public static CallLog create(Person person, String type, String content) {
        return newOutCallLog(person, type, content);
    }

    public static CallLog createMessage(Person person, String type, String content) {
        return newOutCallLog(person, type, content);
    }

    public static CallLog createCallLog(Person person, String type, String content) {
        return newOutCallLog(person, type, content);
    }

    public static CallLog newLog(Person person, String type, String content) {
        return newOutCallLog(person, type, content);
    }

    public static CallLog newInstance(Person person, String type, String content) {
        return newOutCallLog(person, type, content);
    }

    /** Whether type is a chat message, as opposed to a call or an info row. */
    public static boolean isMessage(String type) {
        return MESSAGE_TYPES.contains(type);
    }

    /** An unmanaged copy that keeps its links. */
    public CallLog copy() {
        return new CallLog(this);
    }

    public CallLog withState(int state) {
        this.state = state;
        return this;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPeerUid() {
        return uid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** The peer's server uri, given to Person as its serverId. */
    public String getServerId() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The conversation's name, or the sender's when the entry has none. */
    public String getDisplayName() {
        return TextUtils.isEmpty(name) ? senderName : name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String realmGet$type() {
        return type;
    }

    public void realmSet$type(String type) {
        this.type = type;
    }

    public String getMessageType() {
        return type;
    }

    public String getInfoType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserData() {
        return userData;
    }

    public CallLog setUserData(String userData) {
        this.userData = userData;
        return this;
    }

    public String getImdnId() {
        return imdnId;
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public void setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
    }

    /** The server id of the call this entry records. */
    public String getCallId() {
        return serverCallId;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getState() {
        return state;
    }

    public CallLog setState(int state) {
        this.state = state;
        return this;
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        state = status;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public boolean isRead() {
        return readState == READ_STATE_READ;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public boolean isOutgoing() {
        return !incoming;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getParentalControl() {
        return parentalControl;
    }

    public void setParentalControl(int parentalControl) {
        this.parentalControl = parentalControl;
    }

    /** The parental-control state shown beside a message in state 100 (3 and 4: held back). */
    public int getSubState() {
        return parentalControl;
    }

    /** Whether this message mentions this account or everyone ("AtSelf", "AtAll"). */
    public boolean isMentioned() {
        return "AtSelf".equals(type) || "AtAll".equals(type);
    }

    public void setMentioned(boolean mentioned) {
        if (mentioned && !isMentioned()) {
            type = "AtSelf";
        }
    }

    /** The JSON details the sender put in userData (file size, invite, schedule ...). */
    public String getExtraInfo() {
        return userData;
    }

    public void setExtraInfo(String extraInfo) {
        this.userData = extraInfo;
    }

    public void setInviteInfo(String inviteInfo) {
        userData = inviteInfo;
    }

    public String getInfo() {
        return userData;
    }

    public String getInfoJson() {
        return userData;
    }

    public ROLink getLink() {
        return link;
    }

    public void setLink(ROLink link) {
        this.link = link;
    }

    public ROLink getLinkInfo() {
        return link;
    }

    public ROImSticker getSticker() {
        return sticker;
    }

    public void setSticker(ROImSticker sticker) {
        this.sticker = sticker;
    }

    /** The photo, video, voice, doodle or sticker file this message carries. */
    public ROFileUrl getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(ROFileUrl fileUrl) {
        this.fileUrl = fileUrl;
    }

    public ROFileUrl realmGet$fileUrl() {
        return fileUrl;
    }

    public String getReplyImdnId() {
        return replyImdnId;
    }

    public void setReplyImdnId(String replyImdnId) {
        this.replyImdnId = replyImdnId;
    }

    public String getReplyId() {
        return replyImdnId;
    }

    public String getReplyOriginalImdnId() {
        return replyOriginalImdnId;
    }

    public void setReplyOriginalImdnId(String replyOriginalImdnId) {
        this.replyOriginalImdnId = replyOriginalImdnId;
    }

    public long getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(long replyCount) {
        this.replyCount = replyCount;
    }

    public CallLogWrapper getReplyCallLog() {
        return replyCallLog;
    }

    public void setReplyCallLog(CallLogWrapper replyCallLog) {
        this.replyCallLog = replyCallLog;
    }

    public CallLogWrapper getReplyMessage() {
        return replyCallLog;
    }

    public RealmList<CallLog> getReactCallLogList() {
        return reactCallLogList;
    }

    public RealmList<CallLog> getReactLogs() {
        return reactCallLogList;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isTransferring() {
        return state == STATE_SENDING || state == STATE_RECEIVING;
    }

    public boolean isSendFailed() {
        return state == STATE_FAILED;
    }

    public boolean isCall() {
        return CALL_TYPES.contains(type);
    }

    public boolean isMissedCall() {
        return isCall() && incoming && state == STATE_MISSED;
    }

    /**
     * The chat list's view type of the entry, numbered as im.viewholder.MessageHolderFactory maps
     * them: odd = incoming, even = outgoing, 0 = unsupported.
     */
    public int getItemType() {
        if (SYSTEM_UID.equals(uid) && "GuideFixed".equals(type)) {
            return 1;
        }
        // A recalled message shows as its notice (InfoMessageHolder), whatever its type.
        if (JTCallLogsKt.isRecall(this)) {
            return 2;
        }
        if (type == null) {
            return 0;
        }
        int base;
        switch (type) {
            case "AudioCall":
            case "VideoCall":
            case "MinCall":
                base = 3;
                break;
            case "Text":
            case "At":
            case "AtSelf":
            case "AtAll":
                base = 5;
                break;
            case "JtSms":
                // a received SMS, the second phone history's row (OutChatNavFragment); not in chats
                return 5;
            case "NameCard":
                base = 7;
                break;
            case "Photo":
                base = 9;
                break;
            case "Movie":
                base = 11;
                break;
            case "Link":
                base = 13;
                break;
            case "Voice":
                base = 15;
                break;
            case "Location":
                base = 17;
                break;
            case "Sticker":
                base = 19;
                break;
            case "Gif":
                base = 21;
                break;
            case "OrgInvite":
            case "GroupShare":
                base = 23;
                break;
            case "ConfSchedule":
                base = 25;
                break;
            case "Doodle":
                base = 27;
                break;
            case "ChatHistory":
                base = 29;
                break;
            case "File":
                base = 35;
                break;
            case "Sensitivity":
            case "SensitivityControl":
                return 31;
            case "LiveLocation":
                return incoming ? 32 : 33;
            case "kidsParentControl":
                return 34;
            default:
                return isInfoType() ? 2 : 0;
        }
        return incoming ? base : base + 1;
    }

    /** An info row (group event, friend request, notice ...) rather than a message or a call. */
    public boolean isInfoType() {
        return !isMessage(type) && !isCall();
    }

    public boolean isPhoto() {
        return "Photo".equals(type);
    }

    public boolean isPhotoMessage() {
        return isPhoto();
    }

    public boolean isVideo() {
        return "Movie".equals(type);
    }

    public boolean isVideoMessage() {
        return isVideo();
    }

    public boolean isSms() {
        return "JtSms".equals(type);
    }

    public boolean isFriendRequest() {
        return "FriendRequest".equals(type) || "FriendRequestV2".equals(type);
    }

    public boolean isSensitive() {
        return "SensitivityControl".equals(type);
    }

    public boolean isSystemNotice() {
        return SYSTEM_UID.equals(uid);
    }

    /** An incoming entry in a group: its sender is a member, not the conversation itself. */
    public UserRealmEntry getFriendRequest() {
        return kidsFriendControl;
    }

    public KidsParentControl getParentControlInfo() {
        return kidsParentControl;
    }

    /**
     * An incoming message of a one-to-one chat whose sender is not a friend (no stored friend, or
     * one that is not a friend).
     */
    public boolean isFromStranger() {
        if (!isIncoming() || isGroupChat()) {
            return false;
        }
        try (Realm realm = RealmHelper.getInstance()) {
            ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(null, getUid(), null));
            return friend == null || !friend.isFriendPeople();
        }
    }

    public boolean isGroupChat() {
        return incoming && !TextUtils.isEmpty(senderUid) && !TextUtils.equals(senderUid, uid);
    }

    @Override
    public String toString() {
        return "CallLog{logId=" + logId + ", msgId=" + msgId + ", uid='" + uid + "', type='" + type
                + "', state=" + state + ", readState=" + readState + ", incoming=" + incoming
                + ", timestamp=" + timestamp + ", imdnId='" + imdnId + "'}";
    }

    // The same values under the names other callers read them by.
    public int getMessageId() { return msgId; }
    public String getPeerName() { return name; }
    public String getPeerUri() { return uri; }
    public String getSenderUri() { return senderUid; }
    public String getSenderId() { return senderUid; }
    public long getTime() { return timestamp; }
    public void setTime(long time) { this.timestamp = time; }
    public String getExtra() { return userData; }
    public void setExtra(String extra) { this.userData = extra; }
    public RealmList<CallLog> getReactions() { return reactCallLogList; }
    public String getFileUrlKey() { return fileUrlKey; }
    public void setFileUrlKey(String fileUrlKey) { this.fileUrlKey = fileUrlKey; }
    public String getTranscriptStatus() { return transcriptStatus; }
    public int getRecallType() { return recallType; }
    public long getSequence() { return sequence; }
    public void setSyncStatus(int syncStatus) { this.syncStatus = syncStatus; }
    public boolean isHidden() { return hidden; }
    public void setResultCode(Integer resultCode) { this.resultCode = resultCode == null ? 0 : resultCode; }
    public ROPoll getPoll() { return poll; }
    public SensitivityConfig getSensitivityControl() { return kidsSensitiveControl; }
    public ROTalkiePodsControl getTalkiePodsInfo() { return talkiePodsControl; }
    public int getCallState() { return state; }
    public long realmGet$duration() { return duration; }
    public void realmSet$fileUrl(ROFileUrl fileUrl) { this.fileUrl = fileUrl; }
    public boolean isStrangerMessage() { return isFromStranger(); }
    public UserRealmEntry getFriendControl() { return kidsFriendControl; }
    public KidsParentControl getParentControl() { return kidsParentControl; }
    public String getTarget() { return uid; }
    public String getShareInfo() { return userData; }
    public String getInviteInfo() { return userData; }
    public String getData() { return userData; }
    public void setData(String data) { this.userData = data; }
    public String getId() { return serverCallId; }
    public String getFilePath() { return fileUrl == null ? null : fileUrl.getFilePath(); }

    /**
     * For a "React" entry: the message it reacts to, the one of the same conversation whose imdnId
     * its userData names (as CallLogUtilsKt.attachReaction finds it); null when none is stored.
     */
    public CallLog getReactCallLog() {
        String reactedImdnId;
        try {
            reactedImdnId = new org.json.JSONObject(userData).getString("imdnId");
        } catch (Exception e) {
            return null;
        }
        if (isManaged()) {
            return getRealm().where(CallLog.class).equalTo("uid", uid).equalTo("imdnId", reactedImdnId).findFirst();
        }
        try (Realm realm = RealmHelper.getInstance()) {
            CallLog found = realm.where(CallLog.class).equalTo("uid", uid).equalTo("imdnId", reactedImdnId).findFirst();
            return found == null ? null : realm.copyFromRealm(found);
        }
    }
}
