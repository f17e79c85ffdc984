/*
 * Forwards a view's long click to the stored message view holder and returns the holder's answer
 * as the listener's consumed flag.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.im.viewholder.MessageViewHolder;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final VoiceMessageHolder holder;
    public final int type;
    public ItemLongClickListener(VoiceMessageHolder voiceMessageHolder, int i) {
        this.type = i;
        this.holder = voiceMessageHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MessageViewHolder messageViewHolder = this.holder;
        // Both branches make the same call, so type never changes the outcome.
        switch (this.type) {
            default:
                return messageViewHolder.onItemLongClick();
            case 0:
                return messageViewHolder.onItemLongClick();
        }
    }
}
