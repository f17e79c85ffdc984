/*
 * Static helpers that classify CallLog records by state, type and recall type, build localized,
 * theme-colored text for parental-control and reward cards, size stickers, and keep reply and
 * reaction links consistent in a Realm store. parseChatList turns a JSON chatList array into
 * CallLog objects, and both counting methods walk those lists recursively through nested
 * ChatHistory entries. syncReplies is the linking entry point: it routes React logs to
 * attachReaction, and for incoming messages it rescans later logs of the same uid so replies and
 * pending reactions get attached. It then hands the log's own reply to updateReplyReference, and
 * all of these mutate managed Realm objects, so Realm requires them to run inside a write
 * transaction.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogWrapper;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Realm;
import java.util.Iterator;
import io.realm.RealmList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Has only static methods and no fields, so calls share no state beyond the Realm and CallLog
 * objects passed in.
 */
public abstract class CallLogUtilsKt {
    /**
     * getSpans returns every span of this class that overlaps the range, but only those with
     * exactly these bounds and SPAN_EXCLUSIVE_EXCLUSIVE flags are removed. Repeated calls
     * therefore replace one span instead of stacking copies, and spans with other bounds or flags
     * stay in place.
     */
    public static void replaceSpan(SpannableStringBuilder spannableStringBuilder, Object what, int start, int end) {
        for (Object span : spannableStringBuilder.getSpans(start, end, what.getClass())) {
            if (spannableStringBuilder.getSpanStart(span) == start && spannableStringBuilder.getSpanEnd(span) == end && spannableStringBuilder.getSpanFlags(span) == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                spannableStringBuilder.removeSpan(span);
            }
        }
        spannableStringBuilder.setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final boolean isVisibleCall(CallLog callLog) {
        boolean incoming;
        incoming = callLog.isIncoming();
        // True only when the log is outgoing, its state is not 109, its type is neither OrgInvite
        // nor FamilyApply, and isCallLog rejects it.
        return (incoming || callLog.getState() == 109 || Intrinsics.areEqual(callLog.realmGet$type(), "OrgInvite") || Intrinsics.areEqual(callLog.realmGet$type(), "FamilyApply") || isCallLog(callLog)) ? false : true;
    }

    public static final boolean isRecentTextCall(CallLog callLog) {
        // True only for an outgoing Text log whose time differs from Clock.now() by at most
        // 300000. Math.abs also accepts a timestamp slightly ahead of the clock.
        return (callLog.isIncoming() || !Intrinsics.areEqual(callLog.realmGet$type(), "Text") || Math.abs(Clock.now() - callLog.getTime()) > 300000) ? false : true;
    }

    public static final boolean isShownInChat(CallLog callLog) {
        int state = callLog.getState();
        // The state must fall in 101–107 or 115–117 (half-open ranges [101,108) and [115,118)).
        // For example, 108 fails both ranges and returns false, while 116 passes the second.
        if (101 > state || state >= 108) {
            int state2 = callLog.getState();
            if (115 > state2 || state2 >= 118) {
                return false;
            }
        }
        // A msgId below 0 excludes the log, as does a null or empty imdnId below.
        if (callLog.getMsgId() <= -1) {
            return false;
        }
        CharSequence imdnId = callLog.getImdnId();
        if (imdnId == null) {
            return false;
        }
        if (imdnId.length() == 0) {
            return false;
        }
        // Control-card types, hidden logs and recalled logs (isRecallType) are never shown, even
        // when state and ids qualify.
        if (Intrinsics.areEqual(callLog.realmGet$type(), "ParentalControl") || Intrinsics.areEqual(callLog.realmGet$type(), "SensitivityControl") || Intrinsics.areEqual(callLog.realmGet$type(), "kidsFriendControl") || Intrinsics.areEqual(callLog.realmGet$type(), "kidsParentControl") || Intrinsics.areEqual(callLog.realmGet$type(), "TalkiePodsControl") || callLog.isHidden() || isRecallType(callLog)) {
            return false;
        }
        return true;
    }

    public static final boolean hasTranscript(CallLog callLog) {
        // z ends up true when the transcript is null or empty, so the early return fires only for
        // a non-empty transcript.
        boolean z = false;
        if (callLog.realmGet$fileUrl() != null) {
            CharSequence transcript = callLog.realmGet$fileUrl().getTranscript();
            if (transcript == null || transcript.length() == 0) {
                z = true;
            }
            if (!z) {
                return true;
            }
        }
        // With no transcript text, the three language statuses still count as a transcript result,
        // which lets callers show a status in place of text.
        return Intrinsics.areEqual(callLog.getTranscriptStatus(), "missingLanguage") || Intrinsics.areEqual(callLog.getTranscriptStatus(), "undeterminedLanguage") || Intrinsics.areEqual(callLog.getTranscriptStatus(), "unsupportedLanguage");
    }

    public static final boolean isPushable(CallLog callLog) {
        // False for states 100 and 109, for the listed control, location and poll types, and for
        // hidden or recalled logs; true otherwise.
        return (callLog.getState() == 100 || callLog.getState() == 109 || Intrinsics.areEqual(callLog.realmGet$type(), "ParentalControl") || Intrinsics.areEqual(callLog.realmGet$type(), "SensitivityControl") || Intrinsics.areEqual(callLog.realmGet$type(), "LiveLocation") || Intrinsics.areEqual(callLog.realmGet$type(), "kidsFriendControl") || Intrinsics.areEqual(callLog.realmGet$type(), "kidsParentControl") || Intrinsics.areEqual(callLog.realmGet$type(), "TalkiePodsControl") || Intrinsics.areEqual(callLog.realmGet$type(), "Poll") || Intrinsics.areEqual(callLog.realmGet$type(), "PollVote") || Intrinsics.areEqual(callLog.realmGet$type(), "PollEnd") || callLog.isHidden() || isRecallType(callLog)) ? false : true;
    }

    /**
     * Counts leaf messages: each non-ChatHistory entry adds 1, and each ChatHistory entry adds the
     * recursive count of its own content's chatList. Example: [Text, Photo, ChatHistory holding
     * [Text, Text]] gives 1 + 1 + 2 = 4. Any failure at one level yields 0 for that level only,
     * because each recursive call catches its own errors.
     */
    public static final int countChatEntries(CallLog callLog) {
        int retval = 0;
        try {
            JSONArray chatArray = new JSONObject(callLog.getContent()).getJSONArray("chatList");
            // getClass serves as a null check on the parsed array before it is iterated.
            chatArray.getClass();
            for (Object entry : parseChatList(chatArray, Integer.MAX_VALUE)) {
                CallLog callLog2 = (CallLog) entry;
                boolean chat = Intrinsics.areEqual(callLog2.realmGet$type(), "ChatHistory");
                if (!chat) {
                    retval++;
                } else {
                    retval += countChatEntries(callLog2);
                }
            }
            return retval;
        } catch (Throwable unused) {
            return 0;
        }
    }

    /**
     * Only ChatHistory entries count: the first one at this level adds 1, and every one adds its
     * own recursive count, while other entries add nothing. Example: [Text, ChatHistory A,
     * ChatHistory B], where neither nests a ChatHistory, gives 1 + 0 + 0 = 1. Unlike
     * countChatEntries, JSON errors propagate to the caller.
     */
    public static final int countChatEntriesStrict(CallLog callLog) throws JSONException {
        JSONArray chatArray = new JSONObject(callLog.getContent()).getJSONArray("chatList");
        chatArray.getClass();
        int chatHistoryKeywordOccurrences = 0;
        int otherKeywordOccurrences = 0;

        for (Object entry : parseChatList(chatArray, Integer.MAX_VALUE)) {
            CallLog callLog2 = (CallLog) entry;
            if (Intrinsics.areEqual(callLog2.realmGet$type(), "ChatHistory")) {
                if (chatHistoryKeywordOccurrences == 0) {
                    otherKeywordOccurrences++;
                }
                otherKeywordOccurrences += countChatEntriesStrict(callLog2);
                // Acts as a flag, so later ChatHistory entries at this level no longer add the
                // extra 1.
                chatHistoryKeywordOccurrences = 1;
            }
        }
        return otherKeywordOccurrences;
    }

    /**
     * Returns {width, height} in pixels. With known dimensions the longer side is 140dp, rounded
     * to the nearest pixel, and the other side keeps the aspect ratio with integer truncation; forceSquare
     * forces a square. Example at density 3: size is 420, an 800x400 file gives {420, 210} and a
     * 400x800 file gives {210, 420}.
     */
    public static final int[] getStickerSize(Context context, CallLog callLog, boolean forceSquare) {
        int size;
        int dimension;
        // Without dimensions on the file, the code skips density scaling and uses the square
        // im_sticker_size resource.
        if (FileUrlFactory.hasDimensions(callLog.realmGet$fileUrl())) {
            // Uses the system display density instead of the context's, so a per-context density
            // override does not change the size.
            size = (int) ((Resources.getSystem().getDisplayMetrics().density * 140.0f) + 0.5f);
            if (forceSquare) {
                return new int[]{size, size};
            }
            if (callLog.realmGet$fileUrl().getWidth() > callLog.realmGet$fileUrl().getHeight()) {
                return new int[]{size, (int) ((size * callLog.realmGet$fileUrl().getHeight()) / callLog.realmGet$fileUrl().getWidth())};
            }
            // Reached only when width is at most height, so equal sides yield a square.
            if (callLog.realmGet$fileUrl().getWidth() >= callLog.realmGet$fileUrl().getHeight()) {
                return new int[]{size, size};
            }
            return new int[]{(int) ((size * callLog.realmGet$fileUrl().getWidth()) / callLog.realmGet$fileUrl().getHeight()), size};
        }
        dimension = context.getResources().getDimensionPixelSize(R.dimen.im_sticker_size);
        return new int[]{dimension, dimension};
    }

    /**
     * Formats resId with highlight, then finds "%s" in the raw template (getString without args is
     * unformatted) and colors from that offset, widened by padding on each side. Example: template
     * "Open %s now" with highlight "Map" gives index 5 and span 5..8; padding 1 gives 4..9. The
     * template must contain a literal "%s", and text before it must not change length when
     * formatted, because the raw offset is applied to the formatted text.
     */
    public static final SpannableString buildHighlightedText(int resId, int padding, Context context, String highlight) {
        SpannableString spannableString = new SpannableString(context.getString(resId, highlight));
        String string = context.getString(resId);
        string.getClass();
        int index = StringsKt.indexOf(string, "%s", 0, false);
        spannableString.setSpan(new ForegroundColorSpan(com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrColor(context, R.attr.themeColor)), index - padding, index + highlight.length() + padding, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static final boolean isCallLog(CallLog callLog) {
        // True only for AudioCall, VideoCall and MinCall types.
        return "AudioCall".equals(callLog.realmGet$type()) || "VideoCall".equals(callLog.realmGet$type()) || "MinCall".equals(callLog.realmGet$type());
    }

    public static final boolean isMovieLog(CallLog callLog) {
        return true & "Movie".equals(callLog.realmGet$type());
    }

    public static final boolean isPhotoLog(CallLog callLog) {
        return true & "Photo".equals(callLog.realmGet$type());
    }

    public static final boolean isSystemStatus(CallLog callLog) {
        // States 110–112 count as system status; attachReaction moves superseded reactions into
        // 112.
        return callLog.getState() == 110 || callLog.getState() == 111 || callLog.getState() == 112;
    }

    /**
     * Resolves the parent control's from name to an enum constant and picks a localized message
     * for it. Six constants get dedicated texts. The rest are matched against three groups of
     * page, feature and operation names, each with its own template, and anything unmatched gets
     * the unknown text. Most templates come in two variants chosen by isWithoutMembership.
     */
    public static final CharSequence getParentalControlText(Context context, CallLog callLog) {
        JTKidsParentControlManager.JTKidsParentControlFrom jTKidsParentControlManager$JTKidsParentControlFrom;

        callLog.getClass();
        context.getClass();
        String fromName = callLog.getParentControl().getFrom();
        fromName.getClass();
        try {
            // valueOf throws for a name with no matching constant, and any such failure falls back
            // to Unknown instead of propagating.
            jTKidsParentControlManager$JTKidsParentControlFrom = JTKidsParentControlManager.JTKidsParentControlFrom.valueOf(fromName);
        } catch (Throwable unused) {
            jTKidsParentControlManager$JTKidsParentControlFrom = JTKidsParentControlManager.JTKidsParentControlFrom.Unknown;
        }
        // Case labels are the values SwitchMapHolder's array stores for each constant's ordinal,
        // not the ordinals themselves, so adding constants means updating that map too.
        switch (SwitchMapHolder.$SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom[jTKidsParentControlManager$JTKidsParentControlFrom.ordinal()]) {
            case 1: {
                // A nudge count of exactly 10 picks the _10 text; every other count, including 0,
                // picks the _3 text.
                String nudgeText = context.getString(callLog.getParentControl().getNudgeCount() == 10 ? R.string.Parental_control_nudge_card_10 : R.string.Parental_control_nudge_card_3);
                nudgeText.getClass();
                return nudgeText;
            }
            case 2: {
                String requestText;
                // Eligible users get the subscribe text with a plan name argument; others get the
                // join-family request text.
                if (!FamilyJoinChecker.isFamilyPlanEligible()) {
                    requestText = context.getString(R.string.Parental_control_join_family_request_description);
                    requestText.getClass();
                } else {
                    requestText = context.getString(R.string.Parental_control_subscribe_request_description, context.getString(R.string.CyvaBex_Premium_Family));
                    requestText.getClass();
                }
                return requestText;
            }
            case 3: {
                StringBuilder sb = new StringBuilder();
                int vb;
                vb = !callLog.getParentControl().isWithoutMembership() ? R.string.Click_link : R.string.Kids_parental_control_click_link_without_membership;
                sb.append(context.getString(vb));
                String link = callLog.getParentControl().realmGet$link();
                // A null or empty link is dropped, so the text ends after the click-link line;
                // otherwise the link follows on a new line.
                if (link == null) {
                    link = null;
                } else {
                    if (link.length() <= 0) {
                        link = null;
                    }
                }
                if (link != null) {
                    sb.append("\n");
                    sb.append(link);
                }
                return sb.toString();
            }
            case 4: {
                int vb;
                vb = !callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_my_qr_code_page : R.string.Kids_parental_control_my_qr_code_page_without_membership;
                String qrCode = context.getString(R.string.QRcode);
                qrCode.getClass();
                return buildHighlightedText(vb, 0, context, qrCode);
            }
            case 5: {
                int vb;
                vb = !callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_details_operation : R.string.Kids_parental_control_purchase_operation_without_membership;
                String purchase = context.getString(R.string.click_purchase);
                purchase.getClass();
                return buildHighlightedText(vb, 0, context, purchase);
            }
            case 6: {
                int vb;
                vb = !callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_details_operation : R.string.Kids_parental_control_share_doodle_operation_without_membership;
                String shareDoodle = context.getString(R.string.share_doodle);
                shareDoodle.getClass();
                return buildHighlightedText(vb, 0, context, shareDoodle);
            }
            default: {
                String name;
                // The three lookups below run in order, and a non-empty name returns at once, so
                // the first group holding the constant decides the template.
                switch (SwitchMapHolder.$SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom[jTKidsParentControlManager$JTKidsParentControlFrom.ordinal()]) {
                    case 7:
                        name = context.getString(R.string.page_name_edit);
                        break;
                    case 8:
                        name = context.getString(R.string.page_parent_phone);
                        break;
                    case 9:
                        name = context.getString(R.string.page_password_change);
                        break;
                    case 10: {
                        String blacklist = context.getString(R.string.Blacklist_contacts);
                        blacklist.getClass();
                        // Locale.ROOT makes the lowercasing independent of the device's default
                        // locale.
                        String lowerBlacklist = blacklist.toLowerCase(Locale.ROOT);
                        lowerBlacklist.getClass();
                        name = lowerBlacklist;
                        break;
                    }
                    case 11:
                        name = context.getString(R.string.page_parental_passcode_change);
                        break;
                    case 12:
                        name = context.getString(R.string.page_account_delete);
                        break;
                    case 13:
                        name = context.getString(R.string.page_friend_adding);
                        break;
                    default:
                        name = "";
                        break;
                }
                // getClass null-checks the looked-up label before its length is read.
                name.getClass();
                if (name.length() > 0) {
                    return buildHighlightedText(!callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_details_page : R.string.Kids_parental_control_details_page_without_membership, 0, context, name);
                }
                switch (SwitchMapHolder.$SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom[jTKidsParentControlManager$JTKidsParentControlFrom.ordinal()]) {
                    case 14:
                        name = context.getString(R.string.Live_location);
                        break;
                    case 15:
                        name = context.getString(R.string.KidsTube);
                        break;
                    case 16:
                        name = context.getString(R.string.Parent_account);
                        break;
                    case 17:
                        name = context.getString(R.string.Moment);
                        break;
                    case 18:
                        // This label is itself a formatted string with the Stories name embedded.
                        name = context.getString(R.string.click_kidsbooks_detail, context.getString(R.string.Stories));
                        break;
                    default:
                        name = "";
                        break;
                }
                name.getClass();
                if (name.length() > 0) {
                    int vb;
                    vb = !callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_details_feature : R.string.Kids_parental_control_details_feature_without_membership;
                    // Padding 1 extends the highlight one character past each side of the feature
                    // name.
                    return buildHighlightedText(vb, 1, context, name);
                }
                switch (SwitchMapHolder.$SwitchMap$com$zenrimex$cyvabex$parental$parentalcontrols$manager$JTKidsParentControlManager$JTKidsParentControlFrom[jTKidsParentControlManager$JTKidsParentControlFrom.ordinal()]) {
                    case 19: {
                        String logOut = context.getString(R.string.Log_out);
                        logOut.getClass();
                        name = logOut.toLowerCase(Locale.ROOT);
                        name.getClass();
                        break;
                    }
                    case 20:
                        name = context.getString(R.string.click_location);
                        name.getClass();
                        break;
                    case 21:
                        name = context.getString(R.string.click_remove_parent);
                        name.getClass();
                        break;
                    case 22:
                        name = context.getString(R.string.click_block_parent);
                        name.getClass();
                        break;
                    case 23:
                        name = context.getString(R.string.click_share_group);
                        name.getClass();
                        break;
                    case 24:
                        name = context.getString(R.string.click_phone);
                        name.getClass();
                        break;
                    case 25:
                        name = context.getString(R.string.click_talkiePods);
                        name.getClass();
                        break;
                    case 26:
                        name = context.getString(R.string.click_remove_talkiePods);
                        name.getClass();
                        break;
                    case 27:
                        name = context.getString(R.string.join_premium_family);
                        name.getClass();
                        break;
                    default:
                        name = "";
                        break;
                }
                // Operation names (cases 19–27) use the operation template with no padding.
                if (name.length() > 0) {
                    int vb;
                    vb = !callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_details_operation : R.string.Kids_parental_control_details_operation_without_membership;
                    return buildHighlightedText(vb, 0, context, name);
                }
                String unknownText;
                // Reached for Unknown and for any constant outside all three groups.
                unknownText = context.getString(!callLog.getParentControl().isWithoutMembership() ? R.string.Kids_parental_control_details_unknown : R.string.Kids_parental_control_details_unknown_without_membership);
                unknownText.getClass();
                return unknownText;
            }
        }
    }

    /**
     * Links a newly stored or received log to related logs. Reactions go straight to
     * attachReaction. An incoming message first adopts any later replies and pending reactions
     * aimed at it, then records its own reply target from userData. Finally, any log with a reply
     * id is linked to its target.
     */
    public static final void syncReplies(Realm callSession, CallLog callLog) {
        callLog.getClass();
        callSession.getClass();
        if (Intrinsics.areEqual(callLog.realmGet$type(), "React")) {
            attachReaction(callSession, callLog);
            return;
        }

        // Only incoming logs with msgId 0 or above rescan; later logs in the same uid may have
        // arrived before this one.
        if (callLog.isIncoming() && callLog.getMsgId() > -1) {
            RealmQuery query = callSession.where(CallLog.class);
            query.equalTo("uid", callLog.getUid(), Case.SENSITIVE);
            query.greaterThan("msgId", callLog.getMsgId());
            // Matches logs with a higher msgId that either reply to this imdnId and have no
            // replyCallLog yet, or are React logs still in state 114. Requiring a null
            // replyCallLog keeps already linked replies out of the results.
            query.beginGroup();
            query.beginGroup();
            query.equalTo("replyImdnId", callLog.getImdnId(), Case.SENSITIVE);
            query.isNull("replyCallLog");
            query.endGroup();
            query.or();
            query.beginGroup();
            query.equalTo("type", "React", Case.SENSITIVE);
            query.equalTo("state", 114);
            query.endGroup();
            query.endGroup();
            Iterator realmIterator = query.findAll().iterator();
            while (realmIterator.hasNext()) {
                CallLog callLog2 = (CallLog) realmIterator.next();
                if (Intrinsics.areEqual(callLog2.realmGet$type(), "React")) {
                    attachReaction(callSession, callLog2);
                } else {
                    // Passing this log as the target lets updateReplyReference skip its lookup by
                    // replyImdnId.
                    updateReplyReference(callLog2, callSession, callLog);
                }
            }

            // Copies the reply ids from userData only when the reply's uid equals the sender uid.
            // Missing keys or bad JSON are swallowed and leave the fields unchanged.
            try {
                JSONObject jsonObject = new JSONObject(callLog.getUserData());
                JSONObject reply = new JSONObject(jsonObject.getString("reply"));
                if (Intrinsics.areEqual(reply.getString("uid"), callLog.getSenderUid())) {
                    callLog.setReplyImdnId(reply.getString("imdnId"));
                    callLog.setReplyOriginalImdnId(reply.getString("originalImdnId"));
                }
            } catch (Throwable unused) {
            }
        }

        // With a null target, updateReplyReference looks the target up by uid and replyImdnId.
        // This runs for outgoing logs too, and for incoming logs whose fields were just set above.
        CharSequence replyImdnId = callLog.getReplyImdnId();
        if (replyImdnId != null) {
            if (replyImdnId.length() != 0) {
                updateReplyReference(callLog, callSession, null);
            }
        }
    }

    public static final boolean isRecallType(CallLog callLog) {
        // True for recall types 1, 3, 4 and 6; for example, 2 and 5 give false.
        return (callLog.getRecallType() != 1 && callLog.getRecallType() != 3 && callLog.getRecallType() != 4) ?
        callLog.getRecallType() == 6 : true;
    }

    /**
     * Builds NameCard content from person2's serverId, uid, displayName and avatarUrl, and creates
     * a log addressed to person.
     */
    public static final CallLog createNameCardLog(Person person, Person person2) {
        person.getClass();
        LinkedList persons = PersonListHolder.persons;
        JSONObject jSONObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so null fields are absent from the
            // content.
            jSONObject.put("Uri", person2.serverId);
            jSONObject.put("Uid", person2.uid);
            jSONObject.put("DisplayName", person2.displayName);
            jSONObject.put("ThumbnailUrl", person2.avatarUrl);
        } catch (JSONException e) {
        }
        return CallLog.create(person, "NameCard", jSONObject.toString());
    }

    /**
     * Attaches a reaction log to the message named by the imdnId in its userData, looked up in the
     * same uid; if no such message exists, nothing changes. Of two reactions with equal content
     * from one sender, the higher sequence wins and the other is moved to state 112 with sync
     * status 2. Example: existing seq 5 plus new seq 7 marks seq 5 superseded and adds seq 7 as
     * active. A new seq 3 arriving when seq 5 exists is itself marked superseded but still added.
     */
    public static final void attachReaction(final Realm callSession, CallLog callLog) {
        try {
            JSONObject jsonObject = new JSONObject(callLog.getUserData());
            String reactedImdnId = jsonObject.getString("imdnId");

            RealmQuery query = callSession.where(CallLog.class);
            query.equalTo("uid", callLog.getUid(), Case.SENSITIVE);
            query.equalTo("imdnId", reactedImdnId, Case.SENSITIVE);
            CallLog callLog2 = (CallLog) query.findFirst();

            if (callLog2 != null) {
                RealmList reactList = callLog2.getReactions();
                reactList.getClass();

                // An older reaction from the same sender with the same content is superseded
                CallLog reactLog = null;
                // The loop stops at the first match, so each call supersedes at most one older
                // reaction; logs already in state 112 are skipped.
                for (Object entry : reactList) {
                    CallLog callLog3 = (CallLog) entry;
                    if (Intrinsics.areEqual(callLog3.getContent(), callLog.getContent()) && Intrinsics.areEqual(callLog3.getSenderUid(), callLog.getSenderUid()) && callLog3.getSequence() < callLog.getSequence() && callLog3.getState() != 112) {
                        reactLog = callLog3;
                        break;
                    }
                }

                if (reactLog != null) {
                    reactLog.setSyncStatus(2);
                    reactLog.setState(112);
                }

                RealmList reactList2 = callLog2.getReactions();
                reactList2.getClass();

                // A newer reaction from the same sender with the same content supersedes this one
                boolean hasNewer = false;
                if (!reactList2.isEmpty()) {
                    for (Object entry : reactList2) {
                        CallLog callLog4 = (CallLog) entry;
                        boolean sameId = Intrinsics.areEqual(callLog4.getContent(), callLog.getContent());

                        if (sameId && Intrinsics.areEqual(callLog4.getSenderUid(), callLog.getSenderUid()) && callLog4.getSequence() > callLog.getSequence()) {
                            hasNewer = true;
                            break;
                        }
                    }
                }

                if (hasNewer) {
                    callLog.setSyncStatus(2);
                    callLog.setState(112);
                    RealmList reactListCopy = callLog2.getReactions();
                    reactListCopy.getClass();
                    // A superseded reaction is still added to the list, so it stays stored with
                    // its target instead of being lost.
                    reactListCopy.add(callLog);
                    return;
                }

                // State 114 is what syncReplies queries for pending reactions; moving it to 101
                // keeps the reaction from being picked up again.
                if (callLog.getState() == 114) {
                    callLog.setState(101);
                }

                RealmList reactListCopy = callLog2.getReactions();
                reactListCopy.getClass();
                reactListCopy.add(callLog);
            }
        } catch (JSONException e) {
            // A userData without an imdnId key ends here, and the JSONException is rethrown
            // unchecked.
            throw sneakyThrow(e);
        }
    }

    /**
     * Makes callLog a reply to callLog2: replyImdnId becomes callLog2's imdnId, and
     * replyOriginalImdnId carries the original id forward. Example: if callLog2 has imdnId B and
     * is itself a reply whose originalImdnId is A, callLog gets reply B and original A, so the
     * original stays the first message of the chain. The reply JSON also goes into
     * callLog.userData under "reply".
     */
    public static final void fillReplyFields(CallLog callLog, CallLog callLog2) {
        try {
            JSONObject jSONObject;

            String originalImdnId = callLog2.getImdnId();
            try {
                jSONObject = new JSONObject(callLog2.getUserData());
                if (jSONObject.has("reply")) {
                    JSONObject reply = new JSONObject(jSONObject.getString("reply"));
                    // The original id is inherited only when callLog2's stored reply uid matches
                    // its sender; otherwise callLog2 counts as the original.
                    if (Intrinsics.areEqual(reply.getString("uid"), callLog2.getSenderUid())) {
                        originalImdnId = reply.getString("originalImdnId");
                    }
                }
            } catch (Throwable unused) {
            }

            jSONObject = new JSONObject();
            jSONObject.put("uid", JTProfileManager.getInstance().getUeUid());
            jSONObject.put("imdnId", callLog2.getImdnId());
            jSONObject.put("originalImdnId", originalImdnId);

            // Read back through getString, so a null imdnId on callLog2 (put drops the key) throws
            // a JSONException, which is rethrown unchecked.
            callLog.replyImdnId = jSONObject.getString("imdnId");
            callLog.replyOriginalImdnId = jSONObject.getString("originalImdnId");

            JSONObject userData;
            try {
                // Existing userData keys are kept; unparsable or null userData is replaced by a
                // fresh object holding only the reply.
                userData = new JSONObject(callLog.userData);
            } catch (Throwable unused) {
                userData = new JSONObject();
            }
            // The reply is stored as a nested JSON string, not an object, matching how syncReplies
            // and this method read it back with new JSONObject(getString("reply")).
            callLog.userData = userData.put("reply", jSONObject.toString()).toString();
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Links callLog to the message it replies to and bumps the reply count of the thread's
     * original message. With callLog2 null, the target is found by uid and replyImdnId; otherwise
     * callLog2 is used as given.
     */
    public static final void updateReplyReference(final CallLog callLog, Realm callSession, CallLog callLog2) {
        CallLog retLog;

        if (callLog2 == null) {
            RealmQuery query = callSession.where(CallLog.class);
            query.equalTo("uid", callLog.getUid(), Case.SENSITIVE);
            query.equalTo("imdnId", callLog.getReplyImdnId(), Case.SENSITIVE);
            retLog = (CallLog) query.findFirst();
        } else {
            retLog = callLog2;
        }

        if (retLog != null) {
            CallLogWrapper callLogLink = new CallLogWrapper();
            callLogLink.logId = retLog.logId;
            callLogLink.callLog = retLog;
            // The wrapper is copied into Realm with CHECK_SAME_VALUES_BEFORE_SET, which skips
            // writing fields whose values are unchanged.
            callLog.setReplyCallLog((CallLogWrapper) callSession.copyToRealm(callLogLink, io.realm.ImportFlag.CHECK_SAME_VALUES_BEFORE_SET));
        }

        // Runs whether or not a target was found. Each call adds one to the count, so calling this
        // twice for the same reply counts it twice.
        RealmQuery query = callSession.where(CallLog.class);
        query.equalTo("uid", callLog.getUid(), Case.SENSITIVE);
        query.equalTo("imdnId", callLog.getReplyOriginalImdnId(), Case.SENSITIVE);
        CallLog callLog4 = (CallLog) query.findFirst();
        if (callLog4 != null) {
            callLog4.setReplyCount(callLog4.getReplyCount() + 1);
        }
    }

    public static final CharSequence getRewardText(Context context, CallLog callLog) {
        callLog.getClass();
        context.getClass();

        // A null type skips the switch, since switching on a null String throws
        // NullPointerException, and falls through to the empty result.
        String callLogType = callLog.getTalkiePodsInfo().getType();

        if (callLogType != null) {
            switch (callLogType) {
                case "RewardClaimRequest": {
                    String freeReward = context.getString(R.string.TalkiePods_free_reward);
                    freeReward.getClass();
                    return buildHighlightedText(R.string.TalkiePods_reward_claim_request, 0, context, freeReward);
                }
                case "RewardUnavailable": {
                    String unavailable = context.getString(R.string.TalkiePods_reward_unavailable, callLog.getDisplayName());
                    unavailable.getClass();
                    return unavailable;
                }
                case "RewardAvailable": {
                    String available = context.getString(R.string.TalkiePods_reward_available, callLog.getDisplayName(), context.getString(R.string.TalkiePods_free_reward));
                    SpannableString spannableString = new SpannableString(available);
                    ForegroundColorSpan span = new ForegroundColorSpan(com.zenrimex.cyvabex.utils.ExtendContextKt.getAttrColor(context, R.attr.themeColor));
                    // Formats the text a second time with "##" as the reward argument to find
                    // where the reward text starts, because the display name before it varies in
                    // length. Example: if the text were "%1$s has %2$s", name "Ann" gives index 8,
                    // and the span covers the reward's length from there.
                    String template = context.getString(R.string.TalkiePods_reward_available, callLog.getDisplayName(), "##");
                    template.getClass();
                    int index = StringsKt.indexOf(template, "##", 0, false);
                    spannableString.setSpan(span, index,
                            index + context.getString(R.string.TalkiePods_free_reward).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    return spannableString;
                }
                case "RewardClaimed": {
                    String claimed = context.getString(R.string.TalkiePods_reward_claimed);
                    claimed.getClass();
                    return claimed;
                }
            }
        }

        // Unknown or null types yield an empty string, not null.
        return "";
    }

    /**
     * Parses up to min(maxParse, length) entries into CallLog objects in array order. Missing keys
     * become "" or 0 through the opt getters. Every element in range must be a JSON object,
     * because optJSONObject returns null otherwise and the next line then throws.
     */
    public static final ArrayList parseChatList(JSONArray jSONArray, int maxParse) {
        jSONArray.getClass();
        ArrayList arrayList = new ArrayList();

        for (int index = 0, max = Math.min(maxParse, jSONArray.length()); index < max; index++) {
            JSONObject jSONObject = jSONArray.optJSONObject(index);
            String label = jSONObject.optString("MtcImLabelKey");
            String userData = jSONObject.optString("MtcImUserDataKey");
            long time = jSONObject.optLong("MtcImTimeKey");
            String senderUid = jSONObject.optString("MtcImSenderUidKey");
            String displayName = jSONObject.optString("MtcImDisplayNameKey");
            String msgType = jSONObject.optString("MtcImMsgTypeKey");
            String infoType;
            String text;
            // IM_MSG_INFO entries take type and text from the info keys. Others take infoType from
            // their userData JSON, defaulting to Text when userData is empty, unparsable or has no
            // infoType.
            if (Intrinsics.areEqual(msgType, "IM_MSG_INFO")) {
                infoType = jSONObject.optString("MtcImInfoTypeKey");
                infoType.getClass();
                text = jSONObject.optString("MtcImInfoContentKey");
                text.getClass();
            } else {
                userData.getClass();
                if (userData.length() > 0) {
                    try {
                        infoType = new JSONObject(userData).optString("infoType", "Text");
                        infoType.getClass();
                    } catch (Throwable unused) {
                        infoType = "Text";
                    }
                } else {
                    infoType = "Text";
                }
                text = jSONObject.optString("MtcImTextKey");
                text.getClass();
            }

            int parentalControl = jSONObject.optInt("parentalControl");
            CallLog callLog = CallLog.create(-1, time, null, label, null, null, infoType,
                    text, userData, senderUid, displayName, null, false);

            callLog.parentalControl = parentalControl;

            // infoType is non-null on every path, having been null-checked above, so the String
            // switch cannot throw. File and Doodle parse fileUrl from userData, Movie and Photo
            // from content, and other types leave it unset.
            switch (infoType) {
                case "File":
                    callLog.fileUrl = (ROFileUrl) JsonParser.parse(ROFileUrl.class, callLog.userData);
                    break;
                case "Movie":
                case "Photo":
                    callLog.fileUrl = (ROFileUrl) JsonParser.parse(ROFileUrl.class, callLog.content);
                    break;
                case "Doodle":
                    callLog.fileUrl = (ROFileUrl) JsonParser.parse(ROFileUrl.class, callLog.userData);
                    break;
                default:
                    break;
            }

            arrayList.add(callLog);
        }

        return arrayList;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write "throw sneakyThrow(e)" so the
        // compiler treats that branch as ending.
        throw (T) thrown;
    }
}
