/*
 * Builds the row styles and the list adapter for a conversation tab. getConversationStyleBeanList
 * reads four parallel theme arrays into style beans, and the adapter keeps that list along with a
 * theme flag that chooses animated or static backgrounds. Each row picks its style by the
 * conversation's index modulo the style count, so styles repeat in a cycle. Friend rows and group
 * rows use separate layouts, chosen from the uid. Padding changes go through setContentPadding,
 * which rebinds all rows.
 */
package com.zenrimex.cyvabex.ui.tab;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public abstract class JTTabAllConversationListHelper {
    /**
     * Builds one bean per entry of the background array, so that array's length sets the style
     * count. The other three arrays are read at the same index, with 0 as the fallback resource
     * id. Example: three backgrounds give three beans, and bean 1 holds entry 1 of every array.
     */
    public static List<JTConversationStyleBean> getConversationStyleBeanList(Context context) {
        TypedArray background = context.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(context, R.attr.JTTabChatsConversationBackgroundArray));
        TypedArray voice = context.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(context, R.attr.JTTabChatsConversationVoiceArray));
        TypedArray video = context.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(context, R.attr.JTTabChatsConversationVideoArray));
        TypedArray sticky = context.getResources().obtainTypedArray(ExtendContextKt.getAttrResId(context, R.attr.JTTabChatsConversationStickyArray));
        List<JTConversationStyleBean> beanList = new ArrayList<>();
        for (int i = 0; i < background.length(); i++) {
            beanList.add(new JTConversationStyleBean(context, background.getResourceId(i, 0), voice.getResourceId(i, 0),
                    video.getResourceId(i, 0), sticky.getResourceId(i, 0)));
        }
        // The arrays are recycled only after the loop, because getResourceId cannot be called on a
        // recycled TypedArray.
        background.recycle();
        voice.recycle();
        video.recycle();
        sticky.recycle();
        return beanList;
    }

    public static class JTTabAllConversationListAdapter extends BaseMultiItemQuickAdapter<Conversation, BaseViewHolder> implements View.OnTouchListener {
        /**
         * Built once per adapter, so each bean's drawables are shared by every row that maps to
         * that style.
         */
        public final List<JTConversationStyleBean> styleBeanList;
        public int contentPadding;

        /**
         * Read from the theme. It decides whether backgroundRawRes is loaded as a Lottie
         * composition or as a drawable, so the theme's background array must hold the matching
         * kind of resource.
         */
        public final boolean isAnimationBackground;

        public JTTabAllConversationListAdapter(Context context, List<Conversation> data, int contentPadding) {
            super(data);
            // 1: friend, 2: group
            addItemType(1, R.layout.row_item_tab_kids_cute_friend);
            addItemType(2, R.layout.row_item_tab_kids_cute_group);
            this.contentPadding = contentPadding;
            this.styleBeanList = getConversationStyleBeanList(context);
            this.isAnimationBackground = ExtendContextKt.getAttrBool(context, R.attr.JTTabChatsConversationAnimated);
        }

        /**
         * Rebinds all rows only when the value changes; convert then applies it to every side of
         * each row's item view.
         */
        public void setContentPadding(int contentPadding) {
            if (this.contentPadding != contentPadding) {
                this.contentPadding = contentPadding;
                notifyDataSetChanged();
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners and tints are set here, once per holder, rather than on every bind. The
            // touch listener is added only for animated backgrounds, because onTouch casts the
            // view to LottieAnimationView. The call icons get the theme color tint only when
            // ChannelHelper.isFamily() is true.
            BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            if (viewType == 1 || viewType == 2) {
                if (isAnimationBackground) {
                    LottieAnimationView background = viewHolder.getView(R.id.lavBackground);
                    background.setOnTouchListener(this);
                }
                if (ChannelHelper.isFamily()) {
                    ColorStateList tint = ColorStateList.valueOf(ExtendContextKt.getAttrColor(mContext, R.attr.themeColor));
                    ImageViewCompat.setImageTintList((ImageView) viewHolder.getView(R.id.ivVoiceCall), tint);
                    ImageViewCompat.setImageTintList((ImageView) viewHolder.getView(R.id.ivVideoCall), tint);
                }
            }
            return viewHolder;
        }

        @Override
        public void convert(BaseViewHolder holder, Conversation item) {
            // Only the top padding is compared, so a holder whose padding already matches is left
            // untouched.
            if (contentPadding != holder.itemView.getPaddingTop()) {
                ViewKt.setPadding(holder.itemView, contentPadding);
            }
            // Styles cycle by index: with 4 styles, a conversation at index 6 uses style 2.
            final int pos = item.getIndex() % styleBeanList.size();
            LottieAnimationView background = holder.getView(R.id.lavBackground);
            if (isAnimationBackground) {
                // The composition is parsed synchronously during binding; requireNonNull throws if
                // the raw resource yields no composition.
                final LottieComposition composition = LottieCompositionFactory.fromRawResSync(mContext, styleBeanList.get(pos).backgroundRawRes).getValue();
                Objects.requireNonNull(composition);
                background.setComposition(composition);
            } else {
                background.setImageDrawable(AppCompatResources.getDrawable(mContext, styleBeanList.get(pos).backgroundRawRes));
            }
            ((AppCompatImageView) holder.getView(R.id.ivVoiceCall)).setImageDrawable(styleBeanList.get(pos).voiceIcon);
            ((AppCompatImageView) holder.getView(R.id.ivVideoCall)).setImageDrawable(styleBeanList.get(pos).videoIcon);
            ((AppCompatImageView) holder.getView(R.id.ivSticky)).setImageDrawable(styleBeanList.get(pos).sticky);

            AvatarView ivAvatar = holder.getView(R.id.ivAvatar);
            ivAvatar.load(com.zenrimex.cyvabex.model.Person.create(item));

            JTNameTextView tvName = holder.getView(R.id.tvName);
            tvName.setText(ConversationsKt.getDisplayName(item));
            tvName.setStatusObject(item);

            // ivTag may be absent from a layout, so the null check lets both row types bind; a
            // result of -1 from getRelationshipIcon hides the tag.
            final AppCompatImageView ttTagView = holder.getView(R.id.ivTag);
            if (ttTagView != null) {
                final int icon = AvatarView.getRelationshipIcon(item);
                if (icon != -1) {
                    ttTagView.setVisibility(View.VISIBLE);
                    ttTagView.setImageResource(icon);
                } else {
                    ttTagView.setVisibility(View.GONE);
                }
            }

            // Message and call unread counts are summed: 5 plus 3 shows 8, and a total of 120
            // shows "99+".
            int unreadCount = item.getUnreadCount();
            if (item.getCallConversation() != null) {
                unreadCount += item.getCallConversation().getUnreadCount();
            }

            final boolean showCallButtons;
            // A group uid shows call buttons only once its server group is loaded; any other uid
            // needs to be a valid user uid.
            if (MtcExtUtils.Mtc_GroupIsValidGroupId(item.getUid())) {
                showCallButtons = item.getServerGroup() != null;
            } else {
                showCallButtons = MtcExtUtils.Mtc_UserIsValidUid(item.getUid());
            }
            // Each setGone flag is the condition under which that view stays shown, so the badge
            // appears only for a positive total and the sticky icon only for sticky items. The two
            // call buttons are registered for the adapter's child-click handling.
            holder.setText(R.id.tvUnreadCount, unreadCount > 99 ? "99+" : String.valueOf(unreadCount))
                    .setGone(R.id.tvUnreadCount, unreadCount > 0)
                    .setEnabled(R.id.tvUnreadCount, item.isMute())
                    .setGone(R.id.btnVoiceCall, showCallButtons)
                    .setGone(R.id.ivVoiceCall, showCallButtons)
                    .setGone(R.id.btnVideoCall, showCallButtons)
                    .setGone(R.id.ivVideoCall, showCallButtons)
                    .setGone(R.id.ivSticky, item.isSticky())
                    .addOnClickListener(R.id.btnVoiceCall)
                    .addOnClickListener(R.id.btnVideoCall);
        }

        @Override
        public int getDefItemViewType(int position) {
            // Must agree with the item types registered in the constructor: group uids map to type
            // 2 and all other uids to type 1.
            return MtcExtUtils.Mtc_GroupIsValidGroupId(getData().get(position).getUid())
                    ? 2 : 1;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Plays only on ACTION_DOWN. Returning false leaves the event to the view's other
            // handlers, such as clicks.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) v;
                lottieAnimationView.playAnimation();
            }
            return false;
        }
    }

    /**
     * Holds one theme style. The background id is kept raw because its resource kind depends on
     * isAnimationBackground, while the icons are resolved to drawables at construction.
     */
    public static class JTConversationStyleBean {
        public int backgroundRawRes;
        public Drawable voiceIcon;
        public Drawable videoIcon;
        public Drawable sticky;

        public JTConversationStyleBean(Context context, int background, int voiceIcon, int videoIcon, int sticky) {
            this.backgroundRawRes = background;
            this.voiceIcon = AppCompatResources.getDrawable(context, voiceIcon);
            this.videoIcon = AppCompatResources.getDrawable(context, videoIcon);
            this.sticky = AppCompatResources.getDrawable(context, sticky);
        }
    }


}
