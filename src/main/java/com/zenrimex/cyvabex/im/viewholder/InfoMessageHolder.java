/*
 * Renders system and event rows of a chat (friend requests, group changes, recalls, call alerts
 * and the like) as one line of text, picking the wording from the CallLog's type string.
 * setMessage lets the base class bind the row first, then walks an if-else chain of type checks.
 * Branches that build clickable text set a LinkMovementMethod and return early. Every other branch
 * falls through to clear the movement method. Clicks on names inside those texts go through
 * getOnPersonClickedListener, which reads the CallLog back from the item view's tag and then
 * either starts an add-friend flow via launchAddFriend or hands off to launchUserCompatGroup.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils;
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.event.ReEditTextEvent;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.im.IMUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.friends.RxAddFriend;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.FeatureUtilsKt;
import com.cyvabex.R;

import org.greenrobot.eventbus.EventBus;

public class InfoMessageHolder extends MessageHolder {

    /**
     * The only view this holder writes to; every branch of setMessage replaces its text, so no
     * earlier row's wording survives a rebind.
     */
    public TextView tvContent;

    /**
     * The view is looked up once at creation; the inflated layout must contain tv_content, or
     * tvContent stays null and the first bind fails.
     */
    public InfoMessageHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        tvContent = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void setMessage(CallLog callLog, boolean showTime) {
        super.setMessage(callLog, showTime);

        // The literal is on the left of each equals call, so a null type matches none of the
        // string checks instead of throwing.
        if ("FriendRequest".equals(callLog.getType())) {
            String content;
            // Direction chooses between two format strings, each given the contact name as its
            // argument.
            if (callLog.isIncoming()) {
                content = getContext().getString(R.string.friend_request_incoming, callLog.getName());
            } else {
                content = getContext().getString(R.string.friend_request_outgoing, callLog.getName());
            }
            tvContent.setText(content);

        } else if ("NewGroup".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.message_content_group_new, callLog.getContent()));

        } else if ("InviteFriend".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.message_content_friend_invite, callLog.getName()));

        } else if ("Registered".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.message_content_friend_registered, callLog.getName()));

        } else if ("Conf".equals(callLog.getType())) {
            // Conference rows hand their whole wording to ConfCallLogUtils instead of a single
            // format string.
            tvContent.setText(ConfCallLogUtils.getContentText(getContext(), callLog));

        } else if ("AddFriendBlacklist".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.friend_blacklist_add, callLog.getName()));

        } else if ("RemoveFriendBlacklist".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.friend_blacklist_remove, callLog.getName()));

        } else if (JTCallLogsKt.isRecall(callLog)) {
            if (callLog.isIncoming()) {
                // Incoming recalls use getSenderName, not the getName value used by most other
                // branches.
                tvContent.setText(getContext().getString(R.string.recalled_incoming, callLog.getSenderName()));

            } else {
                // Only the sender of a recalled text message gets the re-edit link; other recalled
                // types get the plain notice and fall through to the reset at the end.
                if ("Text".equals(callLog.getType())) {
                    String text1 = getContext().getString(R.string.recalled_outgoing);
                    String text2 = getContext().getString(R.string.re_edit);
                    SpannableString clickableSpannableString = new SpannableString(text1 + " " + text2);
                    // The +1 skips the joining space, so the span covers exactly the re-edit
                    // label: with a 10-character notice and a 7-character label, start is 11 and
                    // end is 18, the full string's length.
                    int start = text1.length() + 1;
                    int end = start + text2.length();
                    clickableSpannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            // Posts the recalled text on the default EventBus for any
                            // ReEditTextEvent subscriber; callLog is captured from this bind, so a
                            // click acts on the message shown when the span was built.
                            EventBus.getDefault().post(new ReEditTextEvent(callLog.getContent()));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Keeps the base link styling, then drops the underline and recolours
                            // the label with the theme's themeColor attribute.
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(ExtendContextKt.getAttrColor(getContext(), R.attr.themeColor));
                        }
                    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(clickableSpannableString);
                    // 不设置 movementMethod 无法点击
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    // Returning here skips the movement-method reset at the end; without it the
                    // link just installed would be removed and the label would stop responding.
                    return;
                } else {
                    tvContent.setText(R.string.recalled_outgoing);
                }

            }

        } else if ("FriendGreeting".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.Greeting_shown_above));

        } else if ("FriendStartChatting".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.Start_chatting, callLog.getName()));

        } else if ("FriendWaiting".equals(callLog.getType())) {
            // The format string is given the name for two arguments.
            tvContent.setText(getContext().getString(R.string.Add_friend_waiting, callLog.getName(), callLog.getName()));

        } else if ("RiskWarning".equals(callLog.getType())) {
            tvContent.setText(getContext().getString(R.string.risk_warning_content));

        } else if ("StateTips".equals(callLog.getType())) {
            tvContent.setText(IMUtils.Companion.getStateTips(getContext()));
        } else if ("ImStrangerForbid".equals(callLog.getType()) || "ImBlacklist".equals(callLog.getType())) {
            // With new friend requests supported, the notice gets a clickable request action
            // appended, built from the inherited person field and this holder's click listener;
            // otherwise only the plain notice is shown.
            if (FeatureUtilsKt.supportSendNewFriendRequest()) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Returns early for the same reason as the re-edit link: the LinkMovementMethod
                // set just before must survive.
                tvContent.setText(CallLogUtils.appendSendFriendRequest(getContext(), getContext().getString(R.string.im_stranger_forbid, callLog.getName()), person, getOnPersonClickedListener()));
                return;
            } else {
                tvContent.setText(getContext().getString(R.string.im_stranger_forbid, callLog.getName()));
            }
        } else if ("CallStrangerForbid".equals(callLog.getType())) {
            if (FeatureUtilsKt.supportSendNewFriendRequest()) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvContent.setText(CallLogUtils.appendSendFriendRequest(getContext(), getContext().getString(R.string.call_stranger_forbid, callLog.getName()), person, getOnPersonClickedListener()));
                return;
            } else {
                tvContent.setText(getContext().getString(R.string.call_stranger_forbid, callLog.getName()));
            }
        } else if ("GroupNew".equals(callLog.getType())) {
            // Each group event below builds its text through a CallLogUtils helper, sets the
            // movement method, and returns early so the links stay clickable.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupCreatedMessage(getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupAdd".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupAddedMessage(getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupRemove".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupRemoveMessage(getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupDismiss".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupDismissMessage(getContext(), callLog.getSenderUid(), callLog.getSenderName(), getOnPersonClickedListener()));
            return;
        } else if ("GroupAddRefusedBlock".equals(callLog.getType()) || "GroupAddRefusedStranger".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupAddRefusedMessage(getContext(), callLog.getUserData(), callLog.getType(), getOnPersonClickedListener()));
            return;
        } else if ("GroupInvitationApproval".equals(callLog.getType())) {
            // Approval notices show the stored content as is, with no formatting or links.
            tvContent.setText(callLog.getContent());
        } else if ("GroupApply".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupApplyShareMessage(getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupInvitationAccept".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupInvitationAcceptMessage(getContext(), callLog.getSenderUid(), callLog.getSenderName(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupInvitationSent".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getGroupInvitationSentMessage(getContext(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("GroupTransferOwnership".equals(callLog.getType())) {
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(CallLogUtils.getTransferOwnershipMessage(getContext(), callLog.getUserData(), getOnPersonClickedListener()));
            return;
        } else if ("CallLogAlert".equals(callLog.getType())) {
            // Reason 7 selects the account-deleted string and 8 the account-banned string; any
            // other reason shows the stored content unchanged.
            if (callLog.getReason() == 7) {
                tvContent.setText(R.string.call_log_alert_account_deleted);
            } else if (callLog.getReason() == 8) {
                tvContent.setText(R.string.call_log_alert_account_banned);
            } else {
                tvContent.setText(callLog.getContent());
            }
        } else if ("ParentAccountAdded".equals(callLog.getType())) {
            String content;
            // The incoming format is filled with the app name, the contact name and the
            // parent-account label; the outgoing one gets only the name and the label.
            if (callLog.isIncoming()) {
                content = getContext().getString(R.string.Your_account_has_become_s_format,
                        getContext().getString(R.string.CyvaBex),
                        callLog.getName(),
                        getContext().getString(R.string.Parent_account));
            } else {
                content = getContext().getString(R.string.has_become_your_format,
                        callLog.getName(),
                        getContext().getString(R.string.Parent_account));
            }
            tvContent.setText(content);
        } else {
            // Unknown types clear the text so a reused row does not keep its previous wording.
            tvContent.setText("");
        }
        // Every branch that does not return reaches this line; holders are reused, so it removes a
        // LinkMovementMethod that an earlier clickable bind may have left on the view.
        tvContent.setMovementMethod(null);
    }

    /**
     * A new listener is built on each call, and the action is chosen when the click happens, not
     * when the row is bound.
     */
    public final CallLogUtils.OnPersonClickListener getOnPersonClickedListener() {
        return p -> {
            // Expects the item view's tag to hold this row's CallLog, since the listener receives
            // only the clicked Person.
            CallLog callLog = (CallLog) itemView.getTag();
            switch (callLog.getType()) {
                case "CallStrangerForbid":
                case "ImBlacklist":
                case "ImStrangerForbid":
                    launchAddFriend(p);
                    break;
                // A stranger refused from a group gets the add-friend flow only when new friend
                // requests are supported; otherwise the same path as the other group rows.
                case "GroupAddRefusedStranger":
                    if (FeatureUtilsKt.supportSendNewFriendRequest()) {
                        launchAddFriend(p);
                    } else {
                        launchUserCompatGroup(p);
                    }
                    break;
                default:
                    // Every other type, including the remaining group events, opens through
                    // launchUserCompatGroup.
                    launchUserCompatGroup(p);

            }
        };
    }

    public final void launchAddFriend(Person p) {
        // These chained setters record where the request came from on the Person before it is
        // passed to the add-friend flow.
        p.putUserInfoAddFrom("Friend Request")
                .putUserInfoFromPage("im")
                .putUserInfoPreviousPage("chats");
        // A new RxAddFriend is created for each click, bound to the hosting fragment.
        RxAddFriend rxAddFriend = new RxAddFriend(fragment);
        // The two callbacks show and hide a progress dialog on the fragment around the request;
        // each returns null to satisfy the callback's return type. The argument-free subscribe()
        // is what actually starts the flow.
        rxAddFriend.addFriend(p, fragment, () -> {
            ProgressDialogFragment.Companion.show(fragment);
            return null;
        }, () -> {
            ProgressDialogFragment.Companion.hide(fragment);
            return null;
        }).subscribe();
    }

}
