/*
 * Binds conference participants into grid cells showing an avatar, a name, a chairman label, state
 * indicators for mute, talking and content restriction, and a loading animation. Each cell's views
 * are decorated once in onCreateViewHolder (ripple, tinted mute icon, bracketed chairman text),
 * and convert then only toggles them per item. The isSelf flag is fixed at construction and hides
 * the mute, speaking and lock indicators in every cell.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.LoadingView;
import com.cyvabex.kids.android.R;

import java.util.List;

import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.RippleDrawableFactory;
import unnamed.SdkUtils;

public class ConfGridRvAdapter extends BaseQuickAdapter<ConfParticipant, BaseViewHolder> {

    /**
     * Adapter-wide flag fixed at construction; it differs from each item's own isSelf(), which
     * only drives the loading animation below.
     */
    public final boolean isSelf;

    public ConfGridRvAdapter(List<ConfParticipant> data, boolean isSelf) {
        super(R.layout.item_conference_member, data);
        this.isSelf = isSelf;
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfParticipant item) {
        helper.itemView.setEnabled(false);
        AvatarView avatarView = helper.getView(R.id.avatar);
        avatarView.bindPerson(item.getPerson());

        // The mute icon needs a joined, muted participant; speaking_bg excludes it, so a muted
        // participant who is talking shows only the icon.
        boolean isVocal = !isSelf && (item.isJoined() && item.isMuted());

        helper.setText(R.id.name, item.getPerson().getName())
                .setGone(R.id.host, item.isChairman())
                .setVisible(R.id.iv_vocal_state, isVocal)
                .setVisible(R.id.speaking_bg, !isVocal && !isSelf && item.isJoined() && item.isTalking())
                .setVisible(R.id.iv_content_lock, !isSelf && item.isJoined() && item.isContentRestricted())
                .addOnClickListener(R.id.iv_content_lock);

        LoadingView view = helper.getView(R.id.lvCalling);
        // The animation runs while a participant other than the local one has not joined;
        // otherwise the three animators are cancelled and the array is cleared before the view is
        // hidden.
        if (!item.isSelf() && !item.isJoined()) {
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

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder helper = super.onCreateViewHolder(parent, viewType);
        ImageView ivVoiceState = helper.getView(R.id.iv_vocal_state);
        ivVoiceState.setBackground(RippleDrawableFactory.createPillRipple(parent.getContext()));
        Drawable icVocal = SdkUtils.loadDrawable(parent.getContext(), R.drawable.ic_call_mute);
        DrawableCompat.setTint(icVocal, parent.getContext().getColor(R.color.conf_mute_icon_color));
        ivVoiceState.setImageDrawable(icVocal);

        TextView tvHost = helper.getView(R.id.host);
        tvHost.setText(parent.getContext().getString(R.string.brackets_translate, parent.getContext().getString(R.string.conf_chairman)));
        return helper;
    }
}
