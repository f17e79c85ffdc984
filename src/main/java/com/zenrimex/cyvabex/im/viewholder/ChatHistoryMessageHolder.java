/*
 * Chat-list view holder for a forwarded chat history. Each bind lets the base class bind first. It
 * then parses the message content as JSON and turns its "chatList" array into lines of "sender:
 * summary" in the summary view. On the kids channel, it may also start a parental sensitivity
 * check for the message.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.JTCallLogsKt;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.zenrimex.cyvabex.manager.JTParentalControlManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 聊天记录.
 */
public class ChatHistoryMessageHolder extends MessageHolder {

    public final TextView tvSummary;

    public ChatHistoryMessageHolder(
            View itemView,
            int position,
            ChatSupportFragment fragment,
            RecyclerView recyclerView) {
        super(itemView, position, fragment, recyclerView);
        tvSummary = itemView.findViewById(R.id.tv_chat_history_summary);
    }

    @Override
    public void setMessage(CallLog message, boolean isMe) {
        try {
            super.setMessage(message, isMe);
            JSONObject jsonObject = new JSONObject(message.getContent());
            StringBuilder stringBuilder = new StringBuilder();
            List<CallLog> chatArray = JTCallLogsKt.toCallLogChatList(
                    jsonObject.getJSONArray("chatList"), 4);
            for (int i = 0, size = chatArray.size(); i < size; i++) {
                CallLog chat = chatArray.get(i);
                // Each line is the sender name plus the localized colon plus a content summary.
                // Lines are joined with "\n" and there is no trailing newline, so two chats
                // produce exactly two lines.
                stringBuilder.append(chat.getSenderName() + getContext().getString(R.string.colon_translate));
                stringBuilder.append(CallLogUtils.getContentSummary(getContext(), chat));
                if (i < size - 1) {
                    stringBuilder.append("\n");
                }
            }
            tvSummary.setText(stringBuilder.toString());
            // A check starts only for kids builds where the message's parental control value is 1,
            // and only if no check is already running for it. Errors become false and the result
            // is not observed.
            if (ChannelHelper.isKids() && message.getParentalControl() == 1) {
                if (!JTParentalControlManager.INSTANCE.isCheckingSensitive(message)) {
                    JTParentalControlManager.INSTANCE.checkSensitivity(message)
                            .onErrorReturnItem(false).subscribe();
                }

            }
        } catch (Throwable e) {
            // Any throwable, including the checked JSONException from bad content, is rethrown as
            // is, without wrapping.
            throw sneakyThrow(e);
        }

    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
