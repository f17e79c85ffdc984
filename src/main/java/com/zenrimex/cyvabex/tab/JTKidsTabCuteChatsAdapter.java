/*
 * Shows a list of conversations as styled chat rows in three layouts: friend (1), group (2) and
 * parent (3). The constructor reads six parallel theme arrays into one ChatTypeConfig per index,
 * sets aside the config typed "parent", and reads whether row backgrounds animate.
 * getDefItemViewType picks the layout from the conversation's uid and friend relationship. convert
 * picks a config for each row and fills its icons, background, name, tag, badge and call buttons.
 * When animation is on, onCreateViewHolder makes the adapter the touch listener of each
 * background, so onTouch plays it on press.
 */
package com.zenrimex.cyvabex.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AccountIds;
import unnamed.BadgeUtil;
import com.zenrimex.cyvabex.calllog.CallConversation;
import unnamed.ChatTypeConfig;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import unnamed.IconTextHelper;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import unnamed.SdkUtils;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import kotlin.jvm.internal.Intrinsics;

public final class JTKidsTabCuteChatsAdapter extends BaseMultiItemQuickAdapter<Conversation, BaseViewHolder> implements View.OnTouchListener {

    /**
     * Read from a theme attribute; when true, backgrounds are Lottie compositions played on touch,
     * otherwise static drawables.
     */
    public final boolean animated;
    /**
     * First config whose type is "parent", or null when the theme defines none.
     */
    public final ChatTypeConfig parentConfig;
    /**
     * When there is no parent config this is the same list as all configs, so every style takes
     * part in the rotation.
     */
    public final ArrayList<ChatTypeConfig> nonParentConfigs;
    /**
     * Applied to all four sides of every row in convert.
     */
    public int itemPadding;

