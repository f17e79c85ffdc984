package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.emoji.EmojiSection;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

/**
 * Item taps of the emoji panel's pages, by kind: 0 the custom stickers (the row before them adds
 * one, a sticker is sent), 1 a sticker pack (its item is sent), 2 the emoji page (an emoji is
 * picked; title rows do nothing).
 */
public final class EmojiPagerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final EmojiPagerAdapter owner;
    public final int kind;

    public EmojiPagerItemClickListener(EmojiPagerAdapter owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object item = adapter.getItem(position);
        switch (kind) {
            case 0:
                if (item == null) {
                    owner.callback.onAddCustomSticker();
                } else {
                    owner.callback.onStickerSend((ROSticker) item);
                }
                return;
            case 1:
                if (item != null) {
                    owner.callback.onStickerPackItemSend((ROStickerPackItem) item);
                }
                return;
            case 2: {
                EmojiSection section = (EmojiSection) item;
                if (section != null && !section.isHeader) {
                    owner.callback.onEmojiSelected(section.t, section.getCategoryKey());
                }
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
