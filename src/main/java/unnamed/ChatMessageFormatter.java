/*
 * Turns stored chat records and group-event JSON into the text shown for chat lists and message
 * bubbles. getMessageContent tests a record's status and type string and returns a one-line
 * summary, reusing getCallStateText and getCallFailureReason for call outcomes. The build*Span
 * methods return SpannableStringBuilder text whose person names are clickable spans that report to
 * a ChatClickHandler. They find each name by formatting the same string resource with marker
 * arguments such as "@" and "&" and reading the marker's index. Many branches compare a URI with
 * JTProfileManager.getInstance().uri to choose between "you" wording and third-person wording.
 * formatRelativeTime separately turns a timestamp into a time, weekday or date label relative to
 * Clock.now.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;

import com.zenrimex.cyvabex.bean.AtInfo;
import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static helpers; being abstract, it cannot be created with new. Each method reads the
 * signed-in user's URI from JTProfileManager when it runs, so the wording always follows whichever
 * profile is current at call time.
 */
public abstract class ChatMessageFormatter {
    /**
     * Appends the localized friend-request label after the sentence and one space, and makes only
     * that label clickable with a PersonClickSpan whose last argument is 1. The label's start is
     * measured back from the end of the string, so text inside sentence cannot shift it. Example:
     * sentence "Ann joined" (10 chars) and a 3-char label give 14 chars in all, addIndex 14 − 3 =
     * 11, and the span covers 11..14.
     */
    public static SpannableStringBuilder buildFriendRequestSpan(Context context, String sentence, Person friend, ChatClickHandler actionListener) {
        final String add = context.getString(R.string.Send_friend_request);
        final String content = sentence + " " + add;
        final int addIndex = content.length() - add.length();
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(new PersonClickSpan(actionListener, friend, context, 1), addIndex, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Places a click span on every name inside a sentence that already contains relationText.
     * offset is where relationText starts in text, found by formatting the same template with "@".
     * relationText must be the relation list's display names joined by ", " in list order. The
     * first name gets RelationClickSpan and name i gets RelationClickSpan with index i. Example:
     * relationText "Ann, Bob, Cy" at offset 10 gives spans 10..13, 15..18 and 20..22. The relation
     * list must not be empty, because get(0) is read unconditionally.
     */
    public static SpannableStringBuilder buildRelationSpans(
            int offset, Context context, String text, String relationText, GroupMemberInfo groupMemberInfo,
            ChatClickHandler chatClickHandler) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        // Index 0 is handled outside the loop because no ", " separator comes before the first
        // name.
        RelationClickSpan firstRelationClickSpan = new RelationClickSpan(chatClickHandler, groupMemberInfo, 0, context);
        // relationText begins with the first name, so indexOf returns 0 for a list built as
        // described and the start is simply offset.
        int firstRelationStartIndex = relationText.indexOf(groupMemberInfo.getRelationList().get(0).getDisplayName()) + offset;
        int firstRelationEndIndex = firstRelationStartIndex + groupMemberInfo.getRelationList().get(0).getDisplayName().length();
        spannableStringBuilder.setSpan(firstRelationClickSpan, firstRelationStartIndex, firstRelationEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (int i = 1; i < groupMemberInfo.getRelationList().size(); i++) {
            int commaIndex = 0;
            int relationOffset = 0;
            String commaText = relationText;
            // skip the first i names of the ", " separated list
            for (int count = i; commaIndex != -1 && count > 0; count--) {
                commaIndex = commaText.indexOf(", ");
                // Each pass consumes one separator plus its two characters, so relationOffset ends
                // on the first character of name i. Trace for i = 2 in "Ann, Bob, Cy": the first
                // pass finds ", " at 3 and skips 5, leaving "Bob, Cy"; the second also skips 5,
                // leaving "Cy"; relationOffset is 10.
                int skip = commaIndex + 2;
                commaText = commaText.substring(skip);
                relationOffset += skip;
            }
            RelationClickSpan relationClickSpan = new RelationClickSpan(chatClickHandler, groupMemberInfo, i, context);
            int relationStartIndex = relationOffset + offset;
            // The end index uses the length of the list entry's own display name; the scanned text
            // only supplies the start.
            int relationEndIndex = relationStartIndex + groupMemberInfo.getRelationList().get(i).getDisplayName().length();
            spannableStringBuilder.setSpan(relationClickSpan, relationStartIndex, relationEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * A call type that JTDiscoverConfLog.isLogId accepts always gets the meeting drawable.
     * Otherwise participant selects the out-call, video or voice icon family; any other value,
     * null included, falls to voice because equals is called on the literal. Within a family,
     * decisionResult 0, 1 or 4 picks the default icon and every other value picks the fail icon.
     * Family icons are theme attributes resolved through getAttrResId, so the result depends on
     * the given context's theme.
     */
    public static int getCallTypeIcon(Context context, String callType, String participant, int decisionResult) {
        if (com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog.isLogId(callType)) {
            return R.drawable.ic_call_type_meeting_16;
        }
        if ("MinCall".equals(participant)) {
            if (decisionResult != 0
                    && decisionResult != 1
                    && decisionResult != 4) {
                return com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(context, R.attr.icCallTypeOutCallFail);
            } else {
                return com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(context, R.attr.icCallTypeOutCallDefault);
            }
        } else if ("VideoCall".equals(participant)) {
            if (decisionResult != 0
                    && decisionResult != 1
                    && decisionResult != 4) {
                return com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(context, R.attr.icCallTypeVideoFail);
            } else {
                return com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(context, R.attr.icCallTypeVideoDefault);
            }
        } else {
            if (decisionResult != 0
                    && decisionResult != 1
                    && decisionResult != 4) {
                return com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(context, R.attr.icCallTypeVoiceFail);
            } else {
                return com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrResId(context, R.attr.icCallTypeVoiceDefault);
            }
        }
    }

    /**
     * Formats the resource with the person's name and spans that name with PersonClickSpan. The
     * search starts at the placeholder's position, found by formatting the same resource with "@",
     * so template words before the placeholder that equal the name are never matched. Example:
     * template "Bob added %1$s" and name "Bob" give atIndex 10; searching "Bob" from 10 finds 0,
     * so the span is 10..13. The resource must take the name as its only format argument.
     */
    public static SpannableStringBuilder buildPersonSpan(Context context, Person person, int intResId, ChatClickHandler chatClickHandler) {
        String text = context.getString(intResId, person.displayName);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        int atIndex = context.getString(intResId, "@").indexOf("@");
        String atText = spannableStringBuilder.toString().substring(atIndex);
        PersonClickSpan personClickSpan = new PersonClickSpan(chatClickHandler, person, context, 0);
        int fromIndex1 = atText.indexOf(person.displayName) + atIndex;
        int toIndex1 = fromIndex1 + person.displayName.length();
        spannableStringBuilder.setSpan(personClickSpan, fromIndex1, toIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static String getCallLogText(Context context, CallLog callLog) {
        // Plain text records return their stored content unchanged; every other type is shown as a
        // call outcome built from its state, reason and duration.
        if ("Text".equals(callLog.realmGet$type())) {
            return callLog.getContent();
        }
        return getCallStateText(context, callLog.getCallState(), callLog.getReason(), callLog.realmGet$duration());
    }

    /**
     * Builds the one-line summary for a record. Checks run in order: system status, the
     * group-event types handled inline, the remaining GROUP_EVENT_TYPES, a reaction summary,
     * stranger messages, call records, then a switch on the type string. showSender controls only
     * the sender-name prefix, and showReaction only the reaction branch.
     */
    public static CharSequence getMessageContent(Context context, CallLog callLog, boolean showSender, boolean showReaction) {
        if (CallLogUtilsKt.isSystemStatus(callLog)) {
            // A recalled message names who recalled it for incoming records and uses a fixed
            // wording for outgoing ones.
            return callLog.isIncoming() ? context.getString(R.string.recalled_incoming, callLog.getSenderName()) : context.getString(R.string.recalled_outgoing);
        }
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if ("GroupNameChanged".equals(callLog.realmGet$type())) {
            try {
                // Passing null as the listener makes buildGroupNameChangedText return plain text;
                // extra that is not a JSON object is caught here and becomes an empty summary.
                return ChatMessageFormatter.buildGroupNameChangedText(context, callLog.getSenderUri(), callLog.getSenderName(), callLog.getExtra(), null);
            } catch (JSONException e) {
                return "";
            }
        }
        if ("GroupNew".equals(callLog.realmGet$type())) {
            GroupMemberInfo groupMemberInfo = JsonParser.parse(GroupMemberInfo.class, callLog.getExtra());
            // Extra that cannot be parsed falls back to the stored content. Family groups return
            // before the member list is read.
            if (groupMemberInfo == null) {
                return callLog.getContent();
            }
            if ("family".equals(groupMemberInfo.getCategory())) {
                return context.getString(R.string.Family_created);
            }
            if (groupMemberInfo.getRelationList() != null && !groupMemberInfo.getRelationList().isEmpty()) {
                // When the user created the group, every invitee is listed in list order, joined
                // by ", " with no trailing separator: Ann then Bob gives "Ann, Bob".
                if (TextUtils.equals(callLog.getSenderUri(), profileManager.uri)) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                        sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                        sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                    }
                    return context.getString(R.string.you_invited_someone_to_the_group, sb);
                } else {
                    // Otherwise the user's own entry (first match only) is removed from the parsed
                    // list so that only the other members are named. If nobody else remains, the
                    // shorter invited-you wording is used.
                    for (GroupMemberInfo.RelationListBean relationListBean : groupMemberInfo.getRelationList()) {
                        if (relationListBean.getUserUri().equals(JTProfileManager.getInstance().uri)) {
                            groupMemberInfo.getRelationList().remove(relationListBean);
                            break;
                        }
                    }
                    if (!groupMemberInfo.getRelationList().isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                            sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                            sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                        }
                        return context.getString(R.string.someone_invited_you_to_a_group_with_some_people, callLog.getSenderName(), sb);
                    }
                    return context.getString(R.string.someone_invited_you_to_the_group, callLog.getSenderName());
                }
            }
            // A missing or empty relation list produces the generic group-created text.
            return context.getString(R.string.Group_created);
        }
        if ("GroupAdd".equals(callLog.realmGet$type())) {
            Object groupMemberInfoObj = JsonParser.parse(GroupMemberInfo.class, callLog.getExtra());
            if (groupMemberInfoObj == null) {
                return callLog.getContent();
            }
            GroupMemberInfo groupMemberInfo = (GroupMemberInfo) groupMemberInfoObj;
            // isFamily swaps each group string below for its family counterpart.
            boolean isFamily = "family".equals(groupMemberInfo.getCategory());
            boolean contains = false;
            // When the user sent the invite, every listed member is named and the list is not
            // filtered.
            if (TextUtils.equals(callLog.getSenderUri(), profileManager.uri)) {
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                    sb2.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                    sb2.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                }
                return context.getString(isFamily ? R.string.You_invited_to_the_family_format : R.string.you_invited_someone_to_the_group, sb2);
            }
            // contains records whether the user was among the invitees. That entry is removed
            // before the names are joined, and contains then chooses the invited-you-with-others
            // wording over the invited-someone-else wording.
            for (GroupMemberInfo.RelationListBean relationListBean : groupMemberInfo.getRelationList()) {
                if (TextUtils.equals(relationListBean.getUserUri(), profileManager.uri)) {
                    contains = true;
                    groupMemberInfo.getRelationList().remove(relationListBean);
                    break;
                }
            }
            if (!groupMemberInfo.getRelationList().isEmpty()) {
                StringBuilder sb3 = new StringBuilder();
                for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                    if (!groupMemberInfo.getRelationList().get(i).getUserUri().equals(JTProfileManager.getInstance().uri)) {
                        sb3.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                        sb3.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                    }
                }
                if (contains) {
                    return context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, callLog.getSenderName(), sb3);
                }
                return context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, callLog.getSenderName(), sb3);
            }
            // An empty list at this point, for example when the user was the only invitee, names
            // only the sender.
            return context.getString(isFamily ? R.string.invited_you_to_the_family_format : R.string.someone_invited_you_to_the_group, callLog.getSenderName());
        }
        if ("GroupRemove".equals(callLog.realmGet$type())) {
            // The sender URI "0_1" is handled as the whole group being disbanded, and extra is not
            // parsed at all.
            if ("0_1".equals(callLog.getSenderUri())) {
                return context.getString(R.string.The_group_has_been_disbanded);
            }
            Object groupMemberInfoObj = JsonParser.parse(GroupMemberInfo.class, callLog.getExtra());
            if (groupMemberInfoObj == null) {
                return callLog.getContent();
            }
            GroupMemberInfo groupMemberInfo = (GroupMemberInfo) groupMemberInfoObj;
            boolean isFamily = "family".equals(groupMemberInfo.getCategory());
            // A removal done by the user lists the removed members. A removal done by anyone else
            // is shown as the user being removed by the sender, and the list is not read.
            if (TextUtils.equals(callLog.getSenderUri(), profileManager.uri)) {
                StringBuilder sb4 = new StringBuilder();
                for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                    sb4.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                    sb4.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                }
                return context.getString(isFamily ? R.string.You_removed_from_the_family_format : R.string.you_removed_someone_from_the_group, sb4);
            }
            return context.getString(isFamily ? R.string.You_were_removed_from_the_family_by_format : R.string.you_were_removed_from_the_group_by, callLog.getSenderName());
        }
        if ("GroupLeave".equals(callLog.realmGet$type())) {
            return context.getString(R.string.Leave_group_by_self_hint);
        }
        if ("GroupDismiss".equals(callLog.realmGet$type())) {
            return context.getString(R.string.dismissed_family_format, callLog.getSenderName());
        }
        if ("GroupApply".equals(callLog.realmGet$type())) {
            // The user joining gets a fixed line. Otherwise extra names the member whose share was
            // used; any parse failure returns the stored content, and missing keys become empty
            // strings through optString.
            if (TextUtils.equals(callLog.getSenderUri(), profileManager.uri)) {
                return context.getString(R.string.you_have_joined_group_via_sharing);
            }
            String uid = "";
            String displayName2 = "";
            try {
                JSONObject jsonObject = new JSONObject(callLog.getExtra());
                uid = jsonObject.optString("UserUri");
                displayName2 = jsonObject.optString("DisplayName");
            } catch (Throwable th) {
                return callLog.getContent();
            }
            // When the sharer is the current user the via-your-sharing wording is chosen;
            // otherwise both the joiner and the sharer are named.
            if (uid.equals(profileManager.uri)) {
                return context.getString(R.string.someone_joined_group_via_your_sharing, callLog.getSenderName());
            }
            return context.getString(R.string.someone_joined_group_via_other_sharing, callLog.getSenderName(), displayName2);
        }
        // Group events not handled above show their stored content as is.
        if (MessageManager.GROUP_EVENT_TYPES.contains(callLog.realmGet$type())) {
            return callLog.getContent();
        }
        // The reaction summary applies only when showReaction is set and only to messages the user
        // sent that have reactions.
        if (showReaction && !callLog.getReactions().isEmpty() && TextUtils.equals(callLog.getSenderUri(), profileManager.uri)) {
            List<CallLog> groupReactionList = new ArrayList<>();
            // System-status reactions are filtered out first, so a message whose only reactions
            // are system records falls through to the normal summary.
            for (CallLog reaction : callLog.getReactions()) {
                if (!CallLogUtilsKt.isSystemStatus(reaction)) {
                    groupReactionList.add(reaction);
                }
            }
            if (!groupReactionList.isEmpty()) {
                CallLog latestGroupReaction = null;
                // Keeps the reaction with the greatest time; because the comparison is strict, on
                // a tie the earlier one in list order wins.
                for (CallLog candidate : groupReactionList) {
                    if (latestGroupReaction == null) {
                        latestGroupReaction = candidate;
                    } else if (latestGroupReaction.getTime() < candidate.getTime()) {
                        latestGroupReaction = candidate;
                    }
                }
                Objects.requireNonNull(latestGroupReaction);
                // Recurses with both flags false, so the nested call summarises the message itself
                // without entering this branch again and without a prefix.
                CharSequence reactionContent = getMessageContent(context, callLog, false, false);
                // For peers that pass isServiceAccountHyphen, the reactor's name is included in
                // the text as well.
                if (AccountIds.isServiceAccountHyphen(callLog.getPeerUid())) {
                    return context.getString(R.string.reacted_group_incoming, latestGroupReaction.getSenderName(), latestGroupReaction.getContent(), reactionContent);
                } else {
                    return context.getString(R.string.reacted_incoming, latestGroupReaction.getContent(), reactionContent);
                }
            }
        }
        String prefix = "";
        // The sender-name prefix is built only for incoming records from peers that pass
        // isServiceAccountHyphen, and only when showSender is true. Branches that format a whole
        // sentence from a resource ignore it.
        if (showSender && AccountIds.isServiceAccountHyphen(callLog.getPeerUid()) && callLog.isIncoming()) {
            prefix = callLog.getSenderName() + context.getString(R.string.colon_translate);
        }
        // Stranger messages are hidden behind a bracketed placeholder instead of showing their
        // content.
        if (callLog.isStrangerMessage()) {
            return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Stranger_messages_content_summary))).toString();
        }
        // Call records use the same call-state text as getCallLogText.
        if (CallLogUtilsKt.isCallLog(callLog)) {
            return getCallStateText(context, callLog.getCallState(), callLog.getReason(), callLog.realmGet$duration());
        }
        // Types that format their own sentence ignore prefix. Content-like types such as text,
        // media, files and links put it in front.
        switch (callLog.realmGet$type()) {
            case "CallLogAlert":
                // Reasons 7 and 8 each have their own alert string; any other reason shows the
                // stored content.
                if (callLog.getReason() == 7) {
                    return context.getString(R.string.call_log_alert_account_deleted);
                }
                if (callLog.getReason() == 8) {
                    return context.getString(R.string.call_log_alert_account_banned);
                }
                return callLog.getContent();
            case "RiskWarning":
                return context.getString(R.string.risk_warning_content);
            case "RemoveFriendBlacklist":
                return context.getString(R.string.friend_blacklist_remove, callLog.getPeerName());
            case "AddFriendBlacklist":
                return context.getString(R.string.friend_blacklist_add, callLog.getPeerName());
            case "TalkiePodsControl": {
                // A null or unmatched sub-type breaks out of the outer switch and ends at the
                // empty string returned after it.
                String talkiePodsType = callLog.getTalkiePodsInfo().getType();
                if (talkiePodsType != null) {
                    switch (talkiePodsType) {
                        case "RewardClaimRequest":
                            return context.getString(R.string.TalkiePods_reward_claim_request, context.getString(R.string.TalkiePods_free_reward));
                        case "RewardUnavailable":
                            return context.getString(R.string.TalkiePods_reward_unavailable, callLog.getSenderName());
                        case "RewardAvailable":
                            return context.getString(R.string.TalkiePods_reward_available, callLog.getSenderName(), context.getString(R.string.TalkiePods_free_reward));
                        case "RewardClaimed":
                            return context.getString(R.string.TalkiePods_reward_claimed);
                        default:
                            break;
                    }
                }
                break;
            }
            case "GroupShare":
            case "InactiveOrderLost":
            case "Sticker":
            case "At":
            case "Gif":
            case "Text":
            case "AtAll":
            case "JtSms":
            case "Discount":
            case "InactiveOrderRetrieved":
            case "Link.Photo":
            case "AtSelf":
            case "ConfSchedule":
                // These types show their stored content after the optional prefix.
                return StringFormatter.newBuilder(prefix).append(callLog.getContent()).toString();
            case "kidsFriendControl":
                // A missing control payload gives the unknown summary; otherwise the peer name and
                // the formatted duration are shown.
                if (callLog.getFriendControl() == null) {
                    return context.getString(R.string.Kids_parental_control_summary_unknown);
                }
                return context.getString(R.string.Kids_friend_control_summary, callLog.getPeerName(), DurationFormatter.format(callLog.getFriendControl().getDuration()));
            case "OrgInvite": {
                // The invite payload is read from content, not extra, and requireNonNull throws if
                // it does not parse. The family category picks the family invite string.
                ServerGroupInviteInfo groupInviteInfo = JsonParser.parse(ServerGroupInviteInfo.class, callLog.getContent());
                Objects.requireNonNull(groupInviteInfo);
                return context.getString(R.string.square_brackets_format, context.getString("family".equals(groupInviteInfo.getCategory()) ? R.string.Invite_you_to_a_family_format : R.string.group_invite_summary_format, groupInviteInfo.getGroupName()));
            }
            case "FriendGreeting":
                return context.getString(R.string.Greeting_shown_above);
            case "CallStrangerForbid":
                return context.getString(R.string.call_stranger_forbid, callLog.getPeerName());
            case "LiveLocation":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.Live_location_sharing));
            case "StateTips":
                return com.zenrimex.cyvabex.im.IMUtils.Companion.getStateTips(context);
            case "Conf":
                return com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils.getContentText(context, callLog);
            case "File":
                // The bracketed file label and the stored content are joined by one space, with
                // the prefix in front.
                return prefix.concat(String.format(Locale.US, "%1$s %2$s", context.getString(R.string.square_brackets_format, context.getString(R.string.File)), callLog.getContent()));
            case "Link":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Link))).toString();
            case "Poll": {
                // A poll without details shows only the bracketed label; with details, the title
                // follows after a space.
                ROPoll poll = callLog.getPoll();
                if (poll == null) {
                    return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.poll))).toString();
                }
                return prefix.concat(String.format(Locale.US, "%1$s %2$s", context.getString(R.string.square_brackets_format, context.getString(R.string.poll)), poll.getTitle()));
            }
            case "Movie":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Video))).toString();
            case "Photo":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Photo))).toString();
            case "InviteFriend":
                return context.getString(R.string.message_content_friend_invite, callLog.getPeerName());
            case "Voice": {
                String voiceContent = StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Voice))).toString();
                // A non-empty transcript on the attached file is appended after the bracketed
                // voice label. Otherwise only the label, with its prefix, is returned.
                return callLog.realmGet$fileUrl() != null && !TextUtils.isEmpty(callLog.realmGet$fileUrl().getTranscript()) ? String.format(Locale.US, "%1$s %2$s", voiceContent, callLog.realmGet$fileUrl().getTranscript()) : voiceContent;
            }
            case "FriendRequest":
                // Direction picks between the received-request wording and the sent-request
                // wording; both name the peer.
                return callLog.isIncoming() ? context.getString(R.string.friend_request_incoming, callLog.getPeerName()) : context.getString(R.string.friend_request_outgoing, callLog.getPeerName());
            case "FriendWaiting":
                return context.getString(R.string.Add_friend_waiting, callLog.getPeerName(), callLog.getPeerName());
            case "Registered":
                return context.getString(R.string.message_content_friend_registered, callLog.getPeerName());
            case "ChatHistory":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Chat_history))).toString();
            case "PollVote":
                // Poll vote and poll end summaries are delegated to MultiAdapter, passing false as
                // their last argument.
                return MultiAdapter.pollVotedText(context, callLog, false);
            case "FamilyApply":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.Family_apply));
            case "FriendStartChatting":
                return context.getString(R.string.Start_chatting, callLog.getPeerName());
            case "ImBlacklist":
            case "ImStrangerForbid":
                return context.getString(R.string.im_stranger_forbid, callLog.getPeerName());
            case "PollEnd":
                return MultiAdapter.pollEndedText(context, callLog, false);
            case "ParentAccountAdded":
                // Incoming and outgoing records word the parent-account change from opposite
                // sides.
                if (callLog.isIncoming()) {
                    return context.getString(R.string.Your_account_has_become_s_format, context.getString(R.string.CyvaBex), callLog.getPeerName(), context.getString(R.string.Parent_account));
                }
                return context.getString(R.string.has_become_your_format, callLog.getPeerName(), context.getString(R.string.Parent_account));
            case "kidsParentControl": {
                if (callLog.getParentControl() == null) {
                    return context.getString(R.string.Kids_parental_control_summary_unknown);
                }
                JTKidsParentControlManager.JTKidsParentControlFrom from;
                try {
                    // valueOf throws for a null or unknown name; the catch maps that to Unknown so
                    // the default summary is used.
                    from = JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(callLog.getParentControl().getFrom());
                } catch (Throwable th) {
                    from = JTKidsParentControlManager.JTKidsParentControlFrom.Unknown;
                }
                String content;
                switch (from) {
                    case SystemTrigger:
                        // A count of exactly 10 picks the 10 variant; every other count, including
                        // 0, picks the 3 variant.
                        content = context.getString(callLog.getParentControl().getCount() == 10 ? R.string.Parental_control_nudge_card_10 : R.string.Parental_control_nudge_card_3);
                        break;
                    case AskParentsOpen:
                        // The request text depends on FamilyJoinChecker.canJoin at the moment of
                        // formatting, not on when the record was stored.
                        if (FamilyJoinChecker.canJoin()) {
                            content = context.getString(R.string.Parental_control_join_family_request_description);
                        } else {
                            content = context.getString(R.string.Parental_control_subscribe_request_description, context.getString(R.string.CyvaBex_Premium_Family));
                        }
                        break;
                    case ClickLink:
                        content = context.getString(R.string.Kids_parental_control_summary_click_link);
                        break;
                    case MyQRCode:
                    case EditName:
                    case ParentPhone:
                    case Password:
                    case Blocklist:
                    case ParentalPasscode:
                    case DeleteAccount:
                    case AddFriends:
                    case Moment:
                    case TalkiePods:
                        content = context.getString(R.string.Kids_parental_control_summary_page);
                        break;
                    case Purchase:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_purchase));
                        break;
                    case DoodleShare:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.share_doodle));
                        break;
                    case LiveLocation:
                    case KidsTube:
                    case ParentAccount:
                    case KidsBooks:
                        content = context.getString(R.string.Kids_parental_control_summary_feature);
                        break;
                    case Logout:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.Log_out).toLowerCase(Locale.ROOT));
                        break;
                    case Location:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_location));
                        break;
                    case RemoveParent:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_remove_parent));
                        break;
                    case BlockParent:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_block_parent));
                        break;
                    case ShareGroup:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_share_group));
                        break;
                    case ClickPhone:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_phone));
                        break;
                    case RemoveTalkiePods:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.click_remove_talkiePods));
                        break;
                    case JoinPremiumFamily:
                        content = context.getString(R.string.Kids_parental_control_summary_operation, context.getString(R.string.join_premium_family));
                        break;
                    default:
                        content = context.getString(R.string.Kids_parental_control_summary_unknown);
                        break;
                }
                return content;
            }
            case "NewGroup":
                return context.getString(R.string.message_content_group_new, callLog.getContent());
            case "SensitivityControl": {
                if (callLog.getSensitivityControl() == null) {
                    return context.getString(R.string.Kids_parental_control_summary_unknown);
                }
                SensitivityConfig config = callLog.getSensitivityControl();
                // Checks run in order: an empty sticker gives the receiving wording; a "VideoCall"
                // config names the sender and the peer, using empty text for a null peer name; a
                // caption gives the sending wording; anything else gives the receiving wording.
                return SensitiveMessageUtil.isEmptySticker(config) ?
                    context.getString(R.string.Sensitive_control_summary_receiving_sensitive_content) :
                    Intrinsics.areEqual(config.realmGet$type(), "VideoCall") ? context.getString(R.string.Sensitive_control_summary_video_call, callLog.getSenderName(), config.getPeerName() != null ? config.getPeerName() : "") :
                        SensitiveMessageUtil.hasCaption(config) ?
                            context.getString(R.string.Sensitive_control_summary_sending_sensitive_content) :
                            context.getString(R.string.Sensitive_control_summary_receiving_sensitive_content);
            }
            case "NameCard":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Contact_card))).toString();
            case "Location":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.location))).toString();
            case "GuideFixed":
                callLog.getContent();
                // requireNonNull throws when the content does not match a guide entry; the
                // returned text is the same for every entry that does.
                Objects.requireNonNull(com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers.findByType(callLog.getContent()));
                return context.getString(R.string.Stranger_dialog_message);
            case "Doodle":
                return StringFormatter.newBuilder(prefix).append(context.getString(R.string.square_brackets_format, context.getString(R.string.Doodle))).toString();
            default:
                // Unknown incoming types ask the user to update. Subtypes starting with "Text.",
                // and unknown outgoing types, show their stored content after the prefix instead.
                if (callLog.isIncoming() && !callLog.realmGet$type().startsWith("Text.")) {
                    return context.getString(R.string.unsupported_message_please_update);
                }
                return StringFormatter.newBuilder(prefix).append(callLog.getContent()).toString();
        }
        // Reached only from the one case that breaks instead of returning, the sub-type switch
        // above.
        return "";
    }

    public static String getMessageContentText(Context context, CallLog callLog) {
        // String.valueOf drops any spans; both flags false mean no sender prefix and no reaction
        // summary.
        return String.valueOf(getMessageContent(context, callLog, false, false));
    }

    /**
     * State 4 gives the in-progress text and state 1 a duration. States 3 and 2 give a failure
     * reason when getCallFailureReason knows the reason code, and otherwise the missed or canceled
     * text. Any other state gives an empty string.
     */
    public static String getCallStateText(Context context, int state, int reason, long duration) {
        switch (state) {
            case 4:
                return context.getString(R.string.Talking);
            case 1:
                // Duration is in milliseconds and is truncated to whole seconds, so 999 ms counts
                // as 0 and shows the zero-seconds text.
                long totalSeconds = duration / 1000;
                String resultText = "";
                if (totalSeconds == 0) {
                    return String.format(context.getString(R.string.sec_format), String.valueOf(totalSeconds));
                }
                // Minutes and leftover seconds are formatted separately and concatenated with
                // nothing in between. Example: 125000 ms gives 125 s, so 2 minutes uses the plural
                // minute text and the 5 left over uses the plural second text. 60000 ms returns
                // only the singular minute text, because the remainder is 0.
                long min = totalSeconds / 60;
                if (min > 0) {
                    resultText = String.format(context.getString(min == 1 ? R.string.min_format : R.string.mins_format), String.valueOf(min));
                }
                long some = totalSeconds % 60;
                if (some == 0) {
                    return resultText;
                }
                return resultText.concat(String.format(context.getString(some == 1 ? R.string.sec_format : R.string.secs_format), String.valueOf(some)));
            case 3:
                String callFailureReason = getCallFailureReason(context, reason);
                return callFailureReason == null ? context.getString(R.string.Missed) : callFailureReason;
            case 2:
                String callFailureReason2 = getCallFailureReason(context, reason);
                return callFailureReason2 == null ? context.getString(R.string.Canceled) : callFailureReason2;
            default:
                return "";
        }
    }

    /**
     * Joins every name from the JSON in list order and picks the plural form by the list size. The
     * "@" probe uses the same quantity, so the offset comes from the same form as the text. Throws
     * if the JSON does not parse; spans are placed by buildRelationSpans.
     */
    public static SpannableStringBuilder buildUnableToInviteSpan(Context context, String unableToInviteList, ChatClickHandler actionListener) {
        GroupMemberInfo groupMemberInfo = JsonParser.parse(GroupMemberInfo.class, unableToInviteList);
        Objects.requireNonNull(groupMemberInfo);
        StringBuilder relationText = new StringBuilder();
        for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
            relationText.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
            relationText.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
        }
        String text = context.getResources().getQuantityString(R.plurals.Unable_to_invite_because_not_added_you_as_a_friend_format, groupMemberInfo.getRelationList().size(), relationText);
        int atIndex = context.getResources()
                .getQuantityString(R.plurals.Unable_to_invite_because_not_added_you_as_a_friend_format,
                        groupMemberInfo.getRelationList().size(), "@").indexOf("@");
        return buildRelationSpans(atIndex, context, text, relationText.toString(), groupMemberInfo, actionListener);
    }

    /**
     * Handles three cases. If the sender is the user, every invitee is spanned and that result is
     * returned at once. If someone else invited a list, the wording depends on whether the user
     * was in it. If the user was the only invitee, only the sender is named. In both cases where
     * someone else sent the invite, the sender's name also gets a PersonLinkSpan.
     */
    public static SpannableStringBuilder buildInvitedSpan(Context context, String from, String text, String invitedList, ChatClickHandler actionListener) {
        String relationText = "";
        final GroupMemberInfo groupMemberInfo = JsonParser.parse(GroupMemberInfo.class, invitedList);
        Objects.requireNonNull(groupMemberInfo);
        final boolean isFamily = "family".equals(groupMemberInfo.getCategory());
        final SpannableStringBuilder relationSpanBuilder;
        if (from.equals(JTProfileManager.getInstance().uri)) {
            //me ->someone
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            int res = isFamily ? R.string.You_invited_to_the_family_format :  R.string.you_invited_someone_to_the_group;
            relationText = context.getString(res, sb);
            int atIndex = context.getString(res, "@").indexOf("@");
            return buildRelationSpans(atIndex, context, relationText, sb.toString(), groupMemberInfo, actionListener);
        } else {
            boolean contains = false;
            // Removes the user's own entry before the names are joined, and contains records that
            // it was there.
            for (GroupMemberInfo.RelationListBean relationListBean : groupMemberInfo.getRelationList()) {
                if (relationListBean.getUserUri().equals(JTProfileManager.getInstance().uri)) {
                    contains = true;
                    groupMemberInfo.getRelationList().remove(relationListBean);
                    break;
                }
            }
            if (!groupMemberInfo.getRelationList().isEmpty()) {
                StringBuilder numberText = new StringBuilder();
                for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                    if (!groupMemberInfo.getRelationList().get(i).getUserUri().equals(JTProfileManager.getInstance().uri)) {
                        numberText.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                        numberText.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                    }
                }
                if (contains) {
                    relationText = context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, text, numberText);
                    // The probe formats with the real sender text as its first argument, so the
                    // "@" lands where the names list starts, whatever the sender name's length.
                    int atIndex = context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, text, "@").indexOf("@");
                    relationSpanBuilder = buildRelationSpans(atIndex, context, relationText, numberText.toString(), groupMemberInfo, actionListener);
                } else {
                    //someone -> someone
                    relationText = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, text, numberText);
                    int atIndex = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, text, "@").indexOf("@");
                    relationSpanBuilder = buildRelationSpans(atIndex, context, relationText, numberText.toString(), groupMemberInfo, actionListener);
                }
            }else {
                // The list is empty here, so no relation spans are added; only the sender link
                // below is.
                relationText = context.getString(isFamily ? R.string.invited_you_to_the_family_format : R.string.someone_invited_you_to_the_group, text);
                relationSpanBuilder = new SpannableStringBuilder(relationText);
            }
        }
        PersonLinkSpan personLinkSpan = new PersonLinkSpan(actionListener, from, text, context, 1);
        // The sender span is placed at the first occurrence of text in the finished sentence.
        int fromIndex = relationText.indexOf(text);
        int toIndex = fromIndex + text.length();
        relationSpanBuilder.setSpan(personLinkSpan, fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return relationSpanBuilder;
    }

    /**
     * Renders a join-by-share event. The user joining gives plain text, and the user as sharer
     * gives one span over the joiner. Otherwise both the joiner, at the "@" placeholder, and the
     * sharer, at the "&" placeholder, are spanned. Extra that cannot be parsed leaves both sharer
     * fields as empty strings.
     */
    public static SpannableStringBuilder buildJoinedViaSharingSpan(Context context, String uid, String name, String extra, ChatClickHandler actionListener) {
        String sharerUri;
        String displayName;
        JTProfileManager profileManager = JTProfileManager.getInstance();
        if (uid.equals(profileManager.uri)) {
            return new SpannableStringBuilder(context.getString(R.string.you_have_joined_group_via_sharing));
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            sharerUri = jsonObject.optString("UserUri");
            displayName = jsonObject.optString("DisplayName");
        } catch (Throwable th) {
            sharerUri = "";
            displayName = "";
        }
        if (sharerUri.equals(profileManager.uri)) {
            return buildPersonSpan(context, Person.create(null, uid, name), R.string.someone_joined_group_via_your_sharing, actionListener);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.someone_joined_group_via_other_sharing, name, displayName));
        // Probing with two distinct markers gives each placeholder's position in one formatted
        // string. Each name is then searched only from its own placeholder onward.
        int atIndex = context.getString(R.string.someone_joined_group_via_other_sharing, "@", "&").indexOf("@");
        int andIndex = context.getString(R.string.someone_joined_group_via_other_sharing, "@", "&").indexOf("&");
        String atText = spannableStringBuilder.toString().substring(atIndex);
        String andText = spannableStringBuilder.toString().substring(andIndex);
        PersonLinkSpan personClickSpan = new PersonLinkSpan(actionListener, uid, name, context, 4);
        //@name
        int fromIndex1 = atText.indexOf(name) + atIndex;
        int toIndex1 = fromIndex1 + name.length();
        spannableStringBuilder.setSpan(personClickSpan, fromIndex1, toIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //&name
        PersonLinkSpan andPersonClickSpan = new PersonLinkSpan(actionListener, sharerUri, displayName, context, 5);
        int fromIndex2 = andText.indexOf(displayName) + andIndex;
        int toIndex2 = fromIndex2 + displayName.length();
        spannableStringBuilder.setSpan(andPersonClickSpan, fromIndex2, toIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static CharSequence buildGroupNewText(Context context, String from, String sender, String userList, ChatClickHandler actionListener) {
        // Span-building counterpart of the GroupNew branch in getMessageContent. Family groups and
        // empty lists give plain strings, and a group the user created gets every invitee spanned.
        // Otherwise the user's entry is removed and the sender's name gets a PersonLinkSpan.
        // Throws if the JSON does not parse.
        GroupMemberInfo groupMemberInfo = JsonParser.parse(GroupMemberInfo.class, userList);
        Objects.requireNonNull(groupMemberInfo);
        if ("family".equals(groupMemberInfo.getCategory())) {
            return context.getString(R.string.Family_created);
        }
        if (groupMemberInfo.getRelationList() == null || groupMemberInfo.getRelationList().isEmpty()) {
            return context.getString(R.string.Group_created);
        }
        if (from.equals(JTProfileManager.getInstance().uri)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String string = context.getString(R.string.you_invited_someone_to_the_group, sb);
            int atIndex = context.getString(R.string.you_invited_someone_to_the_group, "@").indexOf("@");
            return buildRelationSpans(atIndex, context, string, sb.toString(), groupMemberInfo, actionListener);
        }
        for (GroupMemberInfo.RelationListBean relationListBean : groupMemberInfo.getRelationList()) {
            if (relationListBean.getUserUri().equals(JTProfileManager.getInstance().uri)) {
                groupMemberInfo.getRelationList().remove(relationListBean);
                break;
            }
        }
        String contentText;
        SpannableStringBuilder spannableStringBuilder;
        if (!groupMemberInfo.getRelationList().isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            contentText = context.getString(R.string.someone_invited_you_to_a_group_with_some_people, sender, sb);
            // The probe is formatted with the real sender, so the "@" offset already includes the
            // length of the sender's name.
            int atIndex = context.getString(R.string.someone_invited_you_to_a_group_with_some_people, sender, "@").indexOf("@");
            spannableStringBuilder = buildRelationSpans(atIndex, context, contentText, sb.toString(), groupMemberInfo, actionListener);
        } else {
            contentText = context.getString(R.string.someone_invited_you_to_the_group, sender);
            spannableStringBuilder = new SpannableStringBuilder(contentText);
        }
        PersonLinkSpan personLinkSpan = new PersonLinkSpan(actionListener, from, sender, context, 0);
        // The sender span goes on the first occurrence of the sender's name in the final text.
        int fromIndex2 = contentText.indexOf(sender);
        int toIndex2 = fromIndex2 + sender.length();
        spannableStringBuilder.setSpan(personLinkSpan, fromIndex2, toIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static SpannableStringBuilder buildDismissedSpan(Context context, String uid, String name, ChatClickHandler actionListener) {
        // Spans the first occurrence of name in the formatted dismissal text.
        String format = context.getString(R.string.dismissed_family_format, name);
        SpannableStringBuilder contentText = new SpannableStringBuilder(format);
        PersonLinkSpan personLinkSpan = new PersonLinkSpan(actionListener, uid, name, context, 3);
        //from
        int toIndex1 = format.indexOf(name);
        int toIndex2 = toIndex1 + name.length();
        contentText.setSpan(personLinkSpan, toIndex1, toIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return contentText;
    }

    public static SpannableStringBuilder buildInviteSpan(Context context,String inviteeUri,String inviteeName,String extra,ChatClickHandler actionListener) {
        // A JSON error leaves the inviter fields empty and isFamily false. Order matters: the user
        // as invitee is checked before the user as inviter. In those two cases only the other
        // party is spanned, through buildPersonSpan; otherwise the inviter and the invitee are
        // each spanned, found from the "@" and "&" probe positions.
        String inviterName = "";
        String inviterUri = "";
        boolean isFamily = false;
        try {
            JSONObject jSONObject = new JSONObject(extra);
            inviterUri = jSONObject.optString("UserUri");
            inviterName = jSONObject.optString("DisplayName");
            //家庭
            if ("family".equals(jSONObject.optString("category"))) {
                isFamily = true;
            }
        } catch (JSONException e) { }
        if (inviteeUri.equals(JTProfileManager.getInstance().uri)) {
            return buildPersonSpan(context, Person.create(null, inviterUri, inviterName), isFamily ? R.string.invited_you_to_the_family_format : R.string.someone_invited_you_to_the_group, actionListener);
        } else if (inviterUri.equals(JTProfileManager.getInstance().uri)) {
            return buildPersonSpan(context, Person.create(null, inviteeUri, inviteeName), isFamily ? R.string.You_invited_to_the_family_format : R.string.you_invited_someone_to_the_group, actionListener);
        }else {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, inviterName, inviteeName));
            int atIndex = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, "@", "&").indexOf("@");
            int andIndex = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, "@", "&").indexOf("&");
            String atText = spannableStringBuilder.toString().substring(atIndex);
            String andText = spannableStringBuilder.toString().substring(andIndex);
            PersonLinkSpan personClickSpan = new PersonLinkSpan(actionListener, inviterUri, inviterName, context, 6);
            //@name
            int fromIndex1 = atText.indexOf(inviterName) + atIndex;
            int toIndex1 = fromIndex1 + inviterName.length();

            spannableStringBuilder.setSpan(personClickSpan, fromIndex1, toIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //&name
            PersonLinkSpan andPersonClickSpan = new PersonLinkSpan(actionListener, inviteeUri, inviteeName, context, 7);
            int fromIndex2 = andText.indexOf(inviteeName) + andIndex;
            int toIndex2 = fromIndex2 + inviteeName.length();
            spannableStringBuilder.setSpan(andPersonClickSpan, fromIndex2, toIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    public static SpannableStringBuilder buildInvitationSentSpan(Context context, String inviteeList, ChatClickHandler actionListener) {
        // Names every invitee in list order, joined by ", ", and spans each one through
        // buildRelationSpans at the single placeholder's offset. Throws if the JSON does not
        // parse.
        GroupMemberInfo groupMemberInfo = JsonParser.parse(GroupMemberInfo.class, inviteeList);
        Objects.requireNonNull(groupMemberInfo);
        StringBuilder relationText = new StringBuilder();
        for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
            relationText.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
            relationText.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
        }
        String text = context.getString(R.string.Group_invitation_sent_message, relationText);
        int atIndex = context.getString(R.string.Group_invitation_sent_message, "@").indexOf("@");
        return buildRelationSpans(atIndex, context, text, relationText.toString(), groupMemberInfo, actionListener);
    }

    public static CharSequence buildGroupNameChangedText(Context context, String uid, String displayName, String extra, ChatClickHandler actionListener) throws JSONException {
        // Missing keys become empty strings through optString, but extra that is not a JSON object
        // throws to the caller. A change made by the user uses the outgoing wording with no spans.
        JSONObject jsonObject = new JSONObject(extra);
        String oldGroupName = jsonObject.optString("OldGroupName");
        String groupName = jsonObject.optString("GroupName");
        if (uid.equals(JTProfileManager.getInstance().uri)) {
            //me
            return context.getString(R.string.Group_name_changed_outgoing, oldGroupName, groupName);
        } else {
            // A null listener gives plain text, which is how getMessageContent calls this method.
            if (actionListener == null) {
                return context.getString(R.string.Group_name_changed_incoming, displayName, oldGroupName, groupName);
            }
            // The span starts exactly at the probe offset instead of at a searched position. That
            // matches the real text only while the name placeholder comes before both group-name
            // placeholders in the localized template. Its length is the display name's.
            int atIndex = context.getString(R.string.Group_name_changed_incoming, "@", "&", "&").indexOf("@");
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.Group_name_changed_incoming, displayName, oldGroupName, groupName));
            spannableStringBuilder.setSpan(new PersonLinkSpan(actionListener, uid, displayName, context, 8),
                    atIndex, atIndex + displayName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    public static CharSequence buildRemovedSpan(Context context, String from, String name, String userList, ChatClickHandler actionListener) {
        // "0_1" short-circuits to the disbanded text before any JSON is read.
        if ("0_1".equals(from)) {
            return context.getString(R.string.The_group_has_been_disbanded);
        }
        GroupMemberInfo groupMemberInfo = JsonParser.parse(GroupMemberInfo.class, userList);
        // When the JSON fails to parse, isFamily is false and the removed-by wording below is
        // used, even if the user was the sender, because the list branch needs parsed info.
        boolean isFamily = groupMemberInfo != null && "family".equals(groupMemberInfo.getCategory());
        if (groupMemberInfo != null && from.equals(JTProfileManager.getInstance().uri)) {
            //me remove other
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                sb.append(groupMemberInfo.getRelationList().get(i).getDisplayName());
                sb.append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String quantityString = context.getString(isFamily ? R.string.You_removed_from_the_family_format : R.string.you_removed_someone_from_the_group, sb);
            int atIndex = context.getString(isFamily ? R.string.You_removed_from_the_family_format : R.string.you_removed_someone_from_the_group, "@").indexOf("@");
            return buildRelationSpans(atIndex, context, quantityString, sb.toString(), groupMemberInfo, actionListener);
        } else {
            //other remove me
            String result = context.getString(isFamily ? R.string.You_were_removed_from_the_family_by_format : R.string.you_were_removed_from_the_group_by, name);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(result);
            PersonLinkSpan personLinkSpan = new PersonLinkSpan(actionListener, from, name, context, 2);
            int fromIndex = result.indexOf(name);
            int toIndex = fromIndex + name.length();
            spannableStringBuilder.setSpan(personLinkSpan, fromIndex, toIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        }
    }

    /**
     * Maps a reason code to a localized failure message. Codes 10 and 11 share one message, and
     * any unlisted code returns null, which getCallStateText replaces with its missed or canceled
     * fallback.
     */
    public static String getCallFailureReason(Context context, int failureReason) {
        switch (failureReason) {
            case 13:
                return context.getString(R.string.No_access_to_the_format, context.getString(R.string.microphone));
            case 14:
                return context.getString(R.string.Microphone_error);
            case 15:
                return context.getString(R.string.Microphone_occupied);
            case 16:
                return context.getString(R.string.No_internet_connection);
            case 17:
                return context.getString(R.string.Temporarily_unavailable);
            case 10:
            case 11:
                return context.getString(R.string.Call_failed);
            case 1:
                return context.getString(R.string.The_other_end_is_busy);
            case 2:
                return context.getString(R.string.Declined);
            case 3:
                return context.getString(R.string.No_answer);
            case 4:
                // Fills the app name into the not-installed template with String.format, which
                // uses the default locale.
                String notInstalled = context.getString(R.string.app_label_hasnot_been_installed);
                java.util.List listeners = com.cyvabex.ui.MtcDelegate.sCallbacks;
                return String.format(notInstalled, context.getString(R.string.app_name));
            case 5:
                return context.getString(R.string.The_other_end_is_offline);
            default:
                return null;
        }
    }

    public static CharSequence buildAtSpans(Context context, CallLog callLog, ChatClickHandler atClickListener) {
        // Returns an empty string when extra does not parse. If any entry has a begin index, the
        // stored content is used as is and spans go at those indices; otherwise the text is
        // rebuilt from the entries. Both forms bold each mention and attach a click span.
        AtInfo atInfo = JsonParser.parse(AtInfo.class, callLog.getExtra());
        if (atInfo == null) {
            return "";
        }
        for (AtInfo.DataBean atBean : atInfo.getData()) {
            //old style  @
            if (!TextUtils.isEmpty(atBean.getBeginIndex())) {
                SpannableStringBuilder oldSpannable = new SpannableStringBuilder(callLog.getContent());
                for (AtInfo.DataBean atOldBean : atInfo.getData()) {
                    int beginIndex, endIndex;
                    if (TextUtils.isEmpty(atOldBean.getBeginIndex()) || !TextUtils.isDigitsOnly(atOldBean.getBeginIndex())) {
                        continue;
                    }
                    beginIndex = Integer.parseInt(atOldBean.getBeginIndex());
                    // The span covers the "@" and the name, hence the +1. Example: begin 6 and
                    // name "Ann" give 6..10.
                    endIndex = beginIndex + atOldBean.getName().length() + 1;
                    // The first mention out of range stops the loop, so later mentions get no span
                    // either.
                    if (beginIndex < 0 || endIndex > oldSpannable.length()) {
                        break;
                    }
                    oldSpannable.setSpan(new AtClickSpan(atClickListener, atOldBean, callLog, context), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    oldSpannable.setSpan(new StyleSpan(Typeface.BOLD), beginIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                return oldSpannable;
            }
        }
        ArrayList<AtRange> atRanges = new ArrayList<>();
        StringBuilder textBuilder = new StringBuilder();
        int start = 0;
        // Entries without a uid are appended as plain text. Entries with a uid become "@name ",
        // and their range includes the trailing space. Example: {"Hi "} then {uid u1, "Ann"} give
        // "Hi @Ann " with the range 3..8.
        for (AtInfo.DataBean dataBean : atInfo.getData()) {
            if (TextUtils.isEmpty(dataBean.getUid())) {
                textBuilder.append(dataBean.getName());
            }else {
                textBuilder.append("@").append(dataBean.getName()).append(" ");
            }
            int end = textBuilder.length();
            if (!TextUtils.isEmpty(dataBean.getUid())) {
                atRanges.add(new AtRange(dataBean.getUid(), start, end, dataBean.getName()));
            }
            // start moves to end after every entry, so each range lines up with the rebuilt text.
            start = end;
        }

        //new style  @
        SpannableStringBuilder spannable = new SpannableStringBuilder(textBuilder.toString());
        // Each mention gets a PersonLinkSpan whose last argument is 10, and a bold style over the
        // same range.
        for (AtRange atRange : atRanges) {
            spannable.setSpan(
                    new PersonLinkSpan(atClickListener, atRange, callLog, context, 10),
                    //@name >> ClickSpan >> Bold
                    atRange.start, atRange.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), atRange.start, atRange.end,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static String formatRelativeTime(Context context, long time, boolean showTime) {
        // Formats time against Clock.now. A past time earlier today shows only the clock time. One
        // from the previous calendar day uses DateUtils' relative day text, with the time when
        // showTime is set. Up to six days before today's midnight shows the weekday, and anything
        // older shows the date. A future time shows the clock time on the same calendar day and
        // only the date on any other day.
        long now = Clock.now();
        long diff = time - now;
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(now);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (diff <= 0) {
            // Milliseconds elapsed since local midnight, built from hour, minute and second;
            // milliseconds are ignored.
            long timeNowLong = instance.get(Calendar.HOUR_OF_DAY) * 3600000L + instance.get(Calendar.MINUTE) * 60000L + instance.get(Calendar.SECOND) * 1000L;
            // time relative to the start of today
            long sinceMidnight = timeNowLong + diff;
            // Example at 10:00, which is 36,000,000 ms since midnight. A time 3 h ago gives
            // 25,200,000, still today, so only FORMAT_SHOW_TIME applies. 12 h ago gives
            // −7,200,000, within one day (86,400,000) of midnight, so yesterday's relative text is
            // used. 3 days ago gives −223,200,000, inside the six-day bound of −518,400,000, so
            // the weekday is shown.
            if (sinceMidnight < 0) {
                if (sinceMidnight >= -86400000L) {
                    if (showTime) {
                        // One day in milliseconds is passed as the minimum resolution, so the
                        // relative part is day-based.
                        return DateUtils.getRelativeDateTimeString(context, time, 86400000L, now, DateUtils.FORMAT_SHOW_TIME).toString();
                    }
                    return DateUtils.getRelativeTimeSpanString(time, now, 86400000L, DateUtils.FORMAT_SHOW_DATE).toString();
                }
                int timeFlag = showTime ? DateUtils.FORMAT_SHOW_TIME : 0;
                // When showTime is false only the weekday or date flag is set, so no clock time
                // appears.
                flags = sinceMidnight >= -518400000L ? timeFlag | DateUtils.FORMAT_SHOW_WEEKDAY : timeFlag | DateUtils.FORMAT_SHOW_DATE;
            }
        } else {
            Calendar instance2 = Calendar.getInstance();
            instance2.setTimeInMillis(time);
            // A future time on another calendar day, or in another year, drops the clock time and
            // shows only the date.
            if (instance2.get(Calendar.YEAR) != instance.get(Calendar.YEAR) || instance2.get(Calendar.DAY_OF_YEAR) != instance.get(Calendar.DAY_OF_YEAR)) {
                flags = DateUtils.FORMAT_SHOW_DATE;
            }
        }
        return DateUtils.formatDateTime(context, time, flags);
    }


    public static CharSequence buildAdminChangedText(Context context, String userbean, ChatClickHandler actionListener) {
        // With UserUri present, the user as the new admin gives the "you" wording and anyone else
        // gets a spanned name. Without UserUri, a plain name is read from newGroupOwnerName. JSON
        // that cannot be parsed formats the message with an empty name.
        String displayName = "";
        try {
            JSONObject jSONObject = new JSONObject(userbean);
            if (jSONObject.has("UserUri")) {
                String uid = jSONObject.optString("UserUri");
                if (TextUtils.equals(JTProfileManager.getInstance().uri, uid)) {
                    return context.getString(R.string.group_admin_changed_message_you);
                }
                return buildPersonSpan(context, Person.create(null, uid, jSONObject.optString("DisplayName")), R.string.group_admin_changed_message, actionListener);
            }
            displayName = jSONObject.optString("newGroupOwnerName");
        } catch (JSONException e) {
        }
        return context.getString(R.string.group_admin_changed_message, displayName);
    }

}
