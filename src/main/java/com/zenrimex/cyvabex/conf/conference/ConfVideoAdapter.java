/*
 * Binds conference participants to video tiles: convert asks ConfManager for a stream level for
 * each participant, then the static bindParticipant sets the render source and toggles the name,
 * mute, chairman, speaking, avatar, restriction and loading views. bindParticipant null-checks its
 * optional views and accepts a null participant, so it can also fill a single tile outside the
 * adapter. updateData swaps in a new list and stores the showVideo and avatarMode flags first, so
 * the rebinds it triggers use them.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.LoadingView;
import com.zenrimex.cyvabex.view.MtcZmfVideoView;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import com.zenrimex.cyvabex.manager.ConfManager;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.RippleDrawableFactory;
import unnamed.SdkUtils;

public class ConfVideoAdapter extends BaseQuickAdapter<ConfParticipant, BaseViewHolder> {

    /**
     * 是否是网格模式
     */
    public final boolean isGrid;
    /**
     * 是否显示视频
     */
    public boolean showVideo;
    /**
     * When true, every tile renders with orientation -2, the same value the local participant's
     * tile gets.
     */
    public boolean avatarMode = false;

    public ConfVideoAdapter(int layoutResId, List<ConfParticipant> data, boolean isGrid, boolean showVideo) {
        super(layoutResId, data);
        this.isGrid = isGrid;
        this.showVideo = showVideo;
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfParticipant item) {
        // The level is 0 without video, 1 in list mode, and in grid mode 3 for a lone tile or 2
        // otherwise; for example, a video participant in a four-tile grid gets 2.
        ConfManager.getInstance().requestVideoStream(item, item.isVideo() ?
                isGrid ? getItemCount() == 1 ? 3 : 2
                        : 1 : 0);
        bindParticipant(helper.itemView, item, showVideo, avatarMode);
        helper.addOnClickListener(R.id.content_restricted);
    }

    public static void bindParticipant(View itemView, ConfParticipant participant, boolean showVideo, boolean avatarMode) {
        MtcZmfVideoView mMtcZmfVideoView = itemView.findViewById(R.id.mtcZmfVideoView);
        // The source is null for a null participant, for restricted content, or for another
        // participant while showVideo is off; the local participant's own video ignores showVideo.
        String mtcVideoSourceId = (participant == null || (!showVideo && !participant.isSelf()) || participant.isContentRestricted()) ? null : participant.getVideoSourceId();
        int orientation = (participant != null && participant.isSelf()) || avatarMode ? -2 : -1;
        mMtcZmfVideoView.setRenderSource(mMtcZmfVideoView.getRenderType(), orientation, mtcVideoSourceId);
        // Visibility follows the resulting render id, so an empty id leaves the view invisible
        // while it still takes up space.
        mMtcZmfVideoView.setVisibility(TextUtils.isEmpty(mMtcZmfVideoView.getRenderId()) ? View.INVISIBLE : View.VISIBLE);
        boolean isRestrict = (participant != null && participant.isContentRestricted());
        boolean isRestrictLocal = itemView.findViewById(R.id.tv_content_restricted) != null;
        View contentRestricted = itemView.findViewById(R.id.content_restricted);
        if (contentRestricted != null) {
            contentRestricted.setVisibility(isRestrict ? View.VISIBLE : View.GONE);
        }
        // In layouts without tv_content_restricted, a restricted tile hides its name, mute icon
        // and host label.
        boolean isLocateTip = isRestrict && !isRestrictLocal;
        itemView.findViewById(R.id.tv_name).setVisibility(isLocateTip ? View.GONE : View.VISIBLE);
        // Only a joined, muted participant counts as muted here, and being muted also suppresses
        // speaking_bg below.
        boolean isVocal = participant != null && participant.isJoined() && participant.isMuted();
        itemView.findViewById(R.id.ivVoiceState).setVisibility(isVocal && !isLocateTip ? View.VISIBLE : View.GONE);
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(participant != null ? participant.getPerson().getName() : null);
        boolean isHost = !isLocateTip && participant != null && participant.isChairman();
        itemView.findViewById(R.id.tv_host).setVisibility(isHost ? View.VISIBLE : View.GONE);
        itemView.findViewById(R.id.speaking_bg).setVisibility(!isVocal && participant != null && participant.isTalking() ? View.VISIBLE : View.GONE);
        AvatarView avatarView = itemView.findViewById(R.id.avatarView);
        if (avatarView != null && participant != null) {
            // The avatar covers restricted tiles and any tile whose video view ended up hidden.
            boolean showAvatar = isRestrict || mMtcZmfVideoView.getVisibility() != View.VISIBLE;
            avatarView.setVisibility(showAvatar ? View.VISIBLE : View.INVISIBLE);
            if (showAvatar) {
                avatarView.bindPerson(participant.getPerson());
            }
        }

        LoadingView view = itemView.findViewById(R.id.lvCalling);
        if (view != null) {
            // Unlike the grid adapter, this also animates the local participant before joining,
            // and a null participant hides the loader.
            if (participant != null && !participant.isJoined()) {
                view.startAnimations();
                view.setVisibility(View.VISIBLE);
            } else {
                if (view.animators != null) {
                    for (int i = 0; i < 3; i++) {
                        view.animators[i].cancel();
                    }
                    view.animators = null;
                }
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateViewHolder(parent, viewType);
        ImageView ivVoiceState = helper.getView(R.id.ivVoiceState);
        ivVoiceState.setBackground(RippleDrawableFactory.createPillRipple(parent.getContext()));
        Drawable icVocal = SdkUtils.loadDrawable(parent.getContext(), R.drawable.ic_call_mute);
        DrawableCompat.setTint(icVocal, parent.getContext().getColor(R.color.conf_mute_icon_color));
        ivVoiceState.setImageDrawable(icVocal);
        return helper;
    }

    public final void updateData(ArrayList<ConfParticipant> newDatas, int layoutType, boolean showVideo, boolean avatarMode) {
        this.showVideo = showVideo;
        this.avatarMode = avatarMode;
        // Captured before the swap so the diff compares against the list currently on screen.
        final List<ConfParticipant> oldDatas = mData;
        // Items are matched by uid. The participants are updated in place, so an old and a new
        // entry cannot be told apart by content: every kept item is rebound.
        DiffUtil.Callback callback = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldDatas == null ? 0 : oldDatas.size();
            }

            @Override
            public int getNewListSize() {
                return newDatas == null ? 0 : newDatas.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // TextUtils.equals treats two null uids as the same item.
                return TextUtils.equals(oldDatas.get(oldItemPosition).getUid(), newDatas.get(newItemPosition).getUid());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return false;
            }
        };
        // Move detection is on; the notifications are sent before mData is replaced, and
        // RecyclerView binds the affected rows on its next layout pass, when they read the new
        // list.
        DiffUtil.calculateDiff(callback, true).dispatchUpdatesTo(new AdapterListUpdateCallback(this));
        this.mData = newDatas;
    }
}