    public JTKidsTabCuteChatsAdapter(final int padding, final Context ctx, final List<Conversation> conversations) {
        super(conversations);
        // The three view type numbers must match the values returned by getDefItemViewType.
        this.addItemType(1, R.layout.row_item_tab_kids_cute_friend);
        this.addItemType(2, R.layout.row_item_tab_kids_cute_group);
        this.addItemType(3, R.layout.row_item_tab_kids_cute_parent);
        this.itemPadding = padding;

        final TypedArray backgroundTa =
                ctx.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(ctx, R.attr.JTTabChatsConversationBackgroundArray));
        Objects.requireNonNull(backgroundTa);
        final TypedArray avatarBorderTa =
                ctx.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(ctx, R.attr.JTTabChatsConversationForegroundArray));
        Objects.requireNonNull(avatarBorderTa);
        final TypedArray voiceTa =
                ctx.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(ctx, R.attr.JTTabChatsConversationVoiceArray));
        Objects.requireNonNull(voiceTa);
        final TypedArray videoTa =
                ctx.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(ctx, R.attr.JTTabChatsConversationVideoArray));
        Objects.requireNonNull(videoTa);
        final TypedArray stickyTa =
                ctx.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(ctx, R.attr.JTTabChatsConversationStickyArray));
        Objects.requireNonNull(stickyTa);
        final TypedArray typeTa =
                ctx.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(ctx, R.attr.JTTabChatsConversationTypeArray));
        Objects.requireNonNull(typeTa);

        final ArrayList<ChatTypeConfig> configs = new ArrayList<>();
        // The count comes from the background array alone; the other five arrays are read at the
        // same index, so position i in every array describes one style, and an entry that is not a
        // resource gives 0.
        for (int index = 0, length = backgroundTa.length(); index < length; index++) {
            configs.add(new ChatTypeConfig(ctx,
                    backgroundTa.getResourceId(index, 0),
                    avatarBorderTa.getResourceId(index, 0),
                    voiceTa.getResourceId(index, 0),
                    videoTa.getResourceId(index, 0),
                    stickyTa.getResourceId(index, 0),
                    typeTa.getString(index)
            ));
        }

        // Recycled only after the loop, because a TypedArray must not be read after recycle.
        backgroundTa.recycle();
        avatarBorderTa.recycle();
        voiceTa.recycle();
        videoTa.recycle();
        stickyTa.recycle();
        typeTa.recycle();

        // The "parent" style is used only for parent rows; the others rotate over the remaining rows.
        ChatTypeConfig foundParent = null;
        // Only the first "parent" entry is kept; the break skips any later duplicates.
        for (ChatTypeConfig config : configs) {
            if (Intrinsics.areEqual(config.type, "parent")) {
                foundParent = config;
                break;
            }
        }
        parentConfig = foundParent;
        if (parentConfig == null) {
            nonParentConfigs = configs;
        } else {
            // Drops every "parent" entry, duplicates included, so none of them shows up on
            // ordinary rows.
            nonParentConfigs = new ArrayList<>();
            for (ChatTypeConfig config : configs) {
                if (!Intrinsics.areEqual(config.type, "parent")) {
                    nonParentConfigs.add(config);
                }
            }
        }

        final TypedValue animatedValue = new TypedValue();
        ctx.getTheme().resolveAttribute(R.attr.JTTabChatsConversationAnimated, animatedValue, true);
        // A boolean attribute resolves to nonzero data when true; an unresolved attribute leaves
        // data at 0, which turns animation off.
        animated = animatedValue.data != 0;
    }

    @Override
    public int getDefItemViewType(final int position) {
        // The group check comes first, so a group never gets the parent layout whatever its friend
        // data holds.
        if (AccountIds.isGroupId(Objects.requireNonNull(getData().get(position)).getUid())) {
            return 2;
        } else {
            final ServerFriend friend = Objects.requireNonNull(getData().get(position)).getFriend();
            // A conversation with no friend object falls back to the ordinary friend layout.
            boolean isParent = friend != null && Intrinsics.areEqual(friend.getRelationship(), "parent");
            return isParent ? 3 : 1;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final BaseViewHolder baseViewHolder = super.onCreateViewHolder(parent, viewType);
        // The adapter itself becomes the touch listener, so a press on the background goes to
        // onTouch.
        if (animated && (viewType == 1 || viewType == 2 || viewType == 3)) {
            baseViewHolder.<LottieAnimationView>getView(R.id.lavBackground).setOnTouchListener(JTKidsTabCuteChatsAdapter.this);
        }

        // The call buttons report clicks through the library's child-click listener, not through
        // the row click.
        baseViewHolder.addOnClickListener(R.id.btnVoiceCall)
                .addOnClickListener(R.id.btnVideoCall);

        return baseViewHolder;
    }

    @Override
    public void convert(final BaseViewHolder holder, final Conversation item) {
        Objects.requireNonNull(holder);
        Objects.requireNonNull(item);

        // Comparing only the top padding avoids a repeat setPadding on a reused holder that
        // already has this padding on all sides.
        if (itemPadding != holder.itemView.getPaddingTop()) {
            Objects.requireNonNull(holder.itemView);
            holder.itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        }

        // A parent row uses parentConfig only when one exists; every other row rotates by index,
        // e.g. with 4 non-parent styles an item with index 5 gets 5 % 4 = 1, the second style.
        ChatTypeConfig config = parentConfig != null && holder.getItemViewType() == 3 ? parentConfig :
                nonParentConfigs.get(item.getIndex() % nonParentConfigs.size());

        ((AppCompatImageView) holder.getView(R.id.ivVoiceCall)).setImageDrawable(config.voiceDrawable);
        ((AppCompatImageView) holder.getView(R.id.ivVideoCall)).setImageDrawable(config.videoDrawable);
        ((AppCompatImageView) holder.getView(R.id.ivSticky)).setImageDrawable(config.stickyDrawable);

        LottieAnimationView lavBackground = holder.getView(R.id.lavBackground);
        if (animated) {
            // Loaded synchronously on each bind, so backgroundRes must name a raw Lottie resource
            // whenever animation is on.
            LottieComposition composition = LottieCompositionFactory.fromRawResSync(mContext, config.backgroundRes).getValue();
            Objects.requireNonNull(composition);
            lavBackground.setComposition(composition);
        } else {
            // With animation off, the same backgroundRes is loaded as an ordinary drawable
            // instead.
            lavBackground.setImageDrawable(SdkUtils.loadDrawable(mContext, config.backgroundRes));
        }

        AppCompatImageView imgBorder = holder.getView(R.id.aivForeground);
        // A 0 foreground entry means the style has no border, so the view is hidden rather than
        // left showing an old image.
        if (config.foregroundRes != 0) {
            Objects.requireNonNull(imgBorder).setVisibility(View.VISIBLE);
            imgBorder.setImageResource(config.foregroundRes);
        } else {
            Objects.requireNonNull(imgBorder).setVisibility(View.GONE);
        }

        holder.<AvatarView>getView(R.id.ivAvatar).bindChat(item);

        JTNameTextView tvName = holder.getView(R.id.tvName);
        String uid = item.getUid();
        CharSequence name;
        // Special-account text (size 20) is tried first; a null uid or no special text falls back
        // to the conversation's display name.
        if (uid == null || (name = IconTextHelper.getSpecialAccountText(mContext, 20, uid)) == null) {
            name = ConversationsKt.getDisplayName(item);
        }
        tvName.setText(name);
        tvName.setStatusObject(item);

        AppCompatImageView ivTag = holder.getView(R.id.ivTag);
        // Not every row layout need contain ivTag; a tag resource of -1 means no tag, so the view
        // is hidden.
        if (ivTag != null) {
            int res = AvatarView.getTagResource(mContext, item);
            if (res != -1) {
                ivTag.setVisibility(View.VISIBLE);
                ivTag.setImageResource(res);
            } else {
                ivTag.setVisibility(View.GONE);
            }
        }

        // The badge shows message and call unreads together, e.g. 3 unread messages and 2 unread
        // calls give 5.
        int unread = item.getUnreadCount();
        final CallConversation callConversation = item.getCallConversation();
        if (callConversation != null) {
            unread += callConversation.getUnreadCount();
        }

        // Call buttons appear for user ids, and for group ids only once the group object is
        // present.
        final boolean showCallButton = AccountIds.isUserId(item.getUid())
                || (AccountIds.isGroupId(item.getUid()) && item.getGroup() != null);
        BadgeUtil.setCount(Objects.requireNonNull(holder.getView(R.id.tvUnreadCount)), unread);
        // In this library setGone's second argument true shows the view. The mute icon appears
        // only when muted with nothing unread, a muted conversation's badge is disabled, and the
        // sticky icon shows for sticky state 1.
        holder.<TextView>setGone(R.id.tvUnreadCount, unread > 0)
                .setEnabled(R.id.tvUnreadCount, !item.isMuted())
                .setGone(R.id.ivMute, unread == 0 && item.isMuted())
                .setGone(R.id.btnVoiceCall, showCallButton)
                .setGone(R.id.ivVoiceCall, showCallButton)
                .setGone(R.id.btnVideoCall, showCallButton)
                .setGone(R.id.ivVideoCall, showCallButton)
                .setGone(R.id.ivSticky, item.getStickyState() == 1);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        Objects.requireNonNull(v);
        Objects.requireNonNull(event);

        // Only ACTION_DOWN starts playback; returning false leaves the event unconsumed, so clicks
        // on the row still work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((LottieAnimationView) v).playAnimation();
        }
        return false;
    }

}
