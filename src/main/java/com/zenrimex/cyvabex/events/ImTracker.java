/*
 * Turns chat messages into Tracker events for sending, send results, receiving, forwarding and
 * sharing. Each message's peer is classified into a label such as friend, contact, blacklist,
 * group, system or stranger. The label comes either from a CallLog via calLog2Person and
 * person2value or from a uid via uid2value, both reading the friend store through Realm. Message
 * types map to labels such as text, text.At or info.Photo, and send failures may also write a
 * feedback log through feedbackIfNeeded. Sending a message marks IM as used, which emits ImUsed
 * the first time.
 */
package com.zenrimex.cyvabex.events;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.emoji.EmojiRegexUtil;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import io.realm.Realm;

import java.util.Locale;

import org.json.JSONObject;

public abstract class ImTracker {

    /**
     * Starts false; setImUsed sets it after emitting ImUsed, so later calls skip the event while
     * it stays true.
     */
    public static boolean sImUsed;

    public static void setImUsed() {
        if (sImUsed) {
            return;
        }
        Tracker.track("ImUsed");
        sImUsed = true;
    }

    /**
     * The name argument is sent as the error value and time as the times count.
     */
    public static void refreshFail(String name, int time) {
        Tracker.track(
                "imRefreshFail",
                "error", name,
                "times", String.valueOf(time));
    }

    /**
     * Builds the tag from the store channel, followed by a dot and the JSON tag field when the
     * text parses as a JSON object with a non-empty tag: text {"tag":"promo"} gives the channel
     * plus ".promo". Text that is not JSON, or that has no tag, leaves just the channel, because
     * parse errors are swallowed.
     */
    public static String getSystemMsgTag(String text) {
        StringBuilder sb = new StringBuilder();
        String storeChannel = ChannelHelper.getStoreChannel();
        sb.append(storeChannel);
        try {
            JSONObject textObj = new JSONObject(text);
            String tag = textObj.optString("tag");
            if (!TextUtils.isEmpty(tag)) {
                sb.append(".").append(tag);
            }
        } catch (Throwable ignore) {
        }
        return sb.toString();
    }

    /**
     * Text, Photo and Link get fixed labels; any other non-empty type passes through unchanged,
     * and an empty type becomes unknown.
     */
    public static void systemMsgReceived(String type) {
        switch (type) {
            case "Text":
                type = "text";
                break;
            case "Photo":
                type = "info.Photo";
                break;
            case "Link":
                type = "info.Link";
                break;
            default:
                if (TextUtils.isEmpty(type)) {
                    type = "unknown";
                }
                break;
        }
        Tracker.track(
                "imReceived",
                "type", type,
                "from", "system");
    }

    public static void systemMsgReceiveSucceed(String text) {
        Tracker.track(
                "sysmsg",
                "tag", getSystemMsgTag(text));
    }

    /**
     * Uses the same mapping as systemMsgReceived, except that an empty type passes through as is
     * instead of becoming unknown.
     */
    public static void systemMsgForward(CallLog callLog) {
        String type = callLog.getType();
        switch (type) {
            case "Text":
                type = "text";
                break;
            case "Photo":
                type = "info.Photo";
                break;
            case "Link":
                type = "info.Link";
                break;
            default:
                type = callLog.getType();
                break;
        }
        Tracker.track(
                "imForward",
                "type", type,
                "from", "system");
    }

    public static void systemMsgShare(CallLog callLog) {
        String type = callLog.getType();
        switch (type) {
            case "Text":
                type = "text";
                break;
            case "Photo":
                type = "info.Photo";
                break;
            case "Link":
                type = "info.Link";
                break;
            default:
                type = callLog.getType();
                break;
        }
        Tracker.track(
                "imShare",
                "type", type,
                "from", "system");
    }

    public static void linkClicked(String text) {
        Tracker.track(
                "sysmsgLinkClick",
                "tag", ImTracker.getSystemMsgTag(text));
    }

    /**
     * Classifies the recipient before tracking imSend, then marks IM as used so the first send
     * also emits ImUsed.
     */
    public static void textSend(CallLog callLog) {
        Person person = calLog2Person(callLog);
        String infoTypeValue = getInfoTypeValue(callLog.getType());
        String toValue = person2value(person);
        trackImSend(infoTypeValue, toValue, person.getLoginCountry());
        setImUsed();
    }

    /**
     * After tracking the failure, passes the error, type label and uid to feedbackIfNeeded, which
     * logs only for certain error texts.
     */
    public static void textSendResultFail(CallLog callLog, String error) {
        String infoTypeValue = getInfoTypeValue(callLog.getType());
        Person person = calLog2Person(callLog);
        String toValue = person2value(person);
        trackImSendFail(infoTypeValue, toValue, person.getLoginCountry(), error);
        feedbackIfNeeded(error, infoTypeValue, callLog.getUid());
    }

