/*
 * Chat-list view holder for a scheduled-conference invitation card. After the base bind, the
 * message's user data is parsed into ImConfScheduleInfo. The title combines the chairman name with
 * the app name. The body text comes from ConfScheduledUtils.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;

import java.util.Objects;

public class ConfScheduledMessageHolder extends MessageHolder {
    public TextView mConfScheduledTitle;
    public TextView mContent;

    public ConfScheduledMessageHolder(View itemView, int position, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);

        mConfScheduledTitle = itemView.findViewById(R.id.tv_conf_scheduled_title);
        mContent = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        super.setMessage(message, isMe);

        ImConfScheduleInfo info = JSONHelper.fromJson(message.getUserData(), ImConfScheduleInfo.class);
        // A null result from parsing fails here with NullPointerException, so the card is never
        // filled from missing data.
        Objects.requireNonNull(info);

        mConfScheduledTitle.setText(getContext().getString(R.string.conf_scheduled_invite,
                info.getChairmanName(), MtcDelegate.getAppName(getContext())));
        // The card body is produced entirely by ConfScheduledUtils from the parsed info.
        mContent.setText(ConfScheduledUtils.getConfScheduledCardContent(getContext(), info));
    }
}
