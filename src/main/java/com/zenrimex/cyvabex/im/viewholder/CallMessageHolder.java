/*
 * Chat-list view holder for call records. It finds the call-type icon and content views once. On
 * each bind, the base class binds first, then both views are filled from CallLogUtils for the
 * message.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;

/**
 * 通话消息聊天效果.
 */
public class CallMessageHolder extends MessageHolder {

    public final AppCompatImageView aivType;
    public final TextView tvContent;

    public CallMessageHolder(
            View itemView,
            int position,
            ChatSupportFragment fragment,
            RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);
        aivType = itemView.findViewById(R.id.aiv_type);
        tvContent = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        super.setMessage(message, isMe);

        // The icon and the text are both derived from the same CallLog, so they always describe
        // the same call.
        aivType.setImageDrawable(CallLogUtils.getCallTypeIconDrawable(getContext(), message));
        tvContent.setText(CallLogUtils.getContent(getContext(), message));
    }
}
