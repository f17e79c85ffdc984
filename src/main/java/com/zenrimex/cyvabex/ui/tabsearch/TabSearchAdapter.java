/*
 * Binds search results of five row kinds into a multi-type list and draws matched text in a
 * highlight color. setSearchData takes each new result list together with its keyword. A new
 * keyword replaces the data outright, while the same keyword diffs the old rows against the new
 * ones. convert picks a binding by itemType and fills the first line, plus, for some kinds, a
 * second line naming the field that matched. The keyword field is shared state read by every bind,
 * so it must be set before any row is drawn.
 */
package com.zenrimex.cyvabex.ui.tabsearch;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DiffUtilCalculator;
import unnamed.AccountIds;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import unnamed.EmojiUpdateConsumer;
import unnamed.DurationFormatter;
import unnamed.ListDiffCallback;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import unnamed.ContactListItem;

public class TabSearchAdapter extends BaseMultiItemQuickAdapter<ContactListItem, BaseViewHolder> {

    /**
     * The current search term, set by setSearchData and read during each bind. Every comparison
     * against it lowercases both sides.
     */
    public String keyword;

    public TabSearchAdapter(List<ContactListItem> data) {
        super(data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ContactListItem item) {
        // 1: section header, 2: conversation, 3: friend, 4: group, 5: group member
        switch (item.itemType) {
            case 1:
                // For headers, data holds a string resource id, which setText resolves. The header
                // is tinted with the theme's themeColor attribute.
                helper.setText(R.id.tvHeader, (int) item.data)
                        .setTextColor(R.id.tvHeader,
                                ExtendContextKt.getAttrColor(mContext, R.attr.themeColor));
                break;
            case 2:
                Conversation conversation = (Conversation) item.data;
                helper.setText(R.id.tvLine1, highlightKeyword(ConversationsKt.getDisplayName(conversation)));
                ((JTNameTextView) helper.getView(R.id.tvLine1)).setStatusObject(conversation);
                AvatarView avatarChat = getAvatarView(helper);
                // Both branches bind the avatar the same way and differ only in where the second
                // line comes from. For service accounts it shows the member names when there are
                // any.
                if (AccountIds.isServiceAccountHyphen(conversation.getAccountId())) {
                    avatarChat.bindChat(conversation);
                    String description = conversation.memberNames;
                    if (!TextUtils.isEmpty(description)) {
                        setLine2Text(helper, mContext.getString(R.string.member_colon, description));
                        // In this adapter setGone(id, true) shows the view and false hides it, so
                        // rows without a matching detail collapse to a single line.
                        helper.setGone(R.id.tvLine2, true);
                    } else {
                        helper.setGone(R.id.tvLine2, false);
                    }
                } else {
                    avatarChat.bindChat(conversation);
                    ServerFriend friendChat = conversation.getFriend();
                    // Without a friend record there is nothing to match, so the second line is
                    // hidden and binding ends here.
                    if (friendChat == null) {
                        helper.setGone(R.id.tvLine2, false);
                        break;
                    }
                    String name = friendChat.getNickName();
                    // A nickname match wins over a CyvaBex ID match. Both are case-insensitive
                    // substring tests.
                    if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(keyword.toLowerCase())) {
                        setLine2Text(helper, mContext.getString(R.string.Name_colon, name));
                        helper.setGone(R.id.tvLine2, true);
                    } else {
                        String jid = friendChat.getCyvabexId();
                        if (!TextUtils.isEmpty(jid) && jid.toLowerCase().contains(keyword.toLowerCase())) {
                            setLine2Text(helper, mContext.getString(R.string.CyvaBex_ID_colon, jid));
                            helper.setGone(R.id.tvLine2, true);
                        } else {
                            helper.setGone(R.id.tvLine2, false);
                        }
                    }
                }
                break;
            case 3:
                ServerFriend friend = (ServerFriend) item.data;
                AvatarView avatarView = getAvatarView(helper);
                avatarView.bindFriend(friend);

                // Friend rows use the same nickname-then-ID choice as one-to-one conversations.
                // With keyword "bo", nickname "Bobby" gives the Name line. If the nickname does
                // not match but the ID "bob12" does, the ID line is shown instead.
                helper.setText(R.id.tvLine1, highlightKeyword(DurationFormatter.getDisplayName(friend, null)));
                ((JTNameTextView) helper.getView(R.id.tvLine1)).setStatusObject(friend);

                String name = friend.getNickName();
                if (!TextUtils.isEmpty(name) && name.toLowerCase().contains(keyword.toLowerCase())) {
                    setLine2Text(helper, mContext.getString(R.string.Name_colon, name));
                    helper.setGone(R.id.tvLine2, true);
                } else {
                    String jid = friend.getCyvabexId();
                    if (!TextUtils.isEmpty(jid) && jid.toLowerCase().contains(keyword.toLowerCase())) {
                        setLine2Text(helper, mContext.getString(R.string.CyvaBex_ID_colon, jid));
                        helper.setGone(R.id.tvLine2, true);
                    } else {
                        helper.setGone(R.id.tvLine2, false);
                    }
                }
                break;
            case 4:
                ServerGroup group = (ServerGroup) item.data;
                getAvatarView(helper).bindGroup(group);
                helper.setText(R.id.tvLine1, highlightKeyword(group.getName()));
                // Group rows match on the group name only, so they never show a second line.
                helper.setGone(R.id.tvLine2, false);
                break;
            case 5:
                ServerMember member = (ServerMember) item.data;
                // A member hit is shown as its group, with the matched member's name on the second
                // line.
                getAvatarView(helper).bindGroup(member.group);
                helper.setText(R.id.tvLine1, highlightKeyword(member.group.getName()));
                setLine2Text(helper, mContext.getString(R.string.member_colon, member.getName()));
                break;
        }
    }

    public final void setLine2Text(BaseViewHolder helper, String text) {
        helper.setText(R.id.tvLine2, highlightKeyword(text));
    }

    /**
     * Lowercases both s and keyword and quotes the keyword, so characters such as "." or "*" match
     * literally. Spans go on the original s at the positions found in the lowercased copy.
     * Example: keyword "an" in "Anna Banana" colors [0,2), [6,8) and [8,10); matches never overlap
     * because find resumes after each one.
     */
    public final SpannableString highlightKeyword(String s) {
        SpannableString spannableString = new SpannableString(s);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        Matcher matcher = pattern.matcher(s.toLowerCase());
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(
                            mContext.getColor(R.color.condition_fail_text_color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns true when the keyword changed. A new keyword changes the highlighted text in every
     * row, so the whole list is reset with setNewData. With the same keyword only the rows differ,
     * so the diff is computed against the still-current mData and dispatched as granular updates,
     * and only after that is mData replaced.
     */
    public final boolean setSearchData(String keyword, List<ContactListItem> newData) {
        if (TextUtils.equals(keyword, this.keyword)) {
            DiffUtilCalculator.calculateDiff(new ListDiffCallback(1, mData, newData), true)
                    .dispatchUpdatesTo(new EmojiUpdateConsumer(this, 2));
            mData = newData;
            return false;
        } else {
            this.keyword = keyword;
            setNewData(newData);
            return true;
        }
    }

    /**
     * Registers the avatar as a child-click target on each bind, so the adapter's child click
     * listener receives avatar taps, and returns the view for binding.
     */
    public static AvatarView getAvatarView(BaseViewHolder helper) {
        return helper.addOnClickListener(R.id.avatarView).getView(R.id.avatarView);
    }
}
