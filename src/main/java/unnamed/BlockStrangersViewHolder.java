/*
 * Shows a fixed tip row about strangers in a chat list. The constructor looks up the three text
 * views once. Each bind lets the base call-log holder bind the entry first, then parses the
 * entry's content and fills the title, summary and action text from string resources, so the
 * visible text does not depend on the call log.
 */
package unnamed;

import com.zenrimex.cyvabex.im.ChatSupportFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;
import com.cyvabex.kids.android.R;

import org.json.JSONException;

public final class BlockStrangersViewHolder extends CallLogViewHolder {
    public final TextView titleView;
    public final TextView summaryView;
    public final TextView clickTextView;

    public BlockStrangersViewHolder(View itemView, int type, ChatSupportFragment fragment, RecyclerView recyclerView) {
        super(itemView, type, fragment, recyclerView);
        titleView = itemView.findViewById(R.id.tvTitle);
        summaryView = itemView.findViewById(R.id.tvSummary);
        clickTextView = itemView.findViewById(R.id.tvClickText);
    }


    @Override
    public final void bind(CallLog callLog, boolean isDifferent) throws JSONException {
        super.bind(callLog, isDifferent);
        // parseContent can throw JSONException, which leaves bind before any text is set, so the
        // row keeps whatever texts it showed for its previous entry.
        callLog.parseContent();
        GuideHelper.getInstance();
        String title = itemView.getContext().getString(R.string.Tips);
        titleView.setText(title);
        String summary = itemView.getContext().getString(R.string.Stranger_dialog_message);
        summaryView.setText(summary);
        String clickText = itemView.getContext().getString(R.string.block_strangers_text);
        clickTextView.setText(clickText);
    }

}
