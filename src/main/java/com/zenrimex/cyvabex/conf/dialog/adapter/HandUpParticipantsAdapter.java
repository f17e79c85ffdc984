package com.zenrimex.cyvabex.conf.dialog.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

/**
 * The participants with a raised hand, in the order they raised it.
 */
public class HandUpParticipantsAdapter extends BaseQuickAdapter<ConfParticipant, BaseViewHolder> {

    public HandUpParticipantsAdapter(List<ConfParticipant> data) {
        super(R.layout.row_conf_hand_up_participant, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfParticipant item) {
        AvatarView avatarView = helper.getView(R.id.avatar);
        avatarView.bindPerson(item.getPerson());
        helper.setText(R.id.text_primary, item.getPerson().getDisplayName());
    }

    /**
     * Follows a participant's hand: a raised hand not listed yet is appended (at the end when
     * added), a lowered one is removed, and a listed one is redrawn.
     */
    public void updateParticipant(ConfParticipant participant, boolean added) {
        int index = getData().indexOf(participant);
        if (participant.isHandUp()) {
            if (index < 0) {
                addData(java.util.Collections.singletonList(participant));
            } else if (!added) {
                notifyItemChanged(index + getHeaderLayoutCount());
            }
        } else if (index >= 0) {
            remove(index);
        }
    }
}
