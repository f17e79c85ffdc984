/*
 * Binds a call-log list item whose content JSON holds a "chatList" array. The parsed entries are
 * written into one summary TextView as "sender: content" lines. When FeatureFlags2.enabled is set
 * and the item's state is 1, the item is also passed to ChatHistoryStore unless the store already
 * counts it as handled, and the outcome of that call is ignored.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatHistoryViewHolder extends CallLogViewHolder {
    public final TextView summaryText;

    public ChatHistoryViewHolder(View view, int i, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(view, i, chatSupportFragment, recyclerView);
        this.summaryText = (TextView) view.findViewById(R.id.tv_chat_history_summary);
    }

    @Override // com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
    public final void bind(CallLog item, boolean z) throws JSONException {
        JSONObject jSONObject;
        super.bind(item, z);
        // Content that is not valid JSON clears the summary instead of failing the bind. A valid
        // object without a "chatList" array still throws JSONException from getJSONArray.
        try {
            jSONObject = new JSONObject(item.getContentJson());
        } catch (JSONException e) {
            jSONObject = null;
        }
        if (jSONObject == null) {
            this.summaryText.setText("");
            return;
        }
        StringBuilder sb = new StringBuilder();
        ArrayList chatList = CallLogUtilsKt.parseChatList(jSONObject.getJSONArray("chatList"), 4);
        int size = chatList.size();
        int i = 0;
        while (i < size) {
            Object element = chatList.get(i);
            // The index is advanced before the check below, so a newline goes only between
            // entries; three entries give two newlines and none at the end.
            i++;
            CallLog callLog = (CallLog) element;
            sb.append(callLog.getSenderName() + this.itemView.getContext().getString(R.string.colon_translate));
            sb.append(String.valueOf(ChatMessageFormatter.getMessageContent(this.itemView.getContext(), callLog, false, false)));
            if (i < size) {
                sb.append("\n");
            }
        }
        this.summaryText.setText(sb.toString());
        if (FeatureFlags2.enabled && item.getState() == 1) {
            LinkedHashSet handledLogs = ChatHistoryStore.handledLogs;
            if (ChatHistoryStore.isHandled(item)) {
                return;
            }
            // A failure becomes Boolean.FALSE and the result is subscribed without handling, so
            // binding never sees an error from the store.
            ChatHistoryStore.handle(item).defaultIfError(Boolean.FALSE).subscribeQuietly();
        }
    }
}
