/*
 * Binds conference participants to rows of a quick adapter, filling each row's avatar view and
 * name text from the participant's person; the one-argument constructor uses the group-list row
 * layout, and the other lets callers supply a layout with the same avatar and tvName views.
 */
package com.zenrimex.cyvabex.conf.calling;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.kids.android.R;

import java.util.List;

public class ConfCallingAdapter extends BaseQuickAdapter<ConfParticipant, BaseViewHolder> {

    public ConfCallingAdapter(int layoutResId, List<ConfParticipant> data) {
        super(layoutResId, data);
    }

    /** The participants in the group list's row (avatar and name). */
    public ConfCallingAdapter(List<ConfParticipant> data) {
        this(R.layout.row_item_group_list, data);
    }

    @Override
    public final void convert(BaseViewHolder helper, ConfParticipant item) {
        AvatarView avatarView = helper.getView(R.id.avatar);
        avatarView.bindPerson(item.person);
        helper.setText(R.id.tvName, item.person.getName());
    }
}
