/*
 * Turns call-log and chat records into display text: call-type icons and colours, one-line
 * conversation and message summaries, localized call outcomes, relative timestamps, and spans that
 * make names clickable. Summary builders switch on a CallLog's type string and hand call types to
 * getDuration, which in turn uses getReasonString and getDurationText. Group-event builders parse
 * member JSON, join display names with ", " and let formatSpannableString place one ClickableSpan
 * per member, using the place where an "@" marker lands in the formatted template. Many results
 * depend on the signed-in uid from JTProfileManager, and every click is reported through
 * OnPersonClickListener.
 */
package com.zenrimex.cyvabex.calllog;

import static com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrColor;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.zenrimex.cyvabex.at.AtSegmentInfo;
import com.zenrimex.cyvabex.bean.AtInfo;
import com.zenrimex.cyvabex.bean.GroupMemberInfo;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.conf.db.JTDiscoverConfLog;
import com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.im.MessageManager;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean;
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBeanKt;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.utils.DrawableUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is abstract and declares only static members, so callers use it through static calls
 * and cannot construct it directly.
 */
public abstract class CallLogUtils {

    /**
     * Gets the resource id from getCallTypeIcon, then recolours the drawable for MinCall entries
     * outside the cute theme. States 0, 1 and 4 get the choose-phone button colour and any other
     * state gets the failure text colour. Other types, and MinCall in the cute theme, keep the
     * themed drawable untinted. For example, a MinCall log with state 3 in the default theme comes
     * back tinted with condition_fail_text_color.
     */
    public static Drawable getCallTypeIconDrawable(Context context, CallLog callLog) {
        Drawable drawable = AppCompatResources.getDrawable(context, getCallTypeIcon(context, callLog.getType(), callLog.getState()));
        if ("MinCall".equals(callLog.getType()) && !ExtendContextKt.isCuteTheme(context)) {
            boolean normal = callLog.getState() == 0 || callLog.getState() == 1 || callLog.getState() == 4;
            int color = ContextCompat.getColor(context, normal ? R.color.second_phone_choose_phone_btn_bg_color : R.color.condition_fail_text_color);
            drawable = DrawableUtils.tintColor(drawable, color);
        }
        return drawable;
    }

    /**
     * Conference log ids are checked first, so a meeting row shows the meeting icon whatever its
     * stored type and state. Only other conversations fall through to the type and state mapping.
     */
    public static int getCallTypeIcon(Context context, CallConversation callConversation) {
        if (JTDiscoverConfLog.isLogId(callConversation.getUid())) {
            return R.drawable.ic_call_type_meeting_16;
        }
        return getCallTypeIcon(context, callConversation.getType(), callConversation.getState());
    }

    /**
     * Maps a type and state to a theme attribute and resolves it to a drawable id, so the icon
     * follows the current theme. States 0, 1 and 4 pick the default variant and every other state
     * picks the fail variant. Only "MinCall" and "VideoCall" are matched; any other type, null
     * included, gets the voice icons. Example: ("VideoCall", 2) resolves
     * R.attr.icCallTypeVideoFail.
     */
    public static int getCallTypeIcon(Context context, String type, int state) {
        boolean normal = state == 0 || state == 1 || state == 4;
        if ("MinCall".equals(type)) {
            return ExtendContextKt.getAttrResId(context, normal ? R.attr.icCallTypeOutCallDefault : R.attr.icCallTypeOutCallFail);
        } else if ("VideoCall".equals(type)) {
            return ExtendContextKt.getAttrResId(context, normal ? R.attr.icCallTypeVideoDefault : R.attr.icCallTypeVideoFail);
        } else {
            return ExtendContextKt.getAttrResId(context, normal ? R.attr.icCallTypeVoiceDefault : R.attr.icCallTypeVoiceFail);
        }
    }

    /**
     * "Text" entries show their stored content as is. Every other type is treated as a call and
     * rendered by getDuration from its state, reason and duration.
     */
    public static String getContent(Context context, CallLog callLog) {
        if ("Text".equals(callLog.getType())) {
            return callLog.getContent();
        } else {
            return getDuration(context, callLog);
        }
    }

    /**
     * State 3 is drawn in the missed-call name colour; every other state uses the primary text
     * colour.
     */
    public static int getTextColor(Context context, int state) {
        return state == 3 ? ContextCompat.getColor(context, R.color.call_log_item_name_missed_text_color) : ContextCompat.getColor(context, R.color.text_color_primary);
    }

    /**
     * Same rule as the CallLog overload, with the fields read from a CallConversation.
     */
    public static String getContent(Context context, CallConversation callConversation) {
        if ("Text".equals(callConversation.getType())) {
            return callConversation.getContent();
        } else {
            return getDuration(context, callConversation);
        }
    }

