/*
 * Binds each conference participant to one list row. The avatar and the primary name come from the
 * participant's person, and a secondary label is chosen from the participant's self, chairman and
 * joined flags. The camera and mute icons are enabled from the participant's media state.
 */
package com.zenrimex.cyvabex.conf.dialog.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.kids.android.R;

import java.util.List;

public class ParticipantsAdapter extends BaseQuickAdapter<ConfParticipant, BaseViewHolder> {

    public ParticipantsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfParticipant item) {
        AvatarView avatarView = helper.getView(R.id.avatar);
        avatarView.bindPerson(item.getPerson());
        JTNameTextView nameTextView = helper.getView(R.id.text_primary);
        nameTextView.setText(item.getPerson().displayName);
        nameTextView.setStatusObject(item);

        String secondary = "";
        // The checks run in a fixed order, so the first match wins. Self and chairman gives
        // "chairman, You"; self alone gives "You"; a participant who has not joined gives
        // "Calling"; a joined chairman gives the chairman label; anyone else gets an empty label.
        // For example, a chairman who has not joined yet shows "Calling", because the joined check
        // comes before the chairman check.
        if (item.isSelf() && item.isChairman()) {
            secondary = mContext.getString(R.string.conf_chairman) + ", " + mContext.getString(R.string.You);
        } else if (item.isSelf()) {
            secondary = mContext.getString(R.string.You);
        } else if (!item.isJoined()) {
            secondary = mContext.getString(R.string.Calling);
        } else if (item.isChairman()) {
            secondary = mContext.getString(R.string.conf_chairman);
        }
        // The camera icon follows video alone, but the mute icon is enabled only while audio is on
        // and the participant has joined. Avatar taps are sent to the adapter's child-click
        // listener.
        helper.setText(R.id.text_secondary, secondary).setGone(R.id.text_secondary, !TextUtils.isEmpty(secondary))
                .setEnabled(R.id.iv_camera, item.isVideoOn())
                .setEnabled(R.id.iv_mute, item.isAudioOn() && item.isJoined())
                .addOnClickListener(R.id.avatar);
    }
}
