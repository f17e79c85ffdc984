/*
 * Builds the themed conversation rows of the chats tab. getConversationStyleBeanList reads four
 * theme arrays side by side into style beans, each holding a background resource id and voice,
 * video and sticky drawables. The adapter builds that list once in its constructor, and convert
 * picks a style for each row by conversation index. Group conversations use row type 2 and all
 * others type 1. A theme attribute decides whether backgrounds are Lottie animations that play on
 * touch or static drawables.
 */
package com.zenrimex.cyvabex.ui.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewKt;
import androidx.core.widget.ImageViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.base.TabSupportFragment;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class JTTabChatsConversationHelper {

    /**
     * Entry i of each of the four arrays together forms one style, and the count comes from
     * bgArray alone. An entry that is not a resource reference yields 0.
     */
    public static List<JTTabChatsConversationStyleBean> getConversationStyleBeanList(Context context) {
        Resources res = context.getResources();
        TypedArray bgArray = res.obtainTypedArray(ExtendContextKt.getAttrResId(context,
                R.attr.JTTabChatsConversationBackgroundArray));
        TypedArray voiceArray = res.obtainTypedArray(ExtendContextKt.getAttrResId(context,
                R.attr.JTTabChatsConversationVoiceArray));
        TypedArray videoArray = res.obtainTypedArray(ExtendContextKt.getAttrResId(context,
                R.attr.JTTabChatsConversationVideoArray));
        TypedArray stickyArray = res.obtainTypedArray(ExtendContextKt.getAttrResId(context,
                R.attr.JTTabChatsConversationStickyArray));

        List<JTTabChatsConversationStyleBean> list = new ArrayList<>();
        for (int i = 0; i < bgArray.length(); i++) {
            list.add(new JTTabChatsConversationStyleBean(context,
                    bgArray.getResourceId(i, 0),
                    voiceArray.getResourceId(i, 0),
                    videoArray.getResourceId(i, 0),
                    stickyArray.getResourceId(i, 0)));
        }

        // The beans already hold resolved drawables and a plain id, so nothing reads the arrays
        // after they are recycled.
        bgArray.recycle();
        voiceArray.recycle();
        videoArray.recycle();
        stickyArray.recycle();

        return list;
    }

    /**
     * One themed row style. The background is kept as an id rather than a drawable because convert
     * reads it either as a raw Lottie file or as a drawable, depending on isAnimationBackground.
     */
    public static class JTTabChatsConversationStyleBean {
        public int backgroundRawRes;
        public Drawable voiceIcon;
        public Drawable videoIcon;
        public Drawable sticky;

        /**
         * The icons are resolved once here, and the same Drawable objects are set on every row
         * that uses this style.
         */
        public JTTabChatsConversationStyleBean(Context context, int backgroundRawRes, int voiceResId, int videoResId, int stickyResId) {
            this.backgroundRawRes = backgroundRawRes;
            this.voiceIcon = AppCompatResources.getDrawable(context, voiceResId);
            this.videoIcon = AppCompatResources.getDrawable(context, videoResId);
            this.sticky = AppCompatResources.getDrawable(context, stickyResId);
        }
    }

    public static class JTTabChatsConversationAdapter extends TabSupportFragment.TabMultiItemAdapter<Conversation> implements View.OnTouchListener {

        public int contentPadding;
        public final List<JTTabChatsConversationStyleBean> styleBeanList;
        public final boolean isAnimationBackground;

        /**
         * Item types 1 and 2 map to the friend and group layouts, matching the values returned by
         * getDefItemViewType. The style list and the animation flag are read from the theme once,
         * so an existing adapter does not pick up a later theme change.
         */
        public JTTabChatsConversationAdapter(Context context, List<MultiItemData<Conversation>> data, int contentPadding) {
            super(data);
            addItemType(1, R.layout.row_item_tab_kids_cute_friend);
            addItemType(2, R.layout.row_item_tab_kids_cute_group);
            this.contentPadding = contentPadding;
            styleBeanList = getConversationStyleBeanList(context);
            isAnimationBackground = ExtendContextKt.getAttrBool(context, R.attr.JTTabChatsConversationAnimated);
        }

        /**
         * The adapter rebinds only when the padding really changes, and convert then applies the
         * new value to each row as it binds.
         */
        public void setContentPadding(int contentPadding) {
            if (this.contentPadding != contentPadding) {
                this.contentPadding = contentPadding;
                notifyDataSetChanged();
            }
        }

        /**
         * This setup runs once per holder instead of on every bind. It attaches the touch listener
         * to the Lottie background and, for the family channel, tints the call icons with the
         * theme colour. The tint stays on the ImageView, so drawables set later in convert are
         * tinted too.
         */
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
            if (viewType == 1 || viewType == 2) {
                if (isAnimationBackground) {
                    LottieAnimationView background = holder.getView(R.id.lavBackground);
                    background.setOnTouchListener(this);
                }

                if (ChannelHelper.isFamily()) {
                    ColorStateList colorStateList = ColorStateList.valueOf(ExtendContextKt.getAttrColor(mContext,
                            R.attr.themeColor));
                    ImageView voiceIcon = holder.getView(R.id.ivVoiceCall);
                    ImageViewCompat.setImageTintList(voiceIcon, colorStateList);
                    ImageView videoIcon = holder.getView(R.id.ivVideoCall);
                    ImageViewCompat.setImageTintList(videoIcon, colorStateList);
                }
            }
            return holder;
        }

        @Override
        public void convert(BaseViewHolder helper, MultiItemData<Conversation> item) {
            // Only the top padding is compared, because setPadding writes contentPadding to all
            // four sides, so the top side stands for all of them.
            if (contentPadding != helper.itemView.getPaddingTop()) {
                ViewKt.setPadding(helper.itemView, contentPadding);
            }
            Conversation c = item.getData();
            // Styles are cycled by the conversation's index
            int styleBeanIndex = c.getIndex() % styleBeanList.size();
            LottieAnimationView background = helper.getView(R.id.lavBackground);
            if (isAnimationBackground) {
                // The animation loads synchronously on the binding thread. getValue is null when
                // loading failed, and requireNonNull then throws.
                LottieComposition composition = LottieCompositionFactory.fromRawResSync(mContext,
                        styleBeanList.get(styleBeanIndex).backgroundRawRes).getValue();
                Objects.requireNonNull(composition);
                background.setComposition(composition);
            } else {
                // When backgrounds are not animated, the same id is loaded as an ordinary
                // drawable.
                background.setImageDrawable(AppCompatResources.getDrawable(mContext,
                        styleBeanList.get(styleBeanIndex).backgroundRawRes));
            }

            ((AppCompatImageView) helper.getView(R.id.ivVoiceCall)).setImageDrawable(styleBeanList.get(styleBeanIndex).voiceIcon);
            ((AppCompatImageView) helper.getView(R.id.ivVideoCall)).setImageDrawable(styleBeanList.get(styleBeanIndex).videoIcon);
            ((AppCompatImageView) helper.getView(R.id.ivSticky)).setImageDrawable(styleBeanList.get(styleBeanIndex).sticky);

            helper.<AvatarView>getView(R.id.ivAvatar).bindChat(c);
            JTNameTextView tvName = helper.getView(R.id.tvName);
            tvName.setText(ConversationsKt.getDisplayName(c));
            tvName.setStatusObject(c);
            AppCompatImageView ivTag = helper.getView(R.id.ivTag);
            // ivTag is not present in every row layout, hence the null check. getRelationshipIcon
            // returns -1 when there is no icon to show.
            if (ivTag != null) {
                int iconResourceId = AvatarView.getRelationshipIcon(c);
                if (iconResourceId != -1) {
                    ivTag.setVisibility(View.VISIBLE);
                    ivTag.setImageResource(iconResourceId);
                } else {
                    ivTag.setVisibility(View.GONE);
                }
            }
            // The badge count is the chat's unread count plus the unread count of any linked call
            // conversation.
            int unreadCount = c.getUnreadCount();
            if (c.getCallConversation() != null) {
                unreadCount += c.getCallConversation().getUnreadCount();
            }
            // A group row can call only once its server group is loaded. Any other row can call
            // unless it is the system uid.
            boolean canCall = MtcExtUtils.Mtc_GroupIsValidGroupId(c.getUid()) ?
                    c.getServerGroup() != null : !CallLog.SYSTEM_UID.equals(c.getUid());
            // In this adapter setGone(id, flag) shows the view when flag is true. The badge
            // therefore appears only for a count above 0, and a count of 150 reads "99+". The
            // badge's enabled state carries the mute flag. Clicks on the two call buttons go to
            // the adapter's child click listener.
            helper.setText(R.id.tvUnreadCount, unreadCount > 99 ? "99+" : String.valueOf(unreadCount))
                    .setGone(R.id.tvUnreadCount, unreadCount > 0)
                    .setEnabled(R.id.tvUnreadCount, c.isMute())
                    .setGone(R.id.btnVoiceCall, canCall)
                    .setGone(R.id.ivVoiceCall, canCall)
                    .setGone(R.id.btnVideoCall, canCall)
                    .setGone(R.id.ivVideoCall, canCall)
                    .setGone(R.id.ivSticky, c.isSticky())
                    .addOnClickListener(R.id.btnVoiceCall)
                    .addOnClickListener(R.id.btnVideoCall);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The animation plays on press, and returning false lets the touch go on to the row's
            // normal click handling.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
                lottieAnimationView.playAnimation();
            }
            return false;
        }

        /**
         * Returns 2 for a valid group id and 1 otherwise, which selects the layouts registered in
         * the constructor.
         */
        @Override
        public int getDefItemViewType(int position) {
            Conversation item = (Conversation) getData().get(position).getData();
            return MtcExtUtils.Mtc_GroupIsValidGroupId(item.getUid()) ? 2 : 1;
        }
    }
}