    /**
     * Wraps getConversationContent with an optional coloured tag in front. A non-empty draft wins
     * over mentions. Mentions are only considered for valid group ids, and there a mention of the
     * current user wins over a mention of everyone. When a tag applies, the result is the tag, one
     * space, then the content, and the colour span covers only the tag's characters.
     */
    public static CharSequence getContent(Context context, Conversation conversation) {
        CharSequence content = getConversationContent(context, conversation);
        String highLight = null;
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            highLight = context.getString(R.string.square_brackets_format, context.getString(R.string.Draft));
        } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(conversation.getUid())) {
            if (conversation.getAtSelfCount() > 0) {
                String mentionMe = context.getString(R.string.You);
                highLight = context.getString(R.string.square_brackets_format, "@" + mentionMe);
            } else if (conversation.getAtAllCount() > 0) {
                String mentionAll = context.getString(R.string.All);
                highLight = context.getString(R.string.square_brackets_format, "@" + mentionAll);
            }
        }
        if (highLight == null) {
            return content;
        }
        // String concatenation turns content into plain text here, so the returned SpannableString
        // carries only the new colour span. For a tag 6 characters long, the span covers 0..6 and
        // the content begins at index 7.
        SpannableString spannableString = new SpannableString(highLight + " " + content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.condition_fail_text_color));
        spannableString.setSpan(colorSpan, 0, highLight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the plain summary of a conversation's latest message in a fixed priority order. The
     * order is: draft, an empty string when there is no CallLog, recall notice, group info
     * messages, a reaction summary for the user's own message, and finally a switch on the type.
     * Each earlier check returns before the later ones are reached. So a recalled message never
     * shows its reactions or its type text.
     */
    public static CharSequence getConversationContent(Context context, Conversation conversation) {
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            // Only the draft's first line is shown. The substring keeps the newline itself so that
            // the replace turns it into an ellipsis. Example: the draft "see you\nbye" has its
            // newline at 7, the substring is "see you\n" and the result is "see you...". A draft
            // without a newline is returned whole.
            int lineSeparatorIndex = conversation.getDraft().indexOf("\n");
            if (lineSeparatorIndex >= 0) {
                String draftFirstLine = conversation.getDraft().substring(0, lineSeparatorIndex + 1);
                return draftFirstLine.replace("\n", "...");
            }
            return conversation.getDraft();
        }
        final CallLog callLog = conversation.getCallLog();
        if (callLog == null) {
            return "";
        }
        // A recalled message is replaced by a notice. Incoming ones name the sender who recalled
        // it; outgoing ones get a fixed text.
        if (JTCallLogsKt.isRecall(callLog)) {
            if (callLog.isIncoming()) {
                return context.getString(R.string.recalled_incoming, callLog.getSenderName());
            } else {
                return context.getString(R.string.recalled_outgoing);
            }
        }
        // Info-type group messages already carry ready text in their content, so it is returned
        // without a sender prefix or any type formatting.
        if (MessageManager.INFO_GROUP_MESSAGE_TYPES.contains(callLog.getType())) {
            return callLog.getContent();
        }

        // Reaction summaries apply only when the message has reactions and was sent by the current
        // user. Recalled reactions are dropped first. If none remain, the code falls through to
        // the normal type switch.
        if (!callLog.getReactCallLogList().isEmpty() && TextUtils.equals(callLog.getSenderUid(), JTProfileManager.getInstance().getUeUid())) {
            List<CallLog> reactCallLogList = CollectionsKt.filter(callLog.getReactCallLogList(), it -> !JTCallLogsKt.isRecall(it));

            if (!reactCallLogList.isEmpty()) {
                // maxWithOrNull returns null for an empty list, which the check above rules out.
                // The comparator picks the reaction with the largest timestamp.
                CallLog maxReactCallLog = Objects.requireNonNull(
                        CollectionsKt.maxWithOrNull(reactCallLogList, (callLog1, t1) -> Long.compare(callLog1.getTimestamp(), t1.getTimestamp()))
                );
                // Group chats also name the member who reacted; one-to-one chats show only the
                // reaction content. Both append getContentSummary of the reacted message, so that
                // part follows the simpler per-message rules rather than this method's.
                if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.getUid())) {
                    return context.getString(R.string.reacted_group_incoming, maxReactCallLog.getSenderName(), maxReactCallLog.getContent(), getContentSummary(context, callLog));
                } else {
                    return context.getString(R.string.reacted_incoming, maxReactCallLog.getContent(), getContentSummary(context, callLog));
                }
            }
        }

        // Incoming messages in group chats get the sender's name and a localized colon in front,
        // for example "Ann" followed by the colon string. Outgoing and one-to-one messages keep an
        // empty prefix. Only some cases below prepend it.
        String senderPrefix = "";
        if (MtcExtUtils.Mtc_GroupIsValidGroupId(callLog.getUid())) {
            if (callLog.isIncoming()) {
                senderPrefix = callLog.getSenderName() + context.getString(R.string.colon_translate);
            }
        }
        // A switch on a String calls hashCode on it, so getType must not return null here.
        switch (callLog.getType()) {
            case "VideoCall":
            case "AudioCall":
            case "MinCall":
                // Call entries show their outcome or length from getDuration and never take the
                // sender prefix.
                return getDuration(context, callLog);
            case "Doodle":
                return senderPrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.doodle));
            case "Registered":
                return context.getString(R.string.message_content_friend_registered, ConversationsKt.getDisplayName(conversation));
            case "CallLogAlert":
                // Alert reasons 7 and 8 have their own account-deleted and account-banned texts.
                // Any other reason shows the stored content.
                if (callLog.getReason() == 7) {
                    return context.getString(R.string.call_log_alert_account_deleted);
                } else if (callLog.getReason() == 8) {
                    return context.getString(R.string.call_log_alert_account_banned);
                }
                return callLog.getContent();
            case "RiskWarning":
                return context.getString(R.string.risk_warning_content);
            case "At":
            case "AtSelf":
            case "AtAll":
            case "Gif":
            case "Sticker":
            case "JtSms":
            case "Text":
            case "ConfSchedule":
                // These types share one rule: the sender prefix followed by the raw stored
                // content.
                return senderPrefix + callLog.getContent();
            case "OrgInvite": {
                // The invite content is parsed as JSON. A "family" category selects the family
                // wording and any other category the group wording. The group name fills the
                // chosen template before it is wrapped by square_brackets_format.
                ServerGroupInviteInfo inviteInfo = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
                int invite = "family".equals(inviteInfo.getCategory()) ? R.string.Invite_you_to_a_family_format : R.string.group_invite_summary_format;
                return senderPrefix + context.getString(R.string.square_brackets_format, context.getString(invite, inviteInfo.getGroupName()));
            }
            case "GroupShare":
                return senderPrefix + callLog.getContent();
            case "Movie":
                return senderPrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.video));
            case "Photo":
                return senderPrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.Photo));
            case "Voice":
                return senderPrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.voice));
            case "StateTips":
                // The state-tip text comes from IMUtils and does not depend on this log's content
                // or sender.
                return IMUtils.Companion.getStateTips(context);
            case "ChatHistory":
                return senderPrefix + context.getString(R.string.square_brackets_format, context.getString(R.string.Chat_history));
            case "FriendGreeting":
                return context.getString(R.string.Greeting_shown_above);
            case "NewGroup":
                return context.getString(R.string.message_content_group_new, callLog.getContent());
            case "LiveLocation": {
                String locationPrefix = context.getString(R.string.square_brackets_format, context.getString(R.string.Live_location_sharing));
                return locationPrefix;
            }
            case "InviteFriend":
                return context.getString(R.string.message_content_friend_invite, ConversationsKt.getDisplayName(conversation));
            case "FriendWaiting":
                return context.getString(R.string.Add_friend_waiting, ConversationsKt.getDisplayName(conversation), ConversationsKt.getDisplayName(conversation));
            case "FriendRequest":
                if (callLog.isIncoming()) {
                    return context.getString(R.string.friend_request_incoming, ConversationsKt.getDisplayName(conversation));
                } else {
                    return context.getString(R.string.friend_request_outgoing, ConversationsKt.getDisplayName(conversation));
                }
            case "GuideFixed": {
                // The content is used as a key to find a GuideFixedAbstract, which supplies its
                // own summary text.
                GuideFixedAbstract guideAbstract = GuideFixedHelpers.findByType(callLog.getContent());
                return guideAbstract.getSummaryText(context);
            }
            case "FriendRequestV2":
                // Delegates to getFriendRequestContent, which falls back to a fixed request text
                // when the JSON carries no message.
                return getFriendRequestContent(context, callLog.getContent());
            case "ImBlacklist":
            // Blacklist and stranger-forbid entries share one text built from the conversation's
            // display name.
            case "ImStrangerForbid":
                return context.getString(R.string.im_stranger_forbid, ConversationsKt.getDisplayName(conversation));
            case "CallStrangerForbid":
                return context.getString(R.string.call_stranger_forbid, ConversationsKt.getDisplayName(conversation));
            case "AddFriendBlacklist":
                return context.getString(R.string.friend_blacklist_add, ConversationsKt.getDisplayName(conversation));
            case "RemoveFriendBlacklist":
                return context.getString(R.string.friend_blacklist_remove, ConversationsKt.getDisplayName(conversation));
            case "ParentAccountAdded":
                // Incoming entries fill the three-argument Your_account_has_become template with
                // the app name, the display name and the role label. Outgoing entries use the
                // two-argument has_become_your template.
                if (callLog.isIncoming()) {
                    return context.getString(R.string.Your_account_has_become_s_format,
                            context.getString(R.string.CyvaBex),
                            ConversationsKt.getDisplayName(conversation),
                            context.getString(R.string.Parent_account));
                } else {
                    return context.getString(R.string.has_become_your_format, ConversationsKt.getDisplayName(conversation),
                            context.getString(R.string.Parent_account));
                }
            case "SensitivityControl":
                // The parental-control details are read from the user data, not the content. The
                // bean chooses the template and the message-type label. It also decides whether
                // the third argument is the receiver's name (for a sent message) or the sender's
                // name.
                JTIMParentalControlUserDataBean bean = JSONHelper.fromJson(callLog.getUserData(), JTIMParentalControlUserDataBean.class);
                return context.getString(JTIMParentalControlUserDataBeanKt.messageContentResId(bean),
                        callLog.getName(), JTIMParentalControlUserDataBeanKt.messageTypeString(bean, context),
                        JTIMParentalControlUserDataBeanKt.isSendMessage(bean) ? bean.getReceiverName() : bean.getSenderName()
                );
            // Conference entries get their text from ConfCallLogUtils.
            case "Conf": {
                return ConfCallLogUtils.getContentText(context, callLog);
            }
            case "FriendStartChatting": {
                return context.getString(R.string.Start_chatting, ConversationsKt.getDisplayName(conversation));
            }
            case "Location": {
                String locationPrefix = context.getString(R.string.square_brackets_format, context.getString(R.string.location));
                return senderPrefix + locationPrefix;
            }
            case "Link": {
                // Link content is JSON, and only its title is shown after the sender prefix.
                ImSystemInfo.MtcImParametersKeyBean mtcImParametersKeyBean = JSONHelper.fromJson(callLog.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
                return senderPrefix + mtcImParametersKeyBean.getTitle();
            }
            case "NameCard": {
                String nameCardPrefix = context.getString(R.string.square_brackets_format, context.getString(R.string.Contact_card));
                return senderPrefix + nameCardPrefix;
            }
            default:
                // Unknown types from others show an update prompt, except types starting with
                // "Text.". Those are shown as plain content, just like outgoing unknown types.
                // Example: an incoming "Text.X" returns prefix plus content, while an incoming
                // "Foo" returns the update prompt.
                if (callLog.isIncoming() && !callLog.getType().startsWith("Text.")) {
                    return context.getString(R.string.unsupported_message_please_update);
                } else {
                    return senderPrefix + callLog.getContent();
                }
        }
    }

    /**
     * Gives the summary of a single message; getConversationContent uses it for the message that
     * was reacted to. Unlike that method, it never adds a sender prefix and takes names from
     * callLog.getName() instead of the conversation's display name. It also collapses both
     * friend-request types to fixed texts. Types with no case here, such as CallLogAlert, NewGroup
     * or StateTips, reach the default branch and so show the update prompt when incoming.
     */
    public static String getContentSummary(Context context, CallLog callLog) {
        if (JTCallLogsKt.isRecall(callLog)) {
            if (callLog.isIncoming()) {
                return context.getString(R.string.recalled_incoming, callLog.getSenderName());
            } else {
                return context.getString(R.string.recalled_outgoing);
            }
        }
        switch (callLog.getType()) {
            case "VideoCall":
            case "AudioCall":
            case "MinCall":
                return getDuration(context, callLog);
            case "Doodle":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.doodle));
            case "Registered":
                return context.getString(R.string.message_content_friend_registered, callLog.getName());
            case "At":
            case "AtSelf":
            case "AtAll":
            case "Gif":
            case "Sticker":
            case "JtSms":
            case "Text":
            case "ConfSchedule":
                return callLog.getContent();
            case "OrgInvite": {
                ServerGroupInviteInfo inviteInfo = JSONHelper.fromJson(callLog.getContent(), ServerGroupInviteInfo.class);
                int invite = "family".equals(inviteInfo.getCategory()) ? R.string.Invite_you_to_a_family_format : R.string.group_invite_summary_format;
                return context.getString(R.string.square_brackets_format, context.getString(invite, inviteInfo.getGroupName()));
            }
            case "GroupShare":
                return callLog.getContent();
            case "Movie":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.video));
            case "Photo":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.Photo));
            case "Voice":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.voice));
            case "ChatHistory":
                return context.getString(R.string.square_brackets_format, context.getString(R.string.Chat_history));
            case "FriendGreeting":
                return context.getString(R.string.Greeting_shown_above);
            case "LiveLocation": {
                String locationPrefix = context.getString(R.string.square_brackets_format, context.getString(R.string.Live_location_sharing));
                return locationPrefix;
            }
            case "FriendWaiting":
                return context.getString(R.string.Add_friend_waiting, callLog.getName(), callLog.getName());
            case "FriendRequest":
                return context.getString(R.string.Friend_request);
            case "FriendRequestV2":
                return context.getString(R.string.Requests_to_add_you_as_a_friend);
            case "FriendStartChatting":
                return context.getString(R.string.Start_chatting, callLog.getName());
            case "ParentAccountAdded":
                if (callLog.isIncoming()) {
                    return context.getString(R.string.Your_account_has_become_s_format,
                            context.getString(R.string.CyvaBex),
                            callLog.getName(),
                            context.getString(R.string.Parent_account));
                } else {
                    return context.getString(R.string.has_become_your_format, callLog.getName(),
                            context.getString(R.string.Parent_account));
                }
            case "SensitivityControl":
                JTIMParentalControlUserDataBean bean = JSONHelper.fromJson(callLog.getUserData(), JTIMParentalControlUserDataBean.class);
                return context.getString(JTIMParentalControlUserDataBeanKt.messageContentResId(bean),
                        callLog.getName(), JTIMParentalControlUserDataBeanKt.messageTypeString(bean, context),
                        JTIMParentalControlUserDataBeanKt.isSendMessage(bean) ? bean.getReceiverName() : bean.getSenderName()
                );
            case "Conf": {
                return ConfCallLogUtils.getContentText(context, callLog);
            }
            case "Location": {
                String locationPrefix = context.getString(R.string.square_brackets_format, context.getString(R.string.location));
                return locationPrefix;
            }
            case "Link": {
                ImSystemInfo.MtcImParametersKeyBean mtcImParametersKeyBean = JSONHelper.fromJson(callLog.getContent(), ImSystemInfo.MtcImParametersKeyBean.class);
                return mtcImParametersKeyBean.getTitle();
            }
            case "NameCard": {
                String nameCardPrefix = context.getString(R.string.square_brackets_format, context.getString(R.string.Contact_card));
                return nameCardPrefix;
            }
            default:
                if (callLog.isIncoming() && !callLog.getType().startsWith("Text.")) {
                    return context.getString(R.string.unsupported_message_please_update);
                } else {
                    return callLog.getContent();
                }
        }
    }

    /**
     * Returns the message from a buddy-invite JSON. It falls back to the fixed request text when
     * the JSON is empty, does not parse into a bean, or carries an empty message. Example: an
     * empty json string skips parsing entirely and returns the fixed text.
     */
    public static String getFriendRequestContent(Context context, String json) {
        String message = null;
        if (!TextUtils.isEmpty(json)) {
            ServerBuddyInviteInfo inviteInfo = JSONHelper.fromJson(json, ServerBuddyInviteInfo.class);
            if (inviteInfo != null) {
                message = inviteInfo.getMessage();
            }
        }
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.Requests_to_add_you_as_a_friend);
        }
        return message;
    }

    /**
     * Reads state, reason and duration from the conversation and formats them the same way as a
     * call log.
     */
    public static String getDuration(Context context, CallConversation callConversation) {
        return getDuration(context, callConversation.getState(), callConversation.getReason(), callConversation.getDuration());
    }

    public static String getDuration(Context context, CallLog callLog) {
        return getDuration(context, callLog.getState(), callLog.getReason(), callLog.getDuration());
    }

    /**
     * Chooses the call outcome text from the state. State 4 shows Talking. States 3 and 2 show the
     * reason text, falling back to Missed and Canceled. State 1 formats the stored duration, and
     * any other state gives an empty string. Examples: state 2 with reason 2 gives Declined, state
     * 2 with reason 99 gives Canceled, and state 1 with duration 125000 gives the 2-minute,
     * 5-second text.
     */
    public static String getDuration(Context context, int state, int reason, long duration) {
        String durationStr;
        switch (state) {
            case 4:
                durationStr = context.getString(R.string.Talking);
                break;
            case 3:
                durationStr = getReasonString(context, reason);
                if (durationStr == null) {
                    durationStr = context.getString(R.string.Missed);
                }
                break;
            case 2:
                durationStr = getReasonString(context, reason);
                if (durationStr == null) {
                    durationStr = context.getString(R.string.Canceled);
                }
                break;
            case 1:
                // Duration is stored in milliseconds and truncated to whole seconds, so 1999 ms
                // shows as 1 second and anything under 1000 ms as 0 seconds.
                durationStr = getDurationText(context, duration / 1000);
                break;
            default:
                durationStr = "";
                break;
        }
        return durationStr;
    }

    /**
     * Maps a call-end reason to a message and returns null for codes it does not list, so
     * getDuration can substitute its own state text. Codes 10 and 11 share the call-failed text.
     * Code 13 fills the no-access template with the microphone label. Code 4 fills its template
     * with the app name from MtcDelegate, using String.format rather than getString.
     */
    public static String getReasonString(Context context, int reason) {
        String duration;
        switch (reason) {
            case 1:
                duration = context.getString(R.string.The_other_end_is_busy);
                break;
            case 2:
                duration = context.getString(R.string.Declined);
                break;
            case 3:
                duration = context.getString(R.string.No_answer);
                break;
            case 4:
                duration = String.format(context.getString(R.string.app_label_hasnot_been_installed), MtcDelegate.getAppName(context));
                break;
            case 5:
                duration = context.getString(R.string.The_other_end_is_offline);
                break;
            case 10:
            case 11:
                duration = context.getString(R.string.Call_failed);
                break;
            case 17:
                duration = context.getString(R.string.Temporarily_unavailable);
                break;
            case 16:
                duration = context.getString(R.string.No_internet_connection);
                break;
            case 13:
                duration = context.getString(R.string.No_access_to_the_format, context.getString(R.string.microphone));
                break;
            case 14:
                duration = context.getString(R.string.Microphone_error);
                break;
            case 15:
                duration = context.getString(R.string.Microphone_occupied);
                break;
            default:
                duration = null;
        }
        return duration;
    }

    /**
     * Builds a minutes-and-seconds text from whole seconds, choosing singular or plural templates
     * and dropping a zero part. Examples: 0 gives sec_format with "0"; 60 gives only min_format
     * with "1"; 61 gives min_format "1" then sec_format "1"; 125 gives mins_format "2" then
     * secs_format "5". The numbers are passed as strings, so the templates need a string
     * placeholder. The parts are joined with no separator, so any spacing must come from the
     * templates.
     */
    public static String getDurationText(Context context, long callTime) {
        if (callTime == 0) {
            return String.format(context.getString(R.string.sec_format), callTime + "");
        }
        String durationStr = "";
        long min = callTime / 60;
        if (min > 0) {
            durationStr = String.format(context.getString(min == 1 ? R.string.min_format : R.string.mins_format), min + "");
        }
        long sec = callTime % 60;
        if (sec == 0) {
            return durationStr;
        }
        durationStr += String.format(context.getString(sec == 1 ? R.string.sec_format : R.string.secs_format), sec + "");
        return durationStr;
    }

    /**
     * Formats a timestamp relative to the current time from ApiTimestamp. A past time is placed by
     * adding the milliseconds elapsed since local midnight to the negative span. A result of zero
     * or more means today and keeps time-only flags. Down to minus one day means yesterday and
     * uses a relative phrase; down to minus six days shows the weekday; older times show the date.
     * baseTime adds the clock time to the weekday and date forms, and picks the date-time relative
     * phrase for yesterday.
     */
    public static String getTimeStringX(Context context, long time, boolean baseTime) {
        long nowTime = ApiTimestamp.INSTANCE.getCurrentTimeMillis();
        long span = time - nowTime;

        // One day in milliseconds: 24 × 60 × 60 × 1000.
        long oneDay = 86400000;

        int flags = DateUtils.FORMAT_SHOW_TIME;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        if (span <= 0) {
            long hour = calendar.get(Calendar.HOUR_OF_DAY);
            long minute = calendar.get(Calendar.MINUTE);
            long second = calendar.get(Calendar.SECOND);
            // Example: now is 10:00 and time is yesterday at 20:00. The span is -14 h, the
            // midnight offset is +10 h and temp is -4 h, which falls within one day and takes the
            // yesterday branch. A time of 09:00 today gives -1 h + 10 h = +9 h and keeps
            // FORMAT_SHOW_TIME.
            long temp = span + hour * 60 * 60 * 1000 + minute * 60 * 1000 + second * 1000;
            if (temp < 0) {
                if (temp >= -oneDay) {
                    // For yesterday, the DateUtils relative helpers return a day-level phrase
                    // directly, so formatDateTime below is not reached.
                    if (baseTime) {
                        return DateUtils.getRelativeDateTimeString(context, time, oneDay, nowTime, DateUtils.FORMAT_SHOW_TIME).toString();
                    } else {
                        return DateUtils.getRelativeTimeSpanString(time, nowTime, oneDay, DateUtils.FORMAT_SHOW_DATE).toString();
                    }
                } else if (temp >= -oneDay * 6) {
                    flags = DateUtils.FORMAT_SHOW_WEEKDAY;
                    if (baseTime) {
                        flags = flags | DateUtils.FORMAT_SHOW_TIME;
                    }
                } else {
                    flags = DateUtils.FORMAT_SHOW_DATE;
                    if (baseTime) {
                        flags = flags | DateUtils.FORMAT_SHOW_TIME;
                    }
                }
            }
        } else {
            // Future times keep time-only formatting when they fall on the same calendar day as
            // now, and switch to the date otherwise. Year and day of year are both compared, so
            // the same day number in different years counts as a different day.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(time);
            if (calendar1.get(Calendar.YEAR) != calendar.get(Calendar.YEAR) || calendar1.get(Calendar.DAY_OF_YEAR) != calendar.get(Calendar.DAY_OF_YEAR)) {
                flags = DateUtils.FORMAT_SHOW_DATE;
            }
        }
        return DateUtils.formatDateTime(context, time, flags);
    }

    /**
     * Builds the group- or family-created notice. When the current user created it, family groups
     * and groups with no listed members get a plain text; otherwise the joined member names are
     * made clickable. When someone else created it, the current user is removed from the member
     * list and any remaining names are listed as co-members. In both of those branches, the
     * creator's name then becomes a clickable span.
     */
    public static CharSequence getGroupCreatedMessage(Context context, String senderUserUri, String senderName, String groupInfo, OnPersonClickListener personClickedListener) {
        final GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(groupInfo, GroupMemberInfo.class);
        boolean isFamily = "family".equals(groupMemberInfo.getCategory());
        if (senderUserUri.equals(JTProfileManager.getInstance().getUeUid())) {
            //创建者是自己，只展示邀请的人
            if (isFamily) {
                return context.getString(R.string.Family_created);
            }
            if (groupMemberInfo.getRelationList().isEmpty()) {
                return context.getString(R.string.Goroup_created);
            }
            // Names are joined with ", " and no separator after the last one.
            // formatSpannableString depends on exactly this layout to locate each name. Example:
            // Ann and Bob become "Ann, Bob".
            StringBuilder inviteName = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                inviteName.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String message = context.getString(R.string.you_invited_someone_to_the_group, inviteName);
            // The template is formatted a second time with "@" in place of the names, so the
            // marker's index shows where the name list starts in the real message. For example, if
            // the marker lands at 12, "Ann" is spanned 12..15 and "Bob" 17..20.
            return formatSpannableString(context.getString(R.string.you_invited_someone_to_the_group, "@").indexOf("@"), context, message, inviteName.toString(), groupMemberInfo, "GroupNew", personClickedListener);
        }
        //创造者是别人，展示邀请的人和自己
        for (GroupMemberInfo.RelationListBean relation : groupMemberInfo.getRelationList()) {
            if (relation.getUserUri().equals(JTProfileManager.getInstance().getUeUid())) {
                // The loop stops right after the removal, so the list is not iterated further once
                // it has been changed outside its iterator. Only the first entry with the current
                // user's uid is removed.
                groupMemberInfo.getRelationList().remove(relation);
                break;
            }
        }
        String message;
        SpannableStringBuilder ssb;
        if (groupMemberInfo.getRelationList().size() > 0) {
            StringBuilder invitedMembers = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                invitedMembers.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            // Here the template is formatted with the real sender name together with the "@"
            // marker, so the marker's index already includes the length of the sender name that
            // precedes the member list.
            message = context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, senderName, invitedMembers);
            ssb = formatSpannableString(context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, senderName, "@").indexOf("@"), context, message, invitedMembers.toString(), groupMemberInfo, "GroupNew", personClickedListener);
        } else {
            message = context.getString(isFamily ? R.string.invited_you_to_the_family_format : R.string.someone_invited_you_to_the_group, senderName);
            ssb = new SpannableStringBuilder(message);
        }
        // The creator's name is made clickable at its first occurrence in the message. It is drawn
        // in the theme colour without underline, and a click passes the creator's uid and name to
        // the listener.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                personClickedListener.onPersonClick(Person.create(null, senderUserUri, senderName));
            }
        }, message.indexOf(senderName), message.indexOf(senderName) + senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Builds the members-added notice. If the current user added them, every added name is
     * clickable in the you-invited text, with family or group wording. Otherwise the current user
     * is removed from the list, and containSelf chooses between the invited-you-with wording and
     * the invited-others wording. With nobody left, the plain invited-you text is used. The
     * adder's name is then made clickable.
     */
    public static CharSequence getGroupAddedMessage(Context context, String senderUserUri, String senderName, String groupInfo, OnPersonClickListener personClickedListener) {
        final GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(groupInfo, GroupMemberInfo.class);
        boolean isFamily = "family".equals(groupMemberInfo.getCategory());
        if (senderUserUri.equals(JTProfileManager.getInstance().getUeUid())) {
            //发送者是自己，只展示邀请的人
            StringBuilder inviteName = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                inviteName.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String message = isFamily ? context.getString(R.string.You_invited_to_the_family_format, inviteName) : context.getString(R.string.you_invited_someone_to_the_group, inviteName);
            return formatSpannableString(context.getString(isFamily ? R.string.You_invited_to_the_family_format : R.string.you_invited_someone_to_the_group, "@").indexOf("@"), context, message, inviteName.toString(), groupMemberInfo, "GroupAdd", personClickedListener);
        }
        //发送者是别人，展示邀请的人和自己
        boolean containSelf = false;
        for (GroupMemberInfo.RelationListBean relation : groupMemberInfo.getRelationList()) {
            if (relation.getUserUri().equals(JTProfileManager.getInstance().getUeUid())) {
                containSelf = true;
                groupMemberInfo.getRelationList().remove(relation);
                break;
            }
        }
        String message;
        SpannableStringBuilder ssb;
        if (groupMemberInfo.getRelationList().size() > 0) {

            StringBuilder invitedMembers = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                // Entries carrying the current user's uid are left out of the joined names.
                if (!groupMemberInfo.getRelationList().get(i).getUserUri().equals(JTProfileManager.getInstance().getUeUid())) {
                    invitedMembers.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
                }
            }
            if (containSelf) {
                message = context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, senderName, invitedMembers);
                ssb = formatSpannableString(context.getString(isFamily ? R.string.invited_you_to_a_family_with_format : R.string.someone_invited_you_to_a_group_with_some_people, senderName, "@").indexOf("@"), context, message, invitedMembers.toString(), groupMemberInfo, "GroupAdd", personClickedListener);
            } else {
                message = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, senderName, invitedMembers);
                ssb = formatSpannableString(context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, senderName, "@").indexOf("@"), context, message, invitedMembers.toString(), groupMemberInfo, "GroupAdd", personClickedListener);
            }
        } else {
            message = context.getString(isFamily ? R.string.invited_you_to_the_family_format : R.string.someone_invited_you_to_the_group, senderName);
            ssb = new SpannableStringBuilder(message);
        }
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                personClickedListener.onPersonClick(Person.create(null, senderUserUri, senderName));
            }
        }, message.indexOf(senderName), message.indexOf(senderName) + senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Builds the could-not-invite notice. The plural form is picked from the number of listed
     * members, and every name is clickable. infoType is passed through to formatSpannableString as
     * the message type.
     */
    public static CharSequence getGroupAddRefusedMessage(Context context, String json, String infoType, OnPersonClickListener personClickedListener) {
        final GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(json, GroupMemberInfo.class);
        StringBuilder inviteName = new StringBuilder();
        for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
            inviteName.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
        }
        String message = context.getResources().getQuantityString(R.plurals.Unable_to_invite_because_not_added_you_as_a_friend_format, groupMemberInfo.getRelationList().size(), inviteName);
        return formatSpannableString(context.getResources().getQuantityString(R.plurals.Unable_to_invite_because_not_added_you_as_a_friend_format, groupMemberInfo.getRelationList().size(), "@").indexOf("@"), context, message, inviteName.toString(), groupMemberInfo, infoType, personClickedListener);
    }

    /**
     * When the info parses and userUri is the current user, the notice lists the removed members
     * as clickable names. Otherwise the text says the user was removed by areRemovedFromBy, whose
     * name is clickable and opens userUri. That includes the case where the JSON does not parse
     * into info, and a null parse also forces the group wording.
     */
    public static CharSequence getGroupRemoveMessage(Context context, String userUri, String areRemovedFromBy, String json, OnPersonClickListener personClickedListener) {
        final GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(json, GroupMemberInfo.class);
        boolean isFamily = groupMemberInfo != null && "family".equals(groupMemberInfo.getCategory());
        if (groupMemberInfo != null && userUri.equals(JTProfileManager.getInstance().getUeUid())) {
            StringBuilder removeName = new StringBuilder();
            for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
                removeName.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
            }
            String message = context.getString(isFamily ? R.string.You_removed_from_the_family_format : R.string.you_removed_someone_from_the_group, removeName);
            return formatSpannableString(context.getString(isFamily ? R.string.You_removed_from_the_family_format : R.string.you_removed_someone_from_the_group, "@").indexOf("@"), context, message, removeName.toString(), groupMemberInfo, "GroupRemove", personClickedListener);
        }
        String message = context.getString(isFamily ? R.string.You_were_removed_from_the_family_by_format : R.string.you_were_removed_from_the_group_by, areRemovedFromBy);
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                personClickedListener.onPersonClick(Person.create(null, userUri, areRemovedFromBy));
            }
        }, message.indexOf(areRemovedFromBy), message.indexOf(areRemovedFromBy) + areRemovedFromBy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * The dismissal notice always uses the family wording and makes the sender's name clickable.
     */
    public static CharSequence getGroupDismissMessage(Context context, String senderUserUri, String senderName, OnPersonClickListener personClickedListener) {
        String message = context.getString(R.string.dismissed_family_format, senderName);
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                personClickedListener.onPersonClick(Person.create(null, senderUserUri, senderName));
            }
        }, message.indexOf(senderName), message.indexOf(senderName) + senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Enabled approval selects the share-failed-by-permission text. Disabled approval, or JSON
     * that is missing the flag or cannot be parsed, selects the restored-default text.
     */
    public static String getInvitationApprovalMessage(Context context, String json) {

        return context.getString(isInvitationApprovalEnable(json) ? R.string.member_share_group_failed_due_to_permission_denied_message : R.string.admin_has_restored_the_default_group_joining_method);
    }

    /**
     * optBoolean yields false when the key is missing or cannot be converted to a boolean.
     * Malformed JSON is caught and also gives false.
     */
    public static boolean isInvitationApprovalEnable(String json) {
        boolean isInvitationApprovalEnable;
        try {
            isInvitationApprovalEnable = new JSONObject(json).optBoolean("invitationApprovalEnable");
        } catch (JSONException e) {
            isInvitationApprovalEnable = false;
        }
        return isInvitationApprovalEnable;
    }

    /**
     * Reads who became group owner. With a UserUri key, the result is a plain text when that uid
     * is the current user, or a clickable name otherwise. Without that key, the name comes from
     * newGroupOwnerName and is not clickable. If the JSON fails to parse, the template is filled
     * with an empty name.
     */
    public static CharSequence getTransferOwnershipMessage(Context context, String json, OnPersonClickListener personClickedListener) {
        String newOwnerUserUri = "";
        String newOwnerDisplayName = "";
        try {
            JSONObject userDataObject = new JSONObject(json);
            if (userDataObject.has("UserUri")) {
                newOwnerUserUri = userDataObject.optString("UserUri");
                if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), newOwnerUserUri)) {
                    return context.getString(R.string.group_admin_changed_message_you);
                } else {
                    newOwnerDisplayName = userDataObject.optString("DisplayName");
                    return getClickablePersonSpannableString(context, Person.create(null, newOwnerUserUri, newOwnerDisplayName), R.string.group_admin_changed_message, personClickedListener);
                }
            } else {
                newOwnerDisplayName = userDataObject.optString("newGroupOwnerName");
            }
        } catch (JSONException e) {
            // ignored
        }

        return context.getString(R.string.group_admin_changed_message, newOwnerDisplayName);
    }

    /**
     * Builds the joined-via-sharing notice. userUri is the member who joined, and shareUserUri,
     * read from the JSON, is the member whose share was used. If the joiner is the current user,
     * the text is plain. If the sharer is the current user, only the joiner's name is clickable.
     * Otherwise both names are clickable, each opening its own person.
     */
    public static CharSequence getGroupApplyShareMessage(Context context, String userUri, String senderName, String json, OnPersonClickListener personClickedListener) {
        String shareUserName = "", shareUserUri = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            shareUserUri = jsonObject.optString("UserUri");
            shareUserName = jsonObject.optString("DisplayName");
        } catch (JSONException e) {
            //ignore
        }
        SpannableStringBuilder ssb;
        if (userUri.equals(JTProfileManager.getInstance().getUeUid())) {
            ssb = new SpannableStringBuilder(context.getString(R.string.you_have_joined_group_via_sharing));
        } else if (shareUserUri.equals(JTProfileManager.getInstance().getUeUid())) {
            ssb = getClickablePersonSpannableString(context, Person.create(null, userUri, senderName), R.string.someone_joined_group_via_your_sharing, personClickedListener);
        } else {
            ssb = new SpannableStringBuilder(context.getString(R.string.someone_joined_group_via_other_sharing, senderName, shareUserName));
            final String finalShareUserName = shareUserName;
            final String finalShareUserUri = shareUserUri;
            final String finalUserUri = userUri;
            final String finalSenderName = senderName;
            // The template is formatted with one-character markers, "@" for the joiner and "&" for
            // the sharer, to find each placeholder's position. Longer real names push the later
            // placeholder to the right, so each name is searched only in the suffix starting at
            // its marker index, and the index is added back. Example: with markers at 0 and 12 and
            // the joiner "Annabel", the sharer's name really starts at 18, which the suffix search
            // from 12 finds at 6.
            int senderIndex = context.getString(R.string.someone_joined_group_via_other_sharing, "@", "&").indexOf("@");
            int sharerIndex = context.getString(R.string.someone_joined_group_via_other_sharing, "@", "&").indexOf("&");
            String senderMessage = ssb.toString().substring(senderIndex);
            String shareMessage = ssb.toString().substring(sharerIndex);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getAttrColor(context, R.attr.themeColor));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, finalUserUri, finalSenderName));
                }

            }, senderMessage.indexOf(senderName) + senderIndex, senderIndex + senderMessage.indexOf(senderName) + senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getAttrColor(context, R.attr.themeColor));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, finalShareUserUri, finalShareUserName));
                }
            }, shareMessage.indexOf(shareUserName) + sharerIndex, sharerIndex + shareMessage.indexOf(shareUserName) + shareUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Builds the invitation-accepted notice. userUri and senderName describe the member who
     * joined; inviteUri and inviteName, read from the JSON, describe the inviter, and the category
     * "family" switches to family wording. If the joiner is the current user, the inviter's name
     * is clickable in an invited-you text. If the inviter is the current user, the joiner's name
     * is clickable in a you-invited text. Otherwise the inviter fills the first placeholder and
     * the joiner the second, and both are clickable.
     */
    public static CharSequence getGroupInvitationAcceptMessage(Context context, String userUri, String senderName, String json, OnPersonClickListener personClickedListener) {
        String inviteName = "", inviteUri = "";
        boolean isFamily;
        try {
            JSONObject jsonObject = new JSONObject(json);
            inviteUri = jsonObject.optString("UserUri");
            inviteName = jsonObject.optString("DisplayName");
            isFamily = "family".equals(jsonObject.optString("category"));
        } catch (JSONException e) {
            //ignore
            isFamily = false;
        }
        SpannableStringBuilder ssb;
        if (userUri.equals(JTProfileManager.getInstance().getUeUid())) {
            ssb = getClickablePersonSpannableString(context, Person.create(null, inviteUri, inviteName), isFamily ? R.string.invited_you_to_the_family_format : R.string.someone_invited_you_to_the_group, personClickedListener);
        } else if (inviteUri.equals(JTProfileManager.getInstance().getUeUid())) {
            ssb = getClickablePersonSpannableString(context, Person.create(null, userUri, senderName), isFamily ? R.string.You_invited_to_the_family_format : R.string.you_invited_someone_to_the_group, personClickedListener);
        } else {
            ssb = new SpannableStringBuilder(context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, inviteName, senderName));
            // finalShareUserName and finalShareUserUri hold the joiner, while finalUserUri and
            // finalSenderName hold the inviter. The marker search works as in
            // getGroupApplyShareMessage.
            final String finalShareUserName = senderName;
            final String finalShareUserUri = userUri;
            final String finalUserUri = inviteUri;
            final String finalSenderName = inviteName;
            int senderIndex = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, "@", "&").indexOf("@");
            int sharerIndex = context.getString(isFamily ? R.string.invited_to_the_family_format : R.string.someone_invited_otherone_to_the_group, "@", "&").indexOf("&");
            String senderMessage = ssb.toString().substring(senderIndex);
            String shareMessage = ssb.toString().substring(sharerIndex);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getAttrColor(context, R.attr.themeColor));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, finalUserUri, finalSenderName));
                }

            }, senderMessage.indexOf(inviteName) + senderIndex, senderIndex + senderMessage.indexOf(inviteName) + inviteName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getAttrColor(context, R.attr.themeColor));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, finalShareUserUri, finalShareUserName));
                }
            }, shareMessage.indexOf(senderName) + sharerIndex, sharerIndex + shareMessage.indexOf(senderName) + senderName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Builds the invitation-sent notice with every invited member's name clickable. It uses the
     * same joined-name layout and "@" marker offset as the other group notices.
     */
    public static CharSequence getGroupInvitationSentMessage(Context context, String json, OnPersonClickListener personClickedListener) {
        final GroupMemberInfo groupMemberInfo = JSONHelper.fromJson(json, GroupMemberInfo.class);
        StringBuilder members = new StringBuilder();
        for (int i = 0; i < groupMemberInfo.getRelationList().size(); i++) {
            members.append(groupMemberInfo.getRelationList().get(i).getDisplayName()).append(i == groupMemberInfo.getRelationList().size() - 1 ? "" : ", ");
        }
        String message = context.getString(R.string.Group_invitation_sent_message, members);
        return formatSpannableString(context.getString(R.string.Group_invitation_sent_message, "@").indexOf("@"), context, message, members.toString(), groupMemberInfo, "GroupInvitationSent", personClickedListener);
    }

    /**
     * Fills a one-argument template with the person's display name and makes that name clickable.
     * The "@" marker gives the placeholder's index, and the name is searched from there, so an
     * identical word earlier in the template is not matched. Example: with the marker at 13 and
     * the name "Ann", the span is 13..16, and a click passes the same Person to the listener.
     */
    public static SpannableStringBuilder getClickablePersonSpannableString(Context context, final Person person, int resId, OnPersonClickListener personClickedListener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(resId, person.getDisplayName()));
        int atPos = context.getString(resId, "@").indexOf("@");
        String clickMessage = ssb.toString().substring(atPos);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                personClickedListener.onPersonClick(person);
            }
        }, clickMessage.indexOf(person.getDisplayName()) + atPos, atPos + clickMessage.indexOf(person.getDisplayName()) + person.getDisplayName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Returns the index just after the n-th occurrence of x in text. It cuts the string after each
     * match and adds the cut length to a running count. Example: text "Ann, Bob, Cy", x ", ", n 2:
     * the first match at 3 adds 5, the second match at 3 in "Bob, Cy" adds 5 more, giving 10,
     * where "Cy" starts. An n of 0 or less returns 0. The text is expected to contain at least n
     * occurrences.
     */
    public static int getNumIndexOf(String text, String x, int n) {
        String tempStr = text;
        int count = 0;
        int tempIndex = 0;
        while (tempIndex != -1 && n > 0) {
            tempIndex = tempStr.indexOf(x);
            tempStr = tempStr.substring(tempIndex + x.length());
            count += x.length() + tempIndex;
            n -= 1;
        }
        return count;
    }

    /**
     * Adds one clickable span per member of groupMemberInfo to message. inviteMessage must be the
     * members' names joined by ", " in list order, and separatorIndex is where that list begins in
     * message. The first name is found with indexOf; member i, counting from 1, starts just after
     * the i-th separator found by getNumIndexOf. The joined text and the list must therefore match
     * in order and count, and the list needs at least one member. Example: "Ann, Bob" at offset 12
     * gives spans 12..15 and 17..20.
     */
    public static SpannableStringBuilder formatSpannableString(int separatorIndex, Context context, String message,
                                                               final String inviteMessage, final GroupMemberInfo groupMemberInfo,
                                                               final String messageType, final OnPersonClickListener personClickedListener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(message);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // The click handlers read the relation list at click time, so the GroupMemberInfo
                // they capture must not change afterwards.
                personClickedListener.onPersonClick(Person.create(null, groupMemberInfo.getRelationList().get(0).getUserUri(), groupMemberInfo.getRelationList().get(0).getDisplayName()));
            }

        }, inviteMessage.indexOf(groupMemberInfo.getRelationList().get(0).getDisplayName()) + separatorIndex, inviteMessage.indexOf(groupMemberInfo.getRelationList().get(0).getDisplayName()) + separatorIndex + groupMemberInfo.getRelationList().get(0).getDisplayName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 1; i < groupMemberInfo.getRelationList().size(); i++) {
            int index = getNumIndexOf(inviteMessage, ", ", i) + separatorIndex;
            final int finalI = i;
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getAttrColor(context, R.attr.themeColor));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    personClickedListener.onPersonClick(Person.create(null, groupMemberInfo.getRelationList().get(finalI).getUserUri(), groupMemberInfo.getRelationList().get(finalI).getDisplayName()));
                }
            }, index, index + groupMemberInfo.getRelationList().get(i).getDisplayName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Copies mention segments into AtInfo data beans holding the name, the uid and the start index
     * as a string. Walking backwards and inserting at position 0 leaves the output in the same
     * order as the input. The result is returned as a raw List.
     */
    public static List getAtInfoDataList(List<AtSegmentInfo> atInfoList) {
        List<AtInfo.DataBean> list = new ArrayList<>();
        for (int i = atInfoList.size() - 1; i >= 0; i--) {
            list.add(0, new AtInfo.DataBean()
                    .setName(atInfoList.get(i).getName())
                    .setUid(atInfoList.get(i).getUid())
                    .setBeginIndex(String.valueOf(atInfoList.get(i).getStart()))
            );
        }
        return list;
    }

    /**
     * Only an infoType of exactly "At" counts. A missing key defaults to "Text", and empty or
     * unparsable JSON returns false.
     */
    public static boolean isAtMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String infoType = jsonObject.optString("infoType", "Text");
            return "At".equals(infoType);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Renders a mention message from the AtInfo in the user data. If any entry carries a begin
     * index, the stored content is kept and spans are placed at those indexes; otherwise the text
     * is rebuilt from the entries. Mentions are bold and coloured. Sent messages use the outgoing
     * text colour. In received messages, a mention of the current user uses the theme colour and
     * other mentions use the primary text colour. A click opens the mentioned uid and name.
     */
    public static SpannableStringBuilder getSpannableAtMessage(Context context, final CallLog callLog, final OnPersonClickListener personClickedListener) {
        final AtInfo atInfo = JSONHelper.fromJson(callLog.getUserData(), AtInfo.class);
        //兼容新旧数据，当数据中存有@信息的起始位置index时走新的渲染逻辑
        boolean containsIndexField = false;
        for (AtInfo.DataBean dataBean : atInfo.getData()) {
            if (!TextUtils.isEmpty(dataBean.getBeginIndex())) {
                containsIndexField = true;
                break;
            }
        }

        if (containsIndexField) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(callLog.getContent());
            for (final AtInfo.DataBean atData : atInfo.getData()) {
                if (TextUtils.isEmpty(atData.getBeginIndex()) || !TextUtils.isDigitsOnly(atData.getBeginIndex())) {
                    continue;
                }
                // Each span covers the "@" plus the name. Example: content "hi @Ann ok", begin
                // index 3, name "Ann": end is 3 + 3 + 1 = 7, spanning "@Ann". Entries whose index
                // is empty or not all digits are skipped. The first out-of-range span ends the
                // loop, leaving later entries plain but keeping the spans already added.
                int start = Integer.parseInt(atData.getBeginIndex());
                int end = start + atData.getName().length() + 1;
                if (start < 0 || end > ssb.length()) {
                    break;
                }
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        int color;
                        if (!callLog.isIncoming()) {
                            color = getAttrColor(context, R.attr.imOutgoingTextColor);
                        } else if (TextUtils.equals(atData.getUid(), JTProfileManager.getInstance().getUeUid())) {
                            color = getAttrColor(context, R.attr.themeColor);
                        } else {
                            color = ContextCompat.getColor(context, R.color.text_color_primary);
                        }
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        personClickedListener.onPersonClick(Person.create(null, atData.getUid(), atData.getName()));
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Bold uses the same range and the inclusive-exclusive flag, so text inserted at a
                // mention's start would extend both spans, while text inserted at its end would
                // not.
                ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        } else {
            // Older data has no indexes, so the text is rebuilt. Entries without a uid are literal
            // text, and entries with a uid become "@name " with the trailing space inside the
            // span. Example: "hi " with no uid followed by "Ann" with uid u1 gives "hi @Ann ",
            // with the mention spanned 3..8.
            List<AtSegmentInfo> mAtSegmentList = new ArrayList<>();
            StringBuilder text = new StringBuilder();
            int index = 0;
            for (AtInfo.DataBean dataBean : atInfo.getData()) {
                if (TextUtils.isEmpty(dataBean.getUid())) {
                    text.append(dataBean.getName());
                } else {
                    text.append("@").append(dataBean.getName()).append(" ");
                }
                int end = text.length();
                if (!TextUtils.isEmpty(dataBean.getUid())) {
                    mAtSegmentList.add(new AtSegmentInfo(index, end, dataBean.getUid(), dataBean.getName()));
                }
                index = end;
            }
            SpannableStringBuilder spannable = new SpannableStringBuilder(text.toString());
            for (final AtSegmentInfo segmentInfo : mAtSegmentList) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        int color;
                        if (!callLog.isIncoming()) {
                            color = getAttrColor(context, R.attr.imOutgoingTextColor);
                        } else if (TextUtils.equals(segmentInfo.getUid(), JTProfileManager.getInstance().getUeUid())) {
                            color = getAttrColor(context, R.attr.themeColor);
                        } else {
                            color = ContextCompat.getColor(context, R.color.text_color_primary);
                        }
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        personClickedListener.onPersonClick(Person.create(null, segmentInfo.getUid(), segmentInfo.getName()));
                    }
                }, segmentInfo.getStart(), segmentInfo.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), segmentInfo.getStart(), segmentInfo.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
    }

    /**
     * Puts the request label after the display name and a space, and makes only the label
     * clickable. Its start is counted back from the end, so the name's length does not matter.
     * Example: the name "Ann" with a 12-character label gives 16 characters, with the span at
     * 4..16.
     */
    public static CharSequence appendSendFriendRequest(Context context, String displayName, Person person, OnPersonClickListener personClickedListener) {
        String sendFriendRequest = context.getString(R.string.Send_friend_request);
        String text = displayName + " " + sendFriendRequest;
        int textLength = text.length();
        int sendFriendRequestStart = textLength - sendFriendRequest.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getAttrColor(context, R.attr.themeColor));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                personClickedListener.onPersonClick(person);
            }
        }, sendFriendRequestStart, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Receives every click from the spans built here. Each Person is created from a uid and a
     * display name, with null as the first argument in every call in this class.
     */
    public interface OnPersonClickListener {
        void onPersonClick(Person person);
    }


    /**
     * The first max messages of a forwarded chat history (the "chatList" array ForwardManager
     * writes) as unmanaged CallLogs: a text entry takes its type from the user data's infoType
     * ("Text" when absent), an info entry from MtcImInfoTypeKey. Entries that are not JSON objects
     * are skipped. incoming is set for every sender but the current user.
     */
    public static List<CallLog> parseChatList(JSONArray chatList, int max) {
        List<CallLog> logs = new ArrayList<>();
        // A null array yields an empty list rather than null. A max of 0 or less also yields an
        // empty list, because the loop condition fails at once.
        if (chatList == null) {
            return logs;
        }
        // The current uid is read once and compared with each sender to decide whether the entry
        // is incoming.
        String selfUid = JTProfileManager.getInstance().getUeUid();
        // Skipped non-object entries do not count toward max, because the size check only grows
        // when a log is added.
        for (int i = 0; i < chatList.length() && logs.size() < max; i++) {
            JSONObject chat = chatList.optJSONObject(i);
            if (chat == null) {
                continue;
            }
            CallLog log = new CallLog();
            // Missing user data becomes an empty string, which skips the infoType parse below.
            String userData = chat.optString("MtcImUserDataKey", "");
            // Only entries whose message type is IM_MSG_INFO take the info fields. Every other
            // entry, including one with no type key, is read as text.
            if ("IM_MSG_INFO".equals(chat.optString("MtcImMsgTypeKey"))) {
                log.setType(chat.optString("MtcImInfoTypeKey"));
                log.setContent(chat.optString("MtcImInfoContentKey"));
            } else {
                String type = "Text";
                if (!TextUtils.isEmpty(userData)) {
                    try {
                        // Text entries whose user data is valid JSON take infoType from it. For
                        // example, "At" here matches what isAtMessage looks for. On invalid JSON
                        // the type stays "Text".
                        type = new JSONObject(userData).optString("infoType", "Text");
                    } catch (JSONException e) {
                        // not JSON: a plain text
                    }
                }
                log.setType(type);
                log.setContent(chat.optString("MtcImTextKey"));
            }
            // The raw user data is stored on both kinds of entry, assigned to the field directly
            // rather than through a setter.
            log.userData = userData;
            String senderUid = chat.optString("MtcImSenderUidKey");
            log.setSenderUid(senderUid);
            log.setSenderName(chat.optString("MtcImDisplayNameKey"));
            // optLong gives 0 when the time key is missing.
            log.setTimestamp(chat.optLong("MtcImTimeKey"));
            log.setIncoming(!TextUtils.equals(selfUid, senderUid));
            // Every parsed entry is marked with READ_STATE_READ.
            log.setReadState(CallLog.READ_STATE_READ);
            logs.add(log);
        }
        return logs;
    }
}
