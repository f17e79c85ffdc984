package unnamed;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenrimex.cyvabex.poll.ROPoll;

/**
 * The poll title in a poll notice (MultiAdapter.pollVotedText/pollEndedText): kind 2, the only
 * one built, opens the poll's detail page for the chat peerId.
 */
public final class PollClickSpan extends ClickableSpan {
    public final ROPoll poll;
    public final String peerId;
    public final Context context;
    public final int kind;

    public PollClickSpan(ROPoll poll, String peerId, Context context, int kind) {
        this.poll = poll;
        this.peerId = peerId;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2:
                MultiAdapter.openPollDetail(context, poll, peerId);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
