/*
 * Chat-list view holder for fixed guide messages. The message content is a type key that
 * GuideFixedHelpers maps to a GuideFixedAbstract. That object supplies the localized title,
 * summary and button texts shown on the card.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedAbstract;
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;

import java.util.Objects;

/**
 * 固定引导类型消息
 */
public class GuideFixedHolder extends MessageHolder {

    public TextView tvTitle;
    public TextView tvSummary;
    public TextView tvClickText;

    public GuideFixedHolder(View itemView, int position, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);

        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvSummary = itemView.findViewById(R.id.tvSummary);
        tvClickText = itemView.findViewById(R.id.tvClickText);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        super.setMessage(message, isMe);

        GuideFixedAbstract info = GuideFixedHelpers.findByType(message.getContent());
        // A content key with no matching guide fails here with NullPointerException.
        Objects.requireNonNull(info);

        // All three texts come from the matched guide, so changing the wording means changing that
        // guide type.
        tvTitle.setText(info.getTitleText(getContext()));
        tvSummary.setText(info.getSummaryText(getContext()));
        tvClickText.setText(info.getButtonText(getContext()));
    }
}
