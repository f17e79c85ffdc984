/*
 * Binds member rows in a list. onCreateDefViewHolder styles each new row once and registers its
 * click targets, then convert fills the row from a ServerMember on every bind. A member gets a row
 * of control icons with unread badges when kidsMode and the parental-control flag are both on and
 * the friend relationship is "kid". Every other member gets either a chat icon or an action label,
 * depending on friendship. Both branches set the same flags on ivChats, tvAction and
 * hsvParentalControl, so a recycled row has those three views set afresh for the current member.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

import java.util.AbstractCollection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class MemberListAdapter extends BaseQuickAdapter {
    /**
     * Read on every bind, but it only changes the layout while
     * FeatureFlags2.parentalControlEnabled is also true; rows already on screen reflect a new
     * value only when they are bound again.
     */
    public boolean kidsMode;

    @Override
    public final BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        float density;
        BaseViewHolder helper = super.onCreateDefViewHolder(parent, viewType);

        Context context = parent.getContext();
        // Card styling runs here, once per holder, rather than in convert, so a row keeps the
        // style chosen when it was created.
        if (ThemeUtils.useCardStyle(context)) {
            View view = helper.itemView;
            CardStyleUtil.applyToCard((MaterialCardView) view);

            View clMemberContent = helper.getView(R.id.clMemberContent);

            ProHelper.getInstance().setBackgroundWithListItemStyle(clMemberContent, false);

            Resources sysRes = Resources.getSystem();
            float resDensity = sysRes.getDisplayMetrics().density;
            // Converts 8 dp to pixels with the system density, adding 0.5 so the int cast rounds:
            // at density 2.75, 8 × 2.75 + 0.5 = 22.5, which gives 22 px.
            resDensity = resDensity * 8.0f + 0.5f;
            int paddingTop = (int) resDensity;

            // The bottom padding repeats the same 8 dp conversion, so top and bottom padding are
            // always equal.
            sysRes = Resources.getSystem();
            density = sysRes.getDisplayMetrics().density;
            density = density * 8.0f + 0.5f;
            int paddingBottom = (int) density;

            clMemberContent.setPadding(0, paddingTop, 0, paddingBottom);
        }

        View ivChats = helper.getView(R.id.ivChats);

        CardStyleUtil.applyToIcon(ivChats);
        CardStyleUtil.setInsets(ivChats, 0, 0);

        View tvAction = helper.getView(R.id.tvAction);

        float bias = 0.0f;
        int offset = 0;
        byte defaultMask = 3;
        CardStyleUtil.styleAction(tvAction, bias, offset, defaultMask);

        helper.addOnClickListener(R.id.avatarView, R.id.ivChats, R.id.tvAction, R.id.vPlaceholder).addOnLongClickListener(R.id.vPlaceholder);

        // The flag is read when the holder is created, not at bind time, so the five
        // parental-control icons are click targets only in holders made while it was on.
        if (FeatureFlags2.parentalControlEnabled) {
            helper.addOnClickListener(R.id.ivSensitiveContent, R.id.ivLiveLocation, R.id.ivKidsFriendControl, R.id.ivKidsParentControl, R.id.ivKidsTalkiePodsControl);
        }

        return helper;
    }

    @Override
    public final void convert(BaseViewHolder helper, Object item) {

        // Dereferencing both arguments makes a null holder or item fail here with
        // NullPointerException before any view is touched.
        helper.getClass();
        item.getClass();
        // The item must be a ServerMember; any other type throws ClassCastException here.
        ServerMember serverMember = (ServerMember) item;
        AvatarView avatarView = (AvatarView) helper.getView(R.id.avatarView);

        avatarView.bindMember(serverMember);

        helper.setText(R.id.tvName, MemberUtils.getDisplayName(serverMember));

        ServerFriend serverFriend = serverMember.getServerFriend();

        // Stays null when the member has no friend record; otherwise the text is derived from the
        // online state and last active time.
        String status = null;
        if (serverFriend != null) {
            TypedSlot relationFriendDetailsFragment = RelationFriendDetailsFragment.friendActions;
            Context mContext = super.mContext;
            mContext.getClass();


            int onlineState = serverFriend.getOnlineState();
            long lastActiveTime = serverFriend.getLastActiveTime();
            relationFriendDetailsFragment.getClass();
            status = TypedSlot.getAccountStatusText(mContext, onlineState, lastActiveTime);
        }

        helper.setText(R.id.tvOnlineState, status);

        // All three conditions are needed: the feature flag, kidsMode, and a friend record whose
        // relationship equals "kid". Intrinsics.areEqual treats a null relationship as no match,
        // so it falls through to the default branch.
        if (FeatureFlags2.parentalControlEnabled && kidsMode) {
            ServerFriend friend = serverMember.getServerFriend();

            String relationship = friend != null ? friend.getRelationship() : null;
            if (Intrinsics.areEqual(relationship, "kid")) {

                ServerFriend kidFriend = serverMember.getServerFriend();

                // Four unread counts come from the friend record, each 0 when the record is
                // missing. getServerFriend is called again before each read.
                int sensitiveUnread = kidFriend != null ? kidFriend.getVerifyState() : 0;
                kidFriend = serverMember.getServerFriend();

                int friendControlUnread = kidFriend != null ? kidFriend.getLevel() : 0;
                kidFriend = serverMember.getServerFriend();

                int parentControlUnread = kidFriend != null ? kidFriend.getSourceFlag() : 0;
                kidFriend = serverMember.getServerFriend();
                int talkiePodsUnread = kidFriend != null ? kidFriend.getJoinType() : 0;
                // hsvParentalControl gets true and tvAction false, the reverse of the default
                // branch below. Each dot's flag is true only when its count is above 0; counts 3,
                // 0, 0, 1 flag only the sensitive and talkie-pods dots.
                BaseViewHolder viewHolder = helper.setGone(R.id.hsvParentalControl, true).setGone(R.id.ivChats, true).setGone(R.id.tvAction, false).setGone(R.id.ivSensitiveDotUnread, sensitiveUnread > 0).setGone(R.id.ivKidsFriendControlDotUnread, friendControlUnread > 0).setGone(R.id.ivKidsParentControlDotUnread, parentControlUnread > 0).setGone(R.id.ivKidsTalkiePodsControlDotUnread, talkiePodsUnread > 0);

                View dotView = viewHolder.getView(R.id.ivSensitiveDotUnread);
                BadgeUtils.setCount((TextView) dotView, sensitiveUnread);

                dotView = viewHolder.getView(R.id.ivKidsFriendControlDotUnread);
                BadgeUtils.setCount((TextView) dotView, friendControlUnread);

                dotView = viewHolder.getView(R.id.ivKidsParentControlDotUnread);
                BadgeUtils.setCount((TextView) dotView, parentControlUnread);

                dotView = viewHolder.getView(R.id.ivKidsTalkiePodsControlDotUnread);
                BadgeUtils.setCount((TextView) dotView, talkiePodsUnread);

                dotView = viewHolder.getView(R.id.ivKidsTalkiePodsControl);
                kidFriend = serverMember.getServerFriend();

                AbstractCollection extInfo = kidFriend != null ? kidFriend.getExtInfo() : null;
                // The talkie-pods icon is activated only when extInfo is non-null and non-empty;
                // both null and empty give false.
                dotView.setActivated(!(extInfo == null || extInfo.isEmpty()));
                // Returning here keeps the default branch from overwriting the three flags just
                // set.
                return;
            }
        }

        ServerFriend serverFriend2 = serverMember.getServerFriend();
        // A missing friend record counts as not a friend. ivChats gets isFriend and tvAction its
        // negation, so exactly one of the two flags is true.
        boolean isFriend = serverFriend2 != null && serverFriend2.isFriend();
        helper.setGone(R.id.hsvParentalControl, false)
                .setGone(R.id.ivChats, isFriend)
                .setGone(R.id.tvAction, !isFriend);
    }

    public MemberListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
