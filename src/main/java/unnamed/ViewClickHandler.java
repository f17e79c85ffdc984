package unnamed;

import android.view.View;

/**
 * The emoji panel's add-sticker button (kind 15): asks the chat input to add a custom sticker.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final EmojiPagerAdapter owner;
    public final int kind;

    public ViewClickHandler(EmojiPagerAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        owner.callback.onAddCustomSticker();
    }
}