    public static void textSendResultOk(CallLog callLog) {
        Person person = calLog2Person(callLog);
        String infoTypeValue = getInfoTypeValue(callLog.getType());
        String toValue = person2value(person);
        trackImSendOk(infoTypeValue, toValue, person.getLoginCountry());
    }

    /**
     * Uses getTextInfoTypeValue, so plain text containing emoji is labelled text.Emoji; push is 0
     * when assist is true and 1 otherwise.
     */
    public static void textReceived(@Nullable Realm realm, String uid, String type, String text, boolean assist) {
        String infoTypeValue = getTextInfoTypeValue(type, text);
        String fromValue = uid2value(realm, uid);
        Tracker.track(
                "imReceived",
                "type", infoTypeValue,
                "from", fromValue,
                "push", assist ? "0" : "1");
    }

    /**
     * Same flow as textSend; both map the type through getInfoTypeValue, so sent text is never
     * labelled text.Emoji.
     */
    public static void infoSend(CallLog callLog) {
        Person person = calLog2Person(callLog);
        String infoTypeValue = getInfoTypeValue(callLog.getType());
        String toValue = person2value(person);
        trackImSend(infoTypeValue, toValue, person.getLoginCountry());
        setImUsed();
    }

    public static void infoSendResultOk(CallLog callLog) {
        Person person = calLog2Person(callLog);
        String infoTypeValue = getInfoTypeValue(callLog.getType());
        String toValue = person2value(person);
        trackImSendOk(infoTypeValue, toValue, person.getLoginCountry());
    }

    public static void infoSendResultFail(CallLog callLog, String error) {
        String infoTypeValue = getInfoTypeValue(callLog.getType());
        Person person = calLog2Person(callLog);
        String toValue = person2value(person);
        trackImSendFail(infoTypeValue, toValue, person.getLoginCountry(), error);
        feedbackIfNeeded(error, infoTypeValue, callLog.getUid());
    }

    /**
     * The parameter order is type then uid, the reverse of textReceived; the type goes through
     * getInfoTypeValue without emoji detection.
     */
    public static void infoReceived(@Nullable Realm realm, String type, String uid, boolean assist) {
        String infoTypeValue = getInfoTypeValue(type);
        String fromValue = uid2value(realm, uid);
        Tracker.track(
                "imReceived",
                "type", infoTypeValue,
                "from", fromValue,
                "push", assist ? "0" : "1");
    }

    /**
     * Reason -102 maps to invokeFail, which feedbackIfNeeded treats as a feedback case, and -110
     * maps to not_connected; other reasons fall back to the exception message.
     */
    public static String getMtcImDidFailReason(JTException e) {
        String error;
        switch (e.getReason()) {
            case -102:
                error = "invokeFail";
                break;
            case -110:
                error = "not_connected";
                break;
            default:
                error = e.getMessage();
        }
        return error;
    }

