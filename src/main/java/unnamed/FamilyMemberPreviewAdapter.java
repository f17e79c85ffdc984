package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

/**
 * The members of the family one is invited to (the join preview's grid): each row's avatar and
 * name; selectedPosition is the highlighted row (-1 for none).
 */
public class FamilyMemberPreviewAdapter extends BaseQuickAdapter<ServerGroupInviteInfo.ServerMemberTrim, BaseViewHolder> {

    public int selectedPosition = -1;

    public FamilyMemberPreviewAdapter(int layoutResId, List<ServerGroupInviteInfo.ServerMemberTrim> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerGroupInviteInfo.ServerMemberTrim member) {
        AvatarView avatar = helper.getView(R.id.avatar);
        avatar.showAvatar(member.getUid(), member.getThumbnailUrl(), member.getRole());
        helper.setText(R.id.name, member.getName());
    }
}
