package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

/**
 * The blocked friends list of BlacklistNavFragment: each row binds the friend's avatar and display
 * name into the given item layout. The kind only tells the call sites apart.
 */
public final class BlacklistAdapter extends BaseQuickAdapter<ServerFriend, BaseViewHolder> {

    public final int kind;

    public BlacklistAdapter(int layoutResId, int kind, List<ServerFriend> data) {
        super(layoutResId, data);
        this.kind = kind;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerFriend item) {
        AvatarView avatarView = helper.getView(R.id.avatar_view);
        avatarView.bindFriend(item);
        helper.setText(R.id.name_text, item.getDisplayName());
    }
}