    public static String uid2value(@Nullable Realm realm, String uid) {
        // An empty uid or the literal 0_1 is reported as stranger without touching the database.
        if (TextUtils.isEmpty(uid) || "0_1".equals(uid)) {
            return "stranger";
        }
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
            return "group";
        }
        String value;
        // A realm that is closed or not usable on this thread is replaced by a local one
        boolean localRealm = true;
        if (realm != null) {
            // A null realm keeps localRealm true; an open one flips it to false, and if isClosed
            // throws IllegalStateException the flag stays true.
            try {
                localRealm = realm.isClosed();
            } catch (IllegalStateException ignore) {
            }
        }
        if (localRealm) {
            realm = RealmHelper.getInstance();
        }
        try {
            // Friend status wins over contact status; a missing record, or one that is neither,
            // counts as stranger.
            ServerFriend friend = ServerFriendManager.getFriend(realm, Person.create(null, uid, null), false);
            if (friend == null) {
                value = "stranger";
            } else if (friend.isFriendPeople()) {
                value = "friend";
            } else if (friend.isContactPeople()) {
                value = "contact";
            } else {
                value = "stranger";
            }
        } finally {
            // Only a realm opened here is closed; a caller-supplied open realm stays open for the
            // caller.
            if (localRealm) {
                realm.close();
            }
        }
        return value;
    }

    /**
     * Starts from the CallLog's own person. For a uid that is not empty, not 0_1 and not a group
     * id, it replaces that person with one built from the stored friend when one is found, so
     * later flags reflect the friend record.
     */
    public static Person calLog2Person(CallLog callLog) {
        Person person = Person.create(callLog);
        if (!TextUtils.isEmpty(callLog.getUid())
                && !"0_1".equals(callLog.getUid())
                && !MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.getUid())) {
            // try-with-resources closes this realm even if the lookup throws.
            try (Realm realm = RealmHelper.getInstance()) {
                ServerFriend friend = ServerFriendManager.getFriend(realm, person, false);
                if (friend != null) {
                    person = Person.create(friend);
                }
            }
        }
        return person;
    }

    /**
     * Checks run in order and the first match wins: a person who is both a friend and blocked is
     * reported as friend, and a group is reported as group before any other flag is checked.
     */
    public static String person2value(Person person) {
        String value;
        if (person.isGroup()) {
            value = "group";
        } else if (person.isJusTeam()) {
            value = "system";
        } else if (person.isFriendPeople()) {
            value = "friend";
        } else if (person.isBlockedPeople()) {
            value = "blacklist";
        } else if (person.isContactPeople()) {
            value = "contact";
        } else {
            value = "stranger";
        }
        return value;
    }

    /**
     * Only Text gets emoji detection; the mention types collapse to text.At, and unknown types
     * pass through unchanged, so Voice stays Voice.
     */
    public static String getTextInfoTypeValue(String type, String text) {
        String infoType;
        switch (type) {
            case "Text":
                if (EmojiRegexUtil.hasEmoji(text)) {
                    infoType = "text.Emoji";
                } else {
                    infoType = "text";
                }
                break;
            case "At":
            case "AtAll":
            case "AtSelf":
                infoType = "text.At";
                break;
            case "GroupShare":
                infoType = "text.GroupShare";
                break;
            case "ConfSchedule":
                infoType = "text.ConfSchedule";
                break;
            case "Sticker":
                infoType = "text.Sticker";
                break;
            case "Doodle":
                infoType = "text.Doodle";
                break;
            case "Gif":
                infoType = "text.Gif";
                break;
            default:
                infoType = type;
                break;
        }
        return infoType;
    }

    /**
     * Covers the text subtypes of getTextInfoTypeValue except emoji, plus info labels for media
     * and system kinds; unmapped types are returned unchanged.
     */
    public static String getInfoTypeValue(String type) {
        String infoType;
        switch (type) {
            case "Text":
                infoType = "text";
                break;
            case "Voice":
                infoType = "info.Voice";
                break;
            case "Movie":
                infoType = "info.Movie";
                break;
            case "Location":
                infoType = "info.Location";
                break;
            case "Photo":
                infoType = "info.Photo";
                break;
            case "Link":
                infoType = "info.Link";
                break;
            case "FriendRequest":
                infoType = "info.FriendRequest";
                break;
            case "ParentAccountAdded":
                infoType = "info.ParentAccountAdded";
                break;
            case "SensitivityControl":
                infoType = "info.SensitivityControl";
                break;
            case "Recall":
                infoType = "info.Recall";
                break;
            case "NameCard":
                infoType = "info.NameCard";
                break;
            case "ConfInvite":
                infoType = "info.ConfInvite";
                break;
            case "At":
            case "AtAll":
            case "AtSelf":
                infoType = "text.At";
                break;
            case "GroupShare":
                infoType = "text.GroupShare";
                break;
            case "ConfSchedule":
                infoType = "text.ConfSchedule";
                break;
            case "Sticker":
                infoType = "text.Sticker";
                break;
            case "Doodle":
                infoType = "text.Doodle";
                break;
            case "Gif":
                infoType = "text.Gif";
                break;
            default:
                infoType = type;
                break;
        }
        return infoType;
    }

    /**
     * error must be non-null, since contains is called on it after the equals checks. An error of
     * invokeFail or failNotification, or one containing group_id_invalid, not_in_group or
     * request_tackled, writes an im feedback with the error, type label and uid. Otherwise an
     * error containing exceed-limit writes a limit feedback, and any other error writes nothing.
     */
    public static void feedbackIfNeeded(String error, String infoTypeValue, String uid) {
        if ("invokeFail".equals(error)
                || "failNotification".equals(error)
                || error.contains("group_id_invalid")
                || error.contains("not_in_group")
                || error.contains("request_tackled")) {
            String feedback = String.format(Locale.US, "imSendFail:%1s %2s %3s", error, infoTypeValue, uid);
            LogUtils.feedback(feedback, "im");
        } else if (error.contains("exceed-limit")) {
            String feedback = String.format(Locale.US, "exceed-limit:imSend %s", error);
            LogUtils.feedback(feedback, "limit");
        }
    }

    public static void trackImUseVoiceCall() {
        Tracker.track("ImUseVoiceCal");
    }

    public static void trackImUseVideoCall() {
        Tracker.track("ImUseVideoCal");
    }

    /**
     * The three imSend helpers share the type, to and country keys so send and result events line
     * up; the result variants add ok or fail and the error.
     */
    public static void trackImSend(String type, String to, String country) {
        Tracker.track(
                "imSend",
                "type", type,
                "to", to,
                "country", TrackerUtilsKt.checkNullToNone(country));
    }

    public static void trackImSendOk(String type, String to, String country) {
        Tracker.track(
                "imSendResult",
                "type", type,
                "to", to,
                "country", TrackerUtilsKt.checkNullToNone(country),
                "result", "ok");
    }

    public static void trackImSendFail(String type, String to, String country, String error) {
        Tracker.track(
                "imSendResult",
                "type", type,
                "to", to,
                "country", TrackerUtilsKt.checkNullToNone(country),
                "result", "fail",
                "error", error);
    }
}
