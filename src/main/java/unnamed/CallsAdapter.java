package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallConversationsKt;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

/**
 * The calls tab's rows, one per call-log conversation (newest first, as the tab's live query gives
 * them): the peer's avatar (a tap opens its details), its name (in the missed colour for a missed
 * call), the last call's kind and outcome (duration, Missed, Canceled ...), its time and the
 * unread count.
 */
public final class CallsAdapter extends BaseQuickAdapter<CallConversation, BaseViewHolder> {

    public CallsAdapter(Context context, List<CallConversation> records) {
        super(R.layout.row_item_tab_calls, records);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallConversation item) {
        ((AvatarView) helper.getView(R.id.avatar)).load(Person.fromConversation(item));
        TextView name = helper.getView(R.id.tv_name);
        name.setText(CallConversationsKt.getDisplayName(item));
        name.setTextColor(CallLogUtils.getTextColor(mContext, item.getState()));
        ((ImageView) helper.getView(R.id.iv_call)).setImageResource(CallLogUtils.getCallTypeIcon(mContext, item));
        int unread = item.getUnreadCount();
        helper.setText(R.id.tv_calltype, CallLogUtils.getContent(mContext, item))
                .setText(R.id.tv_date, CallLogUtils.getTimeStringX(mContext, item.getTimestamp(), false))
                .setText(R.id.tv_count, unread > 99 ? "99+" : String.valueOf(unread))
                .setGone(R.id.tv_count, unread > 0)
                .addOnClickListener(R.id.avatar);
    }
}
