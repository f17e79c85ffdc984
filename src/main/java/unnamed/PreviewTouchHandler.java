package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.im.sticker.JTCustomStickerRecyclerAdapter;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.OnHoverListener;

/**
 * The long-press preview of the emoji panel's custom stickers (kind 21): pressing a sticker opens
 * its preview popup (the owner's preview), sliding shows the sticker under the finger, and the
 * popup's pin and delete go to the chat input (collect, delete). dismissOnEnd closes the popup
 * when the finger lifts; otherwise it stays for its buttons.
 */
public final class PreviewTouchHandler implements OnHoverListener, StickerPopupCallback {
    public final int kind;
    public final EmojiPagerAdapter owner;
    public final RecyclerView list;
    public final JTCustomStickerRecyclerAdapter adapter;
    public final boolean dismissOnEnd;

    public PreviewTouchHandler(int kind, EmojiPagerAdapter owner, RecyclerView list,
            JTCustomStickerRecyclerAdapter adapter, boolean dismissOnEnd) {
        this.kind = kind;
        this.owner = owner;
        this.list = list;
        this.adapter = adapter;
        this.dismissOnEnd = dismissOnEnd;
    }

    @Override
    public void onHoverStart(RecyclerView.Adapter unused, View view, int position) {
        ROSticker sticker = adapter.getItem(position);
        if (sticker == null) {
            return;
        }
        // Stops the pager from taking the drag while the preview is shown.
        list.getParent().requestDisallowInterceptTouchEvent(true);
        if (owner.preview != null) {
            owner.preview.dismiss();
        }
        StickerPreviewPopup popup = new StickerPreviewPopup(view.getContext()).setAnimationStyle(R.style.BottomPopAnim)
                .showAtAnchorView(view, 0, 1, 0, 0);
        popup.callback = this;
        popup.showSticker(sticker);
        owner.preview = popup;
    }

    @Override
    public void onHoverItemUpdate(RecyclerView view, View originalChild, int position) {
        ROSticker sticker = adapter.getItem(position);
        if (sticker != null && owner.preview != null) {
            ((StickerPreviewPopup) owner.preview).showSticker(sticker);
        }
    }

    @Override
    public void onHoverEnd() {
        list.getParent().requestDisallowInterceptTouchEvent(false);
        if (dismissOnEnd && owner.preview != null) {
            owner.preview.dismiss();
            owner.preview = null;
        }
    }

    @Override
    public boolean isPointInsideSticker(View view, MotionEvent motionEvent) {
        return ViewUtils.isPointInsideView(view.findViewById(R.id.iv_preview), motionEvent);
    }

    @Override
    public void onPin(ROSticker sticker) {
        owner.callback.onStickerCollect(sticker);
        closePreview();
    }

    @Override
    public void onDelete(ROSticker sticker) {
        owner.callback.onStickerDelete(sticker);
        closePreview();
    }

    private void closePreview() {
        if (owner.preview != null) {
            owner.preview.dismiss();
            owner.preview = null;
        }
    }
}
