/*
 * Renders one system or event entry of a chat message list as a single line of text, choosing the
 * wording from the entry's type string together with the log's direction, sender, display name,
 * content or extra info. bind first lets the superclass bind the shared message parts, then fills
 * contentText, and in its finally block sets or clears the link movement method depending on
 * whether the chosen text carries clickable spans. Clickable pieces are created with
 * ActionListener or LogClickSpan instances that hold this holder. sendFriendRequest starts a
 * friend request for a given person, with success and failure callbacks bound to this holder.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import org.json.JSONException;

public final class CallLogViewHolder extends com.zenrimex.cyvabex.im.viewholder.MessageViewHolder {

    /**
     * The one text view every entry is written to, looked up once from tv_content so that later
     * binds only replace its text and movement method.
     */
    public final TextView contentText;

    /**
     * Passes the view, the int argument, the scroll host and the list straight to the superclass
     * before the lookup, so itemView is already set when findViewById runs.
     */
    public CallLogViewHolder(View itemView, int i, ScrollHost fragment, RecyclerView recyclerView) {
        super(itemView, i, fragment, recyclerView);
        contentText = itemView.findViewById(R.id.tv_content);
    }

    /**
     * Runs on every bind of a possibly recycled holder. The superclass bind runs first and can
     * throw JSONException; if it does, the finally block still runs with isMovementMethod false
     * and clears the movement method.
     */
    @Override
    public void bind(CallLog callLog, boolean presenceShow) throws JSONException {
        super.bind(callLog, presenceShow);

        // Set only by branches whose text contains clickable spans, and read once in the finally
        // block.
        boolean isMovementMethod = false;
        try {
            // Types are matched by exact string. A type that matches no branch clears the text, so
            // the view keeps nothing from an earlier bind.
            if ("FriendRequest".equals(callLog.realmGet$type())) {
                // Friend requests pick the incoming or outgoing wording by direction, and both
                // insert the display name.
                if (callLog.isIncoming()) {
                    contentText.setText(itemView.getContext().getString(R.string.friend_request_incoming, callLog.getDisplayName()));
                } else {
                    contentText.setText(itemView.getContext().getString(R.string.friend_request_outgoing, callLog.getDisplayName()));
                }
            } else if ("NewGroup".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.message_content_group_new, callLog.getContent()));
            } else if ("InviteFriend".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.message_content_friend_invite, callLog.getDisplayName()));
            } else if ("Registered".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.message_content_friend_registered, callLog.getDisplayName()));
            } else if ("Conf".equals(callLog.realmGet$type())) {
                // Conference entries get their text from ConfCallText, built from the context and
                // the whole log rather than from a single resource string.
                contentText.setText(ConfCallText.build(itemView.getContext(), callLog));
            } else if ("AddFriendBlacklist".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.friend_blacklist_add, callLog.getDisplayName()));
            } else if ("RemoveFriendBlacklist".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.friend_blacklist_remove, callLog.getDisplayName()));
            } else if (RecallController.isRecall(callLog)) {
                if (callLog.isIncoming()) {
                    contentText.setText(itemView.getContext().getString(R.string.recalled_incoming, callLog.getSenderName()));
                } else {
                    // Outgoing recalls that can still be re-edited get a tappable re-edit word;
                    // otherwise only the plain recalled text is shown.
                    if (RecallController.canReEdit(callLog)){
                        String msg = itemView.getContext().getString(R.string.recalled_outgoing);
                        String re_edit = itemView.getContext().getString(R.string.re_edit);
                        SpannableString spannableString = new SpannableString(msg + " " + re_edit);
                        LogClickSpan clickableSpan = new LogClickSpan(0, this, callLog);
                        // The span covers only the re-edit word after the joining space. With a
                        // 10-character msg and a 7-character re_edit, the text is 18 characters
                        // and the span runs from 11 to 18, leaving the message and the space
                        // unclickable.
                        spannableString.setSpan(clickableSpan, msg.length() + 1, msg.length() + 1 + re_edit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText.setText(spannableString);
                        isMovementMethod = true;
                    }else{
                        contentText.setText(R.string.recalled_outgoing);
                    }
                }
            } else if ("FriendGreeting".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.Greeting_shown_above));
            } else if ("FriendStartChatting".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.Start_chatting, callLog.getDisplayName()));
            } else if ("FriendWaiting".equals(callLog.realmGet$type())) {
                // The format receives the display name for both of its arguments.
                contentText.setText(itemView.getContext().getString(R.string.Add_friend_waiting, callLog.getDisplayName(), callLog.getDisplayName()));
            } else if ("RiskWarning".equals(callLog.realmGet$type())) {
                contentText.setText(itemView.getContext().getString(R.string.risk_warning_content));
            } else if ("StateTips".equals(callLog.realmGet$type())) {
                contentText.setText(StateTipText.build(itemView.getContext()));
            } else if ("ImStrangerForbid".equals(callLog.realmGet$type()) || "ImBlacklist".equals(callLog.realmGet$type())) {
                // With links disabled, the same resource string is shown as plain text and the
                // movement method stays off. Otherwise ChatMessageFormatter styles it against
                // chatTarget and attaches an ActionListener, so links are enabled.
                if (FeatureFlags2.disableLinks) {
                    contentText.setText(itemView.getContext().getString(R.string.im_stranger_forbid, callLog.getDisplayName()));
                } else {
                    contentText.setText(ChatMessageFormatter.formatWithPerson(itemView.getContext(), itemView.getContext().getString(R.string.im_stranger_forbid, callLog.getDisplayName()), chatTarget, new ActionListener(this, 3)));
                    isMovementMethod = true;
                }
            } else if ("CallStrangerForbid".equals(callLog.realmGet$type())) {
                if (FeatureFlags2.disableLinks) {
                    contentText.setText(itemView.getContext().getString(R.string.call_stranger_forbid, callLog.getDisplayName()));
                } else {
                    contentText.setText(ChatMessageFormatter.formatWithPerson(itemView.getContext(), itemView.getContext().getString(R.string.call_stranger_forbid, callLog.getDisplayName()), chatTarget, new ActionListener(this, 3)));
                    isMovementMethod = true;
                }
            } else if ("GroupNew".equals(callLog.realmGet$type())) {
                // Group membership events pass the sender id and name and the log's extra info to
                // ChatMessageFormatter, together with a new ActionListener(this, 3). The returned
                // text has clickable parts, so link movement is enabled.
                contentText.setText(ChatMessageFormatter.formatGroupNew(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupAdd".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupAdd(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupRemove".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupRemove(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupLeave".equals(callLog.realmGet$type())) {
                // Leaving a group by oneself shows a fixed hint with no names or links.
                contentText.setText(itemView.getContext().getString(R.string.Leave_group_by_self_hint));
            } else if ("GroupDismiss".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupDismiss(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupAddRefusedBlock".equals(callLog.realmGet$type()) || "GroupAddRefusedStranger".equals(callLog.realmGet$type())) {
                // Both refusal types share one formatter, which needs only the extra info.
                contentText.setText(ChatMessageFormatter.formatGroupAddRefused(itemView.getContext(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupInvitationApproval".equals(callLog.realmGet$type())) {
                // Invitation approvals show the stored content as is, with no link handling.
                contentText.setText(callLog.getContent());
            } else if ("GroupApply".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupApply(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupInvitationAccept".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupInvitationAccept(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupInvitationSent".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupInvitationSent(itemView.getContext(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("GroupTransferOwnership".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupTransferOwnership(itemView.getContext(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("CallLogAlert".equals(callLog.realmGet$type())) {
                // Alerts with status code 7 or 8 show fixed resource strings; any other code falls
                // back to the log's stored content.
                if (callLog.getStatusCode() == 7) {
                    contentText.setText(R.string.call_log_alert_account_deleted);
                } else if (callLog.getStatusCode() == 8) {
                    contentText.setText(R.string.call_log_alert_account_banned);
                } else {
                    contentText.setText(callLog.getContent());
                }
            } else if ("ParentAccountAdded".equals(callLog.realmGet$type())) {
                // Incoming entries fill the format with an additional string resource, the display
                // name and the parent-account label. Outgoing entries fill it with the display
                // name and the same label.
                if (callLog.isIncoming()) {
                    contentText.setText(itemView.getContext().getString(R.string.Your_account_has_become_s_format,
                            itemView.getContext().getString(R.string.CyvaBex), callLog.getDisplayName(),
                            itemView.getContext().getString(R.string.Parent_account)));
                } else {
                    contentText.setText(
                            itemView.getContext().getString(R.string.has_become_your_format,
                                    callLog.getDisplayName(), itemView.getContext().getString(R.string.Parent_account)));
                }
            } else if ("GroupNameChanged".equals(callLog.realmGet$type())) {
                contentText.setText(ChatMessageFormatter.formatGroupNameChanged(itemView.getContext(), callLog.getSenderId(), callLog.getSenderName(), callLog.getExtraInfo(), new ActionListener(this, 3)));
                isMovementMethod = true;
            } else if ("PollVote".equals(callLog.realmGet$type())) {
                // Poll entries take their text from PollHelper, called with true as the third
                // argument, and are made clickable.
                contentText.setText(PollHelper.getVoteText(itemView.getContext(), callLog, true));
                isMovementMethod = true;
            }  else if ("PollEnd".equals(callLog.realmGet$type())) {
                contentText.setText(PollHelper.getEndText(itemView.getContext(), callLog, true));
                isMovementMethod = true;
            } else {
                contentText.setText("");
            }
        } finally {
            // Holders are recycled, so this must run on every bind. Without it, a view that once
            // showed links would keep LinkMovementMethod for plain entries, and link spans would
            // get no taps without it.
            if (isMovementMethod) {
                contentText.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentText.setMovementMethod(null);
            }
        }
    }


    /**
     * Stamps the given person with fixed from, fromPage and previousPage values, so the passed
     * object is changed in place. It then builds a request through GroupLoader with host, the
     * person, and callbacks tagged 0 for success and 1 for failure, and starts it at once.
     */
    public void sendFriendRequest(Person person) {
        person.setFrom("Friend Request");
        person.setFromPage("im");
        person.setPreviousPage("chats");
        ResultCallback5 onSucceed = new ResultCallback5(this, 0);
        ResultCallback5 onFailed = new ResultCallback5(this, 1);
        GroupLoader.request(host, person, host, onSucceed, onFailed).start();
    }
}
